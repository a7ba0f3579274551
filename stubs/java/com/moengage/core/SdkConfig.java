// Stand-in for the MoEngage SDK's SdkConfig: the global configuration that MoEngage.Builder fills
// and MoEngage.initialise installs. Defaults follow the Builder: opt-outs off, syncs and FCM
// registration on, icons -1 (not set).
package com.moengage.core;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {

    private static SdkConfig config = new SdkConfig();

    public String appId;
    public int logLevel = 5;
    public boolean isSegmentIntegration;
    public boolean isLogEnabledForSignedBuild;
    public List<String> inAppOptOutList = new ArrayList<>();
    public List<String> activityTrackingOptOutList = new ArrayList<>();
    public boolean isNavBarOptedOut;
    public boolean isGaidTrackingOptedOut;
    public boolean isAndroidIdTrackingOptedOut;
    public boolean isLocationTrackingOptedOut;
    public boolean isGeofenceTrackingOptedOut;
    public boolean isCarrierTrackingOptedOut;
    public boolean isDeviceAttributeTrackingOptedOut;
    public boolean isLocationServiceEnabled;
    public MoEngage.DATA_REGION dataRegion = MoEngage.DATA_REGION.REGION_DEFAULT;
    public long flushInterval = -1;
    public boolean isPeriodicFlushEnabled = true;
    public boolean isBackgroundSyncEnabled = true;
    public boolean isRealTimeTriggerBackgroundSyncEnabled = true;
    public boolean isLifecycleInAppOptedOut;
    public boolean isBackgroundLocationFetchEnabled;
    public boolean isGeofenceBackgroundSyncEnabled = true;
    public boolean isEncryptionEnabled;
    public PushConfig pushConfig = new PushConfig();
    public CardConfig cardConfig = new CardConfig();

    public static SdkConfig getConfig() {
        return config;
    }

    public static void setSdkConfig(SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    @Override
    public String toString() {
        return "SdkConfig{appId=" + appId + ", logLevel=" + logLevel + ", dataRegion=" + dataRegion
                + ", isSegmentIntegration=" + isSegmentIntegration
                + ", inAppOptOutList=" + inAppOptOutList
                + ", activityTrackingOptOutList=" + activityTrackingOptOutList
                + ", pushConfig=" + pushConfig + ", cardConfig=" + cardConfig + "}";
    }

    public static class PushConfig {
        public int largeIcon = -1;
        public int smallIcon = -1;
        public int notificationColor = -1;
        public String tone;
        public String senderId;
        public boolean shouldShowMultiplePushInDrawer;
        public boolean isBackStackBuilderOptedOut;
        public boolean isFcmPushRegistrationEnabled = true;
        public boolean isLargeIconOptedOut;
        public boolean isPushKitRegistrationEnabled;
        public long tokenRetryInterval = 20;
        public MiPushConfig miPushConfig = new MiPushConfig();

        @Override
        public String toString() {
            return "{largeIcon=" + largeIcon + ", smallIcon=" + smallIcon + ", tone=" + tone
                    + ", senderId=" + senderId + ", isFcmPushRegistrationEnabled="
                    + isFcmPushRegistrationEnabled + ", tokenRetryInterval=" + tokenRetryInterval
                    + ", miPushConfig=" + miPushConfig + "}";
        }
    }

    public static class MiPushConfig {
        public String appId;
        public String appKey;
        public boolean isRegistrationEnabled;

        @Override
        public String toString() {
            return "{appId=" + appId + ", isRegistrationEnabled=" + isRegistrationEnabled + "}";
        }
    }

    public static class CardConfig {
        public int cardPlaceHolderImage = -1;
        public int inboxEmptyImage = -1;
        public String cardsDateFormat;

        @Override
        public String toString() {
            return "{cardsDateFormat=" + cardsDateFormat + "}";
        }
    }
}
