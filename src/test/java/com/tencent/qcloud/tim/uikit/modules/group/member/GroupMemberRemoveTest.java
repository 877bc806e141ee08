/*
 * Builds a GroupMemberRemoveLayout on a bare activity and feeds it a GroupInfo of four members,
 * the first with member type 400. It checks that the 完成(n) title counts three members, not the
 * first. Each tapped row lowers the count by one, and a second tap on the same row restores it.
 * Tapping the title then attempts the removal. With no IM service it fails: a 删除成员失败 toast shows,
 * the activity stays open and the count is unchanged.
 */
package com.tencent.qcloud.tim.uikit.modules.group.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.telmefen.swrj.app.AppTest;
import com.tencent.qcloud.tim.uikit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Removing group members: the owner stays, deselected members are the ones to remove. */
public class GroupMemberRemoveTest extends AppTest {

    @Test
    public void deselectedMembersAreRemovedAndAFailedRemovalKeepsThem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberRemoveLayout layout = new GroupMemberRemoveLayout(activity);
        activity.setContentView(layout);
        layout.setParentLayout(activity);
        List<GroupMemberInfo> members = new ArrayList<>();
        String[][] people = {{"10001", "小优"}, {"10002", "阿杰"}, {"10003", "莉莉"}, {"10004", ""}};
        for (int i = 0; i < people.length; i++) {
            GroupMemberInfo member = new GroupMemberInfo();
            member.setAccount(people[i][0]);
            member.setNameCard(people[i][1]);
            member.setMemberType(i == 0 ? 400 : 0);
            members.add(member);
        }
        GroupInfo group = new GroupInfo();
        ReflectionHelpers.setField(group, "memberDetails", members);
        layout.setDataSource(group);
        // the owner can't be removed: three members may be
        assertEquals("完成(3)", layout.getTitleBar().getRightTitle().getText().toString());

        // The member list view holds a RecyclerView as its first child, and the rows are that
        // RecyclerView's children.
        RecyclerView contacts = (RecyclerView) ((ViewGroup) layout.findViewById(R.id.group_modify_member_list)).getChildAt(0);
        // Measuring and laying out at 1080×1920 makes the RecyclerView create its row views;
        // before layout getChildAt would find no rows.
        layout.measure(0, 0);
        layout.layout(0, 0, 1080, 1920);
        // Rows follow the member list with the first member at index 0, so index 1 is 阿杰 and index
        // 2 is 莉莉.
        contacts.getChildAt(1).performClick(); // 阿杰 off
        assertEquals("完成(2)", layout.getTitleBar().getRightTitle().getText().toString());
        contacts.getChildAt(1).performClick(); // 阿杰 back
        assertEquals("完成(3)", layout.getTitleBar().getRightTitle().getText().toString());
        contacts.getChildAt(2).performClick(); // 莉莉 off

        // the IM service can't be reached here: the removal fails, is told, and the screen stays
        layout.getTitleBar().getRightTitle().performClick();
        // The failure is reported asynchronously, so the toast is polled for before its text is
        // read.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("删除成员失败"));
        assertFalse(activity.isFinishing());
        // Still 2 after the failure: 阿杰 and the unnamed 10004 are counted as before.
        assertEquals("完成(2)", layout.getTitleBar().getRightTitle().getText().toString());
    }
}
