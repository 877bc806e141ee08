/*
 * Shows every conversation in a vertical list and reloads it each time the screen comes back to
 * the front. The load result is posted through a Handler, which replaces the list contents on the
 * thread that created that Handler and then refreshes the adapter.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.adapter.HostListAdapter;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表：全部会话的纵向列表，每次回到界面重新加载
 */
public class TalkListFragmentActivity extends AppCompatActivity {
    /**
     * The same list object is given to the adapter, so the clear and addAll below change what the
     * adapter shows.
     */
    private final ArrayList<ConversationInfo> mDataSource = new ArrayList<>();
    private HostListAdapter adapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("聊天");
        RecyclerView rv_talk_list = new RecyclerView(this);
        rv_talk_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HostListAdapter(this, mDataSource);
        adapter.setGride(false);
        rv_talk_list.setAdapter(adapter);
        setContentView(rv_talk_list);

        // A Handler made without a Looper uses the thread that creates it, which here is the main
        // thread of onCreate, so the list is changed only there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    mDataSource.clear();
                    // The list is replaced as a whole, so removed conversations also disappear.
                    mDataSource.addAll((List<ConversationInfo>) msg.obj);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a list changed while the screen was away is loaded again.
        ConversationManagerKit.getInstance().loadConversationAllinfo(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<ConversationInfo> dataSource = ((ConversationProvider) data).getDataSource();
                // A null result leaves the current list as it is.
                if (dataSource != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = dataSource;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the previous list stays on screen.
                ToastUtil.toastLongMessage("加载消息失败");
            }
        });
    }
}
