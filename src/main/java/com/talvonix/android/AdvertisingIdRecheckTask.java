/*
 * Looks up the device advertising ID through Google Play services on a background thread and
 * stores the result in AppConfig on the main thread. A failed lookup is retried once, and "0" is
 * the result when both lookups fail. When AppConfig already holds an advertising ID and the
 * fetched value differs from the last recorded one, the new value is recorded, sent with
 * SdkUtils.sendGaidToServer and saved through ConfigStore.
 */
package com.talvonix.android;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

final class AdvertisingIdRecheckTask extends AsyncTask<Void, Void, String> {

    final Context appContext;

    AdvertisingIdRecheckTask(Context context) {
        appContext = context;
    }

    /**
     * Called to initiate the background activity.
     * Fetch an valid and real advertisingId and retrurn
     *
     * @return advertisingId, or "0" when it could not be fetched
     */
    @Override
    protected String doInBackground(Void... params) {
        // idInfo stays null if the first lookup throws, which leads to the single retry below.
        AdvertisingIdClient.Info idInfo = null;
        String advertId = "0";
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException expn) {
            expn.printStackTrace();
        } catch (GooglePlayServicesRepairableException re) {
            re.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        try {
            if (idInfo != null) {
                Logger.logDebug(SdkUtils.TAG, "getGoogleAdvertisingtIDChk idInfo Not NULL");
                advertId = idInfo.getId();

            } else {
                Logger.logDebug(SdkUtils.TAG, "getGoogleAdvertisingtIDChk idInfo NULL");

                try {
                    // The retry repeats the same lookup once; if it throws as well, advertId keeps
                    // "0".
                    advertId = AdvertisingIdClient.getAdvertisingIdInfo(appContext.getApplicationContext()).getId();
                } catch (GooglePlayServicesNotAvailableException expn) {
                    expn.printStackTrace();
                } catch (GooglePlayServicesRepairableException re) {
                    re.printStackTrace();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            // Any other failure in this block also gives "0".
            advertId = "0";
        }
        return advertId;
    }

    @Override
    protected void onPostExecute(String advertId) {

        Logger.logVerbose(SdkUtils.TAG, "getGoogleAdvertisingtIDChk advertId = " + advertId);

        // The fetched value is stored in every case, including "0".
        AppConfig.getInstance().currentAdvertisingId = advertId;

        // Nothing is compared, sent or saved unless AppConfig already holds a non-empty
        // advertisingId.
        if (!TextUtils.isEmpty(AppConfig.getInstance().advertisingId)) {
            // previousAdvertisingId starts as "", so the first fetched ID differs and is sent; a
            // later run that fetches the same ID only logs.
            if (AppConfig.getInstance().currentAdvertisingId.equals(AppConfig.getInstance().previousAdvertisingId)) {
                Logger.logError(SdkUtils.TAG, "getGoogleAdvertisingtIDChk onPostExecuteBoth - Same advertisingID");
            } else {
                Logger.logError(SdkUtils.TAG, "getGoogleAdvertisingtIDChk onPostExecute - Different advertisingID");
                // The previous value is updated before saving, so the stored config already
                // contains the new ID.
                AppConfig.getInstance().previousAdvertisingId = AppConfig.getInstance().currentAdvertisingId;
                SdkUtils.sendGaidToServer(advertId);
                ConfigStore.getInstance().saveConfig(AppConfig.getInstance());
            }
        }
    }
}
