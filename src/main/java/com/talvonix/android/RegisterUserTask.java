/*
 * Posts the registration payload to the server's new-session path, then sends the stored Firebase
 * token through FIIDService when loggingEnabled is set.
 */
package com.talvonix.android;

import org.json.JSONObject;

final class RegisterUserTask implements Runnable{
	final JSONObject payload;
	final ResponseCallback callback;
	RegisterUserTask(JSONObject payload,ResponseCallback callback){
		this.payload = payload;
		this.callback = callback;
	}

	@Override
	public void run() {
		Logger.logDebug(SdkUtils.TAG, "registerUser Thread start");
		// Set before the request so SdkUtils sees an upload in progress; the reply goes to the
		// given callback.
		SdkUtils.uploading = true;
		SdkUtils.upload(SdkUtils.getBaseUrl()+AppConfig.getInstance().newSessionPath, payload, callback);
		try{
			// loggingEnabled is set by FIIDService.onNewToken, so the token is sent only after a
			// refresh has been received.
			if(AppConfig.getInstance().loggingEnabled) {
				Logger.logDebug(SdkUtils.TAG, "registerUser uninstallFlag = " + AppConfig.getInstance().loggingEnabled);
				FIIDService.sendRegistrationToServer(AppConfig.getInstance().userAgent);
			}
			else
				Logger.logDebug(SdkUtils.TAG, "registerUser uninstallFlag = " + AppConfig.getInstance().loggingEnabled);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
