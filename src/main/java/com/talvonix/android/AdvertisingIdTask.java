/*
 * Looks up the Google advertising ID off the main thread and records it in the shared AppConfig
 * singleton once the lookup ends. doInBackground asks Play services for the ID and, if the first
 * attempt yields nothing, tries once more before falling back to the string "0". onPostExecute
 * stores the result as previousAdvertisingId. If no advertisingId has been set yet and the agent
 * reports itself initialized, it also asks the agent to send its register-user action.
 */
package com.talvonix.android;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
	/**
	 * Kept so the application context can be taken from it on the background thread; onPostExecute
	 * also hands it to AgentProvider.
	 */
	final Context context;
	AdvertisingIdTask(Context context){
		this.context = context;
	}
	@Override
	protected String doInBackground(Void... params) {
		// Stays null if the first lookup throws, which sends control to the second attempt below.
		AdvertisingIdClient.Info idInfo = null;
		try {
			idInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context.getApplicationContext());
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (idInfo != null) {
				Logger.logDebug(SdkUtils.TAG, "getGoogleAdvertisingtID idInfo Not Null");
				return idInfo.getId();
			} else {
				Logger.logDebug(SdkUtils.TAG, "getGoogleAdvertisingtID idInfo is NULL ");
				try {
					return AdvertisingIdClient.getAdvertisingIdInfo(this.context.getApplicationContext()).getId();
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when both attempts throw; a null ID returned by getId is passed on as is.
		return "0";
	}

	@Override
	protected void onPostExecute(String advertId) {
		AppConfig.getInstance().previousAdvertisingId = advertId;
		Logger.logDebug(SdkUtils.TAG, "getGoogleAdvertisingtID onPostExecute advertisingID = " + AppConfig.getInstance().previousAdvertisingId);
		Logger.logVerbose(SdkUtils.TAG, "getGoogleAdvertisingtID advertId = " + advertId);
		// An empty advertisingId (RegisterResponseHandler fills it from a successful register
		// reply) triggers a fresh register request, but only through an agent that reports itself
		// initialized.
		if (TextUtils.isEmpty(AppConfig.getInstance().advertisingId) && AgentProvider.getInstance(this.context, 10).isInitialized()) {
			AgentProvider.getInstance(this.context, 10).sendAction("com.pepper.android.ACTION_REGISTER_USER");
			Logger.logError(SdkUtils.TAG, "getGoogleAdvertisingtID PAgent didn't initialized, try to register again.");
		}
	}
}
