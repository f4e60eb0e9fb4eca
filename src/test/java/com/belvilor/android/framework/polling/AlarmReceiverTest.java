/*
 * Checks that an alarm broadcast trims the played-video history only when it is meant for this
 * app. The history is filled while logged out and a user then logs in. A broadcast naming another
 * package leaves all 60 rows, and firing the next scheduled alarm cuts them to 50. After each
 * broadcast the main looper is idled so the receivers run before the count is read.
 */
package com.belvilor.android.framework.polling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvilor.android.framework.session.Session;
import com.belvilor.android.framework.store.dao.HisVideoDao;
import com.belvilor.android.framework.store.model.HisVideo;
import com.belvilor.android.framework.store.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmActions;
import unnamed.DaoManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmForThisAppTrimsHistoryToTheLoggedInLimit() {
        // Logged out, the history cap is 100 (see HisVideoDaoTest), so all 60 rows saved below are
        // kept.
        Session.getInstance().logout();
        HisVideoDao dao = DaoManager.getDao(HisVideoDao.class);
        List<HisVideo> videos = new ArrayList<HisVideo>();
        for (int i = 0; i < 60; i++) {
            HisVideo video = new HisVideo();
            video.wid = "w" + i;
            videos.add(video);
        }
        dao.saveAll(videos);
        // Logging in does not trim by itself: the count is still 60 at the first check, so the
        // later drop to 50 comes from the alarm.
        Session.getInstance().login(new UserInfo("u1", "s1", null, 1));
        Context app = RuntimeEnvironment.getApplication();

        // The "package" extra names a different app, so the receiver must leave the history
        // untouched.
        app.sendBroadcast(new Intent(AlarmActions.ALARM_ACTION).putExtra("package", "com.other.app"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, dao.count());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // This fires the alarm the app scheduled, which is the earliest one pending; handling it
        // trims the 60 rows to the logged-in limit of 50.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, dao.count());
    }
}
