/*
 * Checks that HomeMainSearchActivity stores the keyword from its keywork extra in the greenDAO
 * HistoricalRecord table. A repeated keyword updates its single row with a new create time and the
 * same id, while a different keyword adds a row of its own.
 */
package com.youquanyun.app.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telmefen.swrj.app.AppApplication;
import com.telmefen.swrj.app.AppTest;
import com.telmefen.swrj.app.home.search.HomeMainSearchActivity;
import com.telmefen.swrj.base.greendao.entity.DbManager;
import com.telmefen.swrj.base.greendao.entity.HistoricalRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SearchHistoryTest extends AppTest {

    /**
     * Queries every history row whose content equals the keyword, straight from the app's
     * database.
     */
    static List<HistoricalRecord> history(String keyword) {
        return DbManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getHistoricalRecordDao()
                .queryBuilder().where(HistoricalRecordDao.Properties.Content.eq(keyword)).list();
    }

    static void search(String keyword) {
        // setup drives the activity to resumed, so the search runs as if the screen had been
        // opened with that keyword.
        Robolectric.buildActivity(HomeMainSearchActivity.class, new Intent().putExtra("keywork", keyword)).setup();
    }

    /** A keyword searched again keeps one history row, its time refreshed; another keyword adds its own. */
    @Test
    public void aKeywordSearchedAgainStaysOneRecord() throws Exception {
        AppApplication.APP_STATUS = 1;
        search("保温杯");
        assertTrue(waitFor(() -> history("保温杯").size() == 1));
        String firstTime = history("保温杯").get(0).getCreateTime();
        Long firstId = history("保温杯").get(0).getId();

        // Waits 1.1 s, since the condition is never true, so the repeat search's create time can
        // differ from the first.
        waitFor(() -> false, 1100);
        search("保温杯");
        search("雨伞");
        assertTrue(waitFor(() -> history("雨伞").size() == 1 && !history("保温杯").get(0).getCreateTime().equals(firstTime)));
        assertEquals(1, history("保温杯").size());
        // An unchanged id shows the row was updated in place, not removed and inserted again.
        assertEquals(firstId, history("保温杯").get(0).getId());
    }
}
