/*
 * Background service that reloads the saved config and, when a network is available, starts
 * registration work on new threads.
 */
package com.talvonix.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class LogService extends Service {
	private String logTag = LogService.class.getName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int StartId) {
		try {
			Logger.logVerbose(logTag, "LogService started");
			ConfigStore.getInstance().loadConfig(AppConfig.getInstance());
			if (SdkUtils.isNetworkAvailable(AppConfig.getInstance().appContext))
			{
				Thread regThread;

				// With no advertisingId saved, a user-setup thread and a register thread both
				// start; with one saved, only the token task runs.
				if (TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
					Logger.logDebug(logTag, "UserId is Empty");
					new Thread(new InitUserTask(LogService.this)).start();

					regThread = new Thread(new RegisterTask(LogService.this));
				}
				else {
					Logger.logVerbose(logTag, "onStartCommand userid not Empty");
					regThread = new Thread(new UserTokenTask(LogService.this));
				}
				//Launch Thread
				regThread.start();
			}

		} catch (Exception e) {
			Logger.logErrorWithThrowable(logTag, "OnStartCommand Exception = ", e);
		}

		// Returns whatever start mode the base Service supplies.
		return super.onStartCommand(intent, flags, StartId);
	}
}
