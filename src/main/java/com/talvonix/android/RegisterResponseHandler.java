/*
 * Applies the server's reply to a user-registration request to the shared AppConfig, saving the
 * config after each change. A status code of 0 enables push. If the body's success flag is also
 * true, each known response field is copied into AppConfig, with -1, 0 or an empty string used
 * when a field is missing. The user ID is then saved to DeepLinkStore and the advertising ID is
 * looked up when the reply lacks one. Any other status code also enables push and passes the body
 * to SdkUtils.processSetChangeUrl.
 */
package com.talvonix.android;

import android.text.TextUtils;

import org.json.JSONObject;

class RegisterResponseHandler implements ResponseCallback {
	/**
	 * Supplies the log tag and the context used for DeepLinkStore and the advertising-ID lookup.
	 */
	final CallbackContext owner;
	RegisterResponseHandler(CallbackContext owner){
		this.owner = owner;
	}


	@Override
	public void onResponse(int statusCode, JSONObject responseData) {
		Logger.logVerbose(owner.logTag, "ServerResponse = "+responseData);
		Logger.logDebug(owner.logTag, "ServerStatuscode = " + statusCode);
		if (statusCode == 0) {
			AppConfig.getInstance().pushEnabled = true;
			ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
			// optBoolean gives false when the key is absent, so a reply without success counts as
			// failure and leaves every field below untouched.
			boolean regResponse = responseData.optBoolean("success");
			if (regResponse) {
				// The opt getters don't throw on missing keys: strings become empty and ints
				// become 0, which is why the int fields below check has() to tell a real 0 from an
				// absent key.
				String advertisingId = responseData.optString("advertisingId");
				String userId = responseData.optString("userId");
				int channelId = responseData.optInt("channelId");
				int campaignId = responseData.optInt("campaignId");
				int paid = responseData.optInt("paid");
				String networkType = responseData.optString("clickId");
				String campaignName = responseData.optString("name");
				responseData.optString("channel");
				int batchSize = responseData.optInt("isFraud");
				String region = responseData.optString("fingerprintId");
				String locale = responseData.optString("publisher");
				String bundleId = responseData.optString("custom_one");
				String countryCode = "0,2,3,4";
				String carrier = responseData.optString("custom_three");
				String osVersion = responseData.optString("custom_four");
				String manufacturer = responseData.optString("custom_five");
				int priority = responseData.optInt("reinstall");
				String deviceToken = responseData.optString("assists");

				// The response's userId is stored as AppConfig.advertisingId; an empty one keeps
				// the previous value and skips DeepLinkStore.
				if (!TextUtils.isEmpty(userId)) {
					AppConfig.getInstance().advertisingId = userId;
					ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

					Logger.logDebug(owner.logTag, "Initialized UserId = " + userId);

					DeepLinkStore otherPrefs = new DeepLinkStore(owner.context);
					otherPrefs.saveUserId(userId);
				}

				// has() keeps an explicit 0 while an absent key becomes -1; for example
				// {"channelId":0} sets gdprStatus to 0, but a reply without channelId sets -1.
				if (responseData.has("channelId")){
					AppConfig.getInstance().gdprStatus = channelId;
				}else {
					AppConfig.getInstance().gdprStatus = -1;
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (responseData.has("campaignId")) {
					AppConfig.getInstance().campaignCode = campaignId;
				} else {
					AppConfig.getInstance().campaignCode = -1;
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (responseData.has("paid")) {
					AppConfig.getInstance().tier = paid;
				} else {
					AppConfig.getInstance().tier = -1;
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				// optString already yields an empty string for a missing key, so absent and empty
				// values both end as an empty string here.
				if (!TextUtils.isEmpty(networkType)) {
					AppConfig.getInstance().networkType = networkType;
				} else {
					AppConfig.getInstance().networkType = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(campaignName)) {
					AppConfig.getInstance().campaignId = campaignName;
				} else {
					AppConfig.getInstance().campaignId = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(bundleId)) {
					AppConfig.getInstance().bundleId = bundleId;
				} else {
					AppConfig.getInstance().bundleId = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(countryCode)) {
					AppConfig.getInstance().countryCode = countryCode;
				} else {
					AppConfig.getInstance().countryCode = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(carrier)) {
					AppConfig.getInstance().carrier = carrier;
				} else {
					AppConfig.getInstance().carrier = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(osVersion)) {
					AppConfig.getInstance().osVersion = osVersion;
				} else {
					AppConfig.getInstance().osVersion = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(manufacturer)) {
					AppConfig.getInstance().manufacturer = manufacturer;
				} else {
					AppConfig.getInstance().manufacturer = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				// Unlike the other int fields, a missing value here defaults to 0 rather than -1.
				if (responseData.has("isFraud")) {
					AppConfig.getInstance().batchSize = batchSize;
				} else {
					AppConfig.getInstance().batchSize = 0;
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(region)) {
					AppConfig.getInstance().region = region;
				} else {
					AppConfig.getInstance().region = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(locale)) {
					AppConfig.getInstance().locale = locale;
				} else {
					AppConfig.getInstance().locale = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (responseData.has("reinstall")) {
					AppConfig.getInstance().priority = priority;
				} else {
					AppConfig.getInstance().priority = -1;
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				if (!TextUtils.isEmpty(deviceToken)) {
					AppConfig.getInstance().deviceToken = deviceToken;
				} else {
					AppConfig.getInstance().deviceToken = "";
				}
				ConfigStore.getInstance().saveConfig(AppConfig.getInstance());

				// A lookup is started only when the reply carries no advertisingId.
				// previousAdvertisingId is set by AdvertisingIdTask.onPostExecute, so what is sent
				// is whatever an earlier lookup stored. If none has finished yet, nothing is sent.
				if (TextUtils.isEmpty(advertisingId)) {
					SdkUtils.fetchAdvertisingId(owner.context);

					if (!TextUtils.isEmpty(AppConfig.getInstance().previousAdvertisingId)) {
						SdkUtils.sendGaidToServer(AppConfig.getInstance().previousAdvertisingId);
					} else
						Logger.logDebug(owner.logTag, "Register advertisingId Config is empty =" + AppConfig.getInstance().previousAdvertisingId);
				} else {
					Logger.logDebug(owner.logTag, "Register advertisingId is empty =" + advertisingId);
				}
				// Reached only on a successful reply; a status of 0 with success false skips this
				// call.
				SdkUtils.processSetChangeUrl(responseData);
			} else {
				Logger.logDebug(owner.logTag, "Register Response is not success");
			}
		} else {
			// A non-zero status still passes the body on and enables push, just like status 0
			// does.
			SdkUtils.processSetChangeUrl(responseData);
			Logger.logDebug(owner.logTag, "Register Status Code not 0");
			AppConfig.getInstance().pushEnabled = true;
			ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
		}
	}
}
