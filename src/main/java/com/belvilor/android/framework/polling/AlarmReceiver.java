/*
 * Runs the configured polling task when an alarm broadcast for this package arrives. The action
 * must be the alarm action and the package extra must equal this app's own package name; the task
 * class named in ApiConfig is then created by reflection and executed.
 */
package com.belvilor.android.framework.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmActions;
import unnamed.ApiConfig;
import unnamed.Logger;
import unnamed.PollingTask;

public class AlarmReceiver extends BroadcastReceiver {

	public AlarmReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AlarmActions.ALARM_ACTION.equals(intent.getAction())) {
			String pkgName = intent.getStringExtra("package");
			if (context.getPackageName().equals(pkgName)) {
				try {
					// Any failure in loading, creating, casting or running the task is logged and
					// swallowed, so the broadcast finishes normally.
					Class<?> alarmCls = Class.forName(ApiConfig.ALARM_TASK_CLASS);
					PollingTask alarmTask = (PollingTask)alarmCls.newInstance();
					alarmTask.execute();
				} catch (Exception e) {
					Logger.log(e);
				}
			}
		}
	}
}
