/*
 * Checks under Robolectric that starting the app stores the instance, reports versionName 1.0.0,
 * and leaves an hourly alarm whose broadcast carries the polling action and the package name. It
 * relies on Application.onCreate having already run when Robolectric set up the application.
 */
package com.belvilor.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmActions;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startKeepsInstanceAndSchedulesPollingAlarm() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        assertSame(app, Application.getInstance());
        assertEquals("1.0.0", app.getVersion());

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the alarm that onCreate registered, then the intent wrapped in its PendingIntent.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmActions.ALARM_ACTION, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra("package"));
        // Checks the repeat interval only; the first trigger time depends on the clock.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
    }
}
