// Stands in for a part of the TalvoNix SDK that is not in the tree: the campaign an install came
// from. Built from the install referrer ("utm_source=...&..."), whose utm_source is the media
// source, or filled by SdkUtils.buildCampaignInfo for the "campaign" part of the log upload.
package com.talvonix.android;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CampaignInfo {
    String source = "";
    int gdprStatus;
    String networkType;
    int campaignType;
    String campaignId;
    int tier;
    String campaignName;
    String locale;
    String campaignNote;
    String currency;
    double amount;
    String couponCode;
    String deviceToken;

    CampaignInfo() {
    }

    CampaignInfo(String referrer) {
        String mediaSource = TextUtils.isEmpty(referrer) ? null : SdkUtils.parseQueryString(referrer).get("utm_source");
        if (mediaSource != null) {
            source = mediaSource;
        }
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("source", source).put("gdprStatus", gdprStatus)
                    .put("networkType", networkType).put("campaignType", campaignType)
                    .put("campaignId", campaignId).put("tier", tier).put("campaignName", campaignName)
                    .put("locale", locale).put("campaignNote", campaignNote).put("currency", currency)
                    .put("amount", amount).put("couponCode", couponCode).put("deviceToken", deviceToken);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
