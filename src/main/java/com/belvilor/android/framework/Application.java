/*
 * Stores the running instance in a static field when the process starts, then registers an inexact
 * hourly alarm. The alarm broadcasts AlarmActions.ALARM_ACTION with the package name as an extra.
 * getVersion reads versionName through the package manager. getInstance gives null until onCreate
 * has run, since onCreate is the only place that sets the field.
 */
package com.belvilor.android.framework;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import unnamed.AlarmActions;
import unnamed.Logger;

/**
 * The class the host starts: keeps the instance and schedules the polling alarm that
 * AlarmReceiver answers.
 */
public class Application extends android.app.Application {

    /**
     * One hour in milliseconds, used both as the delay before the first firing and as the repeat
     * interval.
     */
    private static final long POLLING_INTERVAL = AlarmManager.INTERVAL_HOUR;

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        schedulePolling();
    }

    /**
     * The manifest's versionName.
     */
    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e);
            // When the app's own package can't be found, the exception is logged and an empty
            // version, not null, is returned.
            return "";
        }
    }

    private void schedulePolling() {
        Intent intent = new Intent(AlarmActions.ALARM_ACTION);
        intent.putExtra("package", getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every start reuse the same PendingIntent
        // and refresh its extras, so re-registering replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device; the first firing comes
        // one interval after now.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + POLLING_INTERVAL, POLLING_INTERVAL, operation);
    }
}
