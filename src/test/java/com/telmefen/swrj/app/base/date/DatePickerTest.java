/*
 * Logs in, asks MySelfService for the profit info to get today's block, and opens
 * MyProfitDetailV4Activity with that block's type and date as extras. Clicking tv_title_ok opens
 * the picker dialog, whose three NumberPicker wheels are checked against the range. The year is
 * then turned to 2009 to check the month range again. Confirming must load the chosen day, which
 * the detail screen then shows. collect and clickText walk the dialog's view tree.
 */
package com.telmefen.swrj.app.base.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.R;
import com.telmefen.swrj.app.login.LoginTest;
import com.telmefen.swrj.app.myselft.profit.v4.MyProfitDetailV4Activity;
import com.telmefen.swrj.app.service.MySelfService;
import com.telmefen.swrj.base.liftful.OnLoadListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DatePickerTest extends AppTest {

    /**
     * Today's profit detail, opened as the profit page's block for today opens it, picks days from
     * May 2009 to today: the day wheel stops at today, 2009 starts at May, and the chosen day is
     * the one loaded.
     */
    @Test
    public void theProfitDatePickerHoldsItsRange() throws Exception {
        AppApplication.APP_STATUS = 1;
        LoginTest.loginOnScreen("13800000001");
        // today's block of the profit page opens the detail with its type and date
        final HashMap[] answer = new HashMap[1];
        // Failure is ignored, so a failed call leaves answer[0] null; waitFor then runs out after
        // 30 s and the assert fails.
        MySelfService.getInstance(RuntimeEnvironment.getApplication()).getMyProfitInfoV4(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                answer[0] = msg;
            }

            @Override
            public void fail(HashMap error) {
            }
        });
        assertTrue(waitFor(() -> answer[0] != null));
        // The first entry of data.info is today's block, the one the profit page opens.
        HashMap todays = (HashMap) ((ArrayList) ((HashMap) answer[0].get("data")).get("info")).get(0);
        // Both extras are passed through String.valueOf, so a key that is absent arrives as
        // "null".
        Intent next = new Intent().putExtra("type", String.valueOf(todays.get("type"))).putExtra("date", String.valueOf(todays.get("date")));
        MyProfitDetailV4Activity detail = Robolectric.buildActivity(MyProfitDetailV4Activity.class, next).setup().get();
        // Formatted in the default time zone, the same form the screen is expected to show.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(waitFor(() -> LoginTest.texts(detail).contains(today)));

        waitFor(() -> false, 1100);
        // The dialog is read right after the click, without waiting.
        detail.findViewById(R.id.tv_title_ok).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // collect does not go inside a NumberPicker, so only the three wheels count, in tree
        // order: year, month, day.
        assertEquals(3, wheels.size());
        NumberPicker year = wheels.get(0), month = wheels.get(1), day = wheels.get(2);
        Calendar now = Calendar.getInstance();
        assertEquals(2009, year.getMinValue());
        assertEquals(now.get(Calendar.YEAR), year.getMaxValue());
        // With today chosen, the day wheel ends at today, for example 17 on the 17th.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), day.getMaxValue());

        year.setValue(2009);
        // NumberPicker.setValue does not call the listener, so the test calls the registered one
        // itself, with the current year as the old value and 2009 as the new one, as a scroll
        // would.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, now.get(Calendar.YEAR), 2009);
        assertEquals(5, month.getMinValue());
        assertEquals(12, month.getMaxValue());
        clickText(picker.getWindow().getDecorView(), "确定");
        // Built from the wheels as they stand after the confirm; month 5 and day 1 would give
        // "2009-05-01".
        String chosen = String.format("2009-%02d-%02d", month.getValue(), day.getValue());
        // The failure message lists the texts the screen showed.
        assertTrue(LoginTest.texts(detail), waitFor(() -> LoginTest.texts(detail).contains(chosen)));
    }

    /**
     * A hidden subtree is skipped; a NumberPicker is added without walking its inner views.
     */
    static void collect(View view, List<NumberPicker> wheels) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * Depth first: it clicks the first TextView whose text is exactly equal and returns what
     * performClick returns. If that is false, because the view has no click listener, the search
     * goes on with the following views.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
