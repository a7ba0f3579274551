/*
 * Configures and starts the SDK and changes user opt-outs at runtime. Settings go into a Builder,
 * which writes them into its own SdkConfig, and build wraps that builder. initialise then checks
 * the application and app id, installs a fresh RemoteConfig, queues loading of the saved
 * configuration, and normalises the tone name and the opt-out activity lists. It then registers
 * lifecycle callbacks and, as its last step, publishes the config globally. The static opt-out
 * methods store the new choice through ConfigurationProvider and register the GDPR opt-out only
 * when the stored value changes.
 */
package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.executor.TaskManager;
import com.moengage.core.logger.LogcatLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoEngage
{
    /**
     * Shared by all callers. initialise recomputes it from the application context, and
     * MoEIntegrationHelper.initialize sets it through setBuildStatus, so whichever ran last
     * decides the value.
     */
    private static boolean isDebugBuild;

    /**
     * Carries every setting collected by the Builder; initialise reads it and makes its SdkConfig
     * the global one.
     */
    private Builder builder;
    private static final String TAG = "Core_MoEngage";

    /**
     * Private, so an instance can only come from Builder.build.
     */
    private MoEngage(Builder builder)
    {
        this.builder = builder;
    }

    public static boolean isDebugBuild()
    {
        return isDebugBuild;
    }

    /**
     * Package-private so that MoEIntegrationHelper.initialize can set the flag without going
     * through initialise.
     */
    static void setBuildStatus(boolean status)
    {
        isDebugBuild = status;
    }


    /**
     * Initialises the SDK with the configuration set on the builder.
     *
     * @param config instance created by {@link Builder#build()}
     */
    public static void initialise(MoEngage config)
    {
        // The Logcat adapter is added before any check, so the errors on the early returns below
        // are logged through it.
        Logger.addLogAdapter(new LogcatLogAdapter());

        if (config == null)
        {
            Logger.e("Core_MoEngage Object instance is null cannot initialise");
            return;
        }

        // Every early return from here up to the end leaves the global SdkConfig as it was,
        // because SdkConfig.setSdkConfig is only called near the end.
        if (config.builder == null || config.builder.application == null)
        {
            Logger.e(TAG + "initialise() Builder/Context/Application is null. Cannot initialise SDK.");
            return;
        }

        Context context = config.builder.application.getApplicationContext();

        // Recomputed here, replacing any value set earlier through setBuildStatus.
        isDebugBuild = MoEUtils.isDebugBuild(context);

        // set log level from config
        Logger.setLogLevel(config.builder.sdkConfig.logLevel);


        // A fresh RemoteConfig is installed on every initialise call.
        RemoteConfig.setRemoteConfig(new RemoteConfig());

        // load config already saved on the disk
        TaskManager.getInstance().addTaskToQueueBeginning(new LoadConfigurationFromDiskTask(context));

        // Without segment integration an app id is mandatory, and an empty one aborts here: no
        // lifecycle callbacks are registered and the config is not published. With segment
        // integration the app id is skipped; MoEIntegrationHelper.initialize can set it later.
        if (!config.builder.sdkConfig.isSegmentIntegration)
        {
            if (TextUtils.isEmpty(config.builder.appId))
            {
                Logger.e(TAG + "initialise() : App-id not passed. Cannot use MoEngage Platform");
                return;
            }
            config.builder.sdkConfig.appId = MoEUtils.formatAppId(config.builder.appId);
        }
        else
        {
            Logger.v(TAG + " initialise() : Segment integration enabled will not use app id");
        }

        //Check if all bare mininmum notification properties are set. Let the user know about any mistakes that he made.
        if (config.builder.sdkConfig.pushConfig.largeIcon == -1)
            Logger.e(TAG + "initialise() : Large icon not set");
        if (config.builder.sdkConfig.pushConfig.smallIcon == -1)
            Logger.e(TAG + " initialise() : Small icon not set will not show notification");

        //This will remove the file extension from the tone name
        if (!TextUtils.isEmpty(config.builder.sdkConfig.pushConfig.tone))
        {
            // Only the last extension is cut: "alert.mp3" becomes "alert", "a.b.wav" becomes
            // "a.b", and a name with no dot is kept whole.
            String tempTone = config.builder.sdkConfig.pushConfig.tone;
            if (tempTone.contains("."))
                tempTone = tempTone.substring(0, tempTone.lastIndexOf("."));
            config.builder.sdkConfig.pushConfig.tone = tempTone;
        }

        // The in-app opt-out list is rebuilt from class names on every call. The three fixed
        // activity names are appended even when no list was given or reading it failed partway; in
        // that case the names collected before the failure are kept.
        ArrayList<String> activityList = new ArrayList<>();
        if (config.builder.inAppOptOutList != null)
        {
            try
            {
                for (Class optOutClass : config.builder.inAppOptOutList)
                {
                    activityList.add(optOutClass.getName());
                }
            }
            catch (Exception e)
            {
                Logger.e(TAG + "initialise() : Activity Opt out ", e);
            }
        }
        activityList.add("com.moengage.pushbase.activities.PushTracker");
        activityList.add("com.moengage.pushbase.activities.SnoozeTracker");
        activityList.add("com.moengage.integrationverifier.IntegrationVerificationActivity");
        config.builder.sdkConfig.inAppOptOutList = activityList;

        if (config.builder.activityTrackingOptOutList != null)
        {
            try
            {
                // Names are gathered into a new list that is assigned only after the loop, so a
                // failure midway leaves the config's existing activity tracking list unchanged.
                ArrayList<String> v2ActivityList = new ArrayList<>(config.builder.activityTrackingOptOutList.size());
                for (Class optOutClass : config.builder.activityTrackingOptOutList)
                {
                    v2ActivityList.add(optOutClass.getName());
                }
                config.builder.sdkConfig.activityTrackingOptOutList = v2ActivityList;
            }
            catch (Exception e)
            {
                Logger.e(TAG + "initialise() : Activity Opt out ", e);
            }

        }
        // The application is handed to MoEHelper in both modes; only lifecycle registration
        // depends on segment integration.
        MoEHelper.getInstance(context).setApplication(config.builder.application);
        //Track Lifecycle Callbacks
        if (config.builder.application != null && !config.builder.sdkConfig.isSegmentIntegration)
        {
            MoEHelper.getInstance(context).registerActivityLifecycle(config.builder.application);
        }
        else
        {
            Logger.v(TAG + " initialise() : Segment integration is enabled. Will not register for lifecycle callbacks.");
        }


        // Publishes the builder's config as the global one, and only after all the adjustments
        // above have been applied.
        SdkConfig.setSdkConfig(config.builder.sdkConfig);

        try
        {
            // The full config is printed only when logging is allowed, either for a signed build
            // with logs enabled or for a debug build, and the configured log level is at least 5.
            if ((SdkConfig.getConfig().isLogEnabledForSignedBuild || isDebugBuild())
                    && SdkConfig.getConfig().logLevel >= 5)
            {
                Logger.v(TAG + " initialise() : Config: \n" + SdkConfig.getConfig());
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG + " initialise() : ", e);
        }

    }


    /**
     * Opts in or out of data tracking. On opting out, the tracking flags in SdkConfig are
     * turned off and a task is added to the task queue.
     */
    public static void optOutDataTracking(Context context, boolean optout)
    {
        Logger.d(TAG + " optOutDataTracking() : Opt Out Called with value: " + optout);

        ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
        // The change is measured against the stored value before it is overwritten. With the next
        // line first, this would never see a change.
        boolean isOptOutStatusChanged = configurationProvider.isDataTrackingOptedOut() != optout;
        configurationProvider.optOutOfDataTracking(optout);
        if (isOptOutStatusChanged)
        {
            // The opt-out is registered only when the stored value actually changed, so repeated
            // calls with the same value add no registration.
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }

        // Opting out forces the tracking flags off in the live config and queues
        // DataTrackingOptOutTask. Passing false leaves these flags as they are, so opting back in
        // does not restore them.
        if (optout)
        {
            SdkConfig.getConfig().isGaidTrackingOptedOut = true;
            SdkConfig.getConfig().isAndroidIdTrackingOptedOut = true;
            SdkConfig.getConfig().isLocationTrackingOptedOut = true;
            SdkConfig.getConfig().isGeofenceTrackingOptedOut = true;
            SdkConfig.getConfig().isDeviceAttributeTrackingOptedOut = true;
            SdkConfig.getConfig().isLocationServiceEnabled = false;
            TaskManager.getInstance().addTaskToQueue(new DataTrackingOptOutTask(context));
        }
    }


    /**
     * Opts in or out of push notifications. On opting out, the saved push token is cleared.
     */
    public static void optOutPushNotification(Context context, boolean optout)
    {
        Logger.d(TAG + "optOutPushNotification: Opt Out Called with value: " + optout);

        ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
        boolean isOptOutStatusChanged = configurationProvider.isPushNotificationOptedOut() != optout;

        configurationProvider.optOutOfPushNotification(optout);

        // The push token is cleared on every opt-out call, even when the stored value was already
        // opted out.
        if (optout)
        {
            configurationProvider.clearPushToken();
        }

        // As in optOutDataTracking, the registration only follows an actual change, which was
        // measured before the new value was stored.
        if (isOptOutStatusChanged)
        {
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
    }


    /**
     * Opts in or out of InApp notifications.
     */

    public static void optOutInAppNotification(Context context, boolean optout)
    {
        Logger.d(TAG + " optOutInAppNotification() : Opt out called with value: " + optout);

        ConfigurationProvider configurationProvider = ConfigurationProvider.getInstance(context);
        boolean isOptOutStatusChanged = configurationProvider.isInAppOptedOut() != optout;
        configurationProvider.optOutOfInAppNotification(optout);


        // Only the stored flag and the registration change here; the live SdkConfig is not
        // touched.
        if (isOptOutStatusChanged)
        {
            MoEDispatcher.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
    }

    /**
     * Collects settings for initialise. The constructor creates a fresh SdkConfig, and each setter
     * writes straight into it or its push and card sub-configs and returns the same builder for
     * chaining. The app id and the two class lists are kept in separate fields and only validated
     * or converted in initialise.
     */
    public static class Builder
    {
        /**
         * App ID
         */
        private String appId;

        /**
         * Application object
         */
        private Application application;

        /**
         * All the properties that we want to configure for sdkConfig
         */
        private SdkConfig sdkConfig;

        /**
         * Both lists are stored as given, not copied, so changes the caller makes to them before
         * initialise are still seen there.
         */
        private List<Class> inAppOptOutList;
        private List<Class> activityTrackingOptOutList;

        public Builder(Application application, String appId)
        {
            this.application = application;
            this.appId = appId;
            this.sdkConfig = new SdkConfig();
        }

        public Builder setNotificationLargeIcon(int largeIcon)
        {
            this.sdkConfig.pushConfig.largeIcon = largeIcon;
            return this;
        }

        public Builder setNotificationSmallIcon(int smallIcon)
        {
            this.sdkConfig.pushConfig.smallIcon = smallIcon;
            return this;
        }

        public Builder setSenderId(String senderId)
        {
            this.sdkConfig.pushConfig.senderId = senderId;
            return this;
        }

        public Builder setNotificationColor(int notificationColor)
        {
            this.sdkConfig.pushConfig.notificationColor = notificationColor;
            return this;
        }

        public Builder setNotificationTone(String tone)
        {
            this.sdkConfig.pushConfig.tone = tone;
            return this;
        }

        /**
         * Has the same effect as setNotificationType with a resource value above 1.
         */
        public Builder enableMultipleNotificationInDrawer()
        {
            this.sdkConfig.pushConfig.shouldShowMultiplePushInDrawer = true;
            return this;
        }


        /**
         * Provide the list of Activity to opt out of InApp for that specific screen.
         *
         * @param optOutList List of Activity class
         * @return this
         */
        public Builder optOutInAppOnActivity(List<Class> optOutList)
        {
            this.inAppOptOutList = optOutList;
            return this;

        }


        /**
         * Provide the list of Activity to opt out from activity tracking
         */
        public Builder optOutActivityTracking(List<Class> optOutList)
        {
            this.activityTrackingOptOutList = optOutList;
            return this;

        }

        /**
         * Opts out of the back stack builder for notifications.
         *
         * @return this
         */
        public Builder optOutBackStackBuilder()
        {
            this.sdkConfig.pushConfig.isBackStackBuilderOptedOut = true;
            return this;
        }

        public Builder optOutNavBar()
        {
            this.sdkConfig.isNavBarOptedOut = true;
            return this;
        }

        public Builder optOutGAIDCollection()
        {
            this.sdkConfig.isGaidTrackingOptedOut = true;
            return this;
        }

        public Builder optOutAndroidIdCollection()
        {
            this.sdkConfig.isAndroidIdTrackingOptedOut = true;
            return this;
        }

        public Builder optOutLocationTracking()
        {
            this.sdkConfig.isLocationTrackingOptedOut = true;
            return this;
        }

        public Builder optOutGeoFence()
        {
            this.sdkConfig.isGeofenceTrackingOptedOut = true;
            return this;
        }

        public Builder optOutCarrierNameCollection()
        {
            this.sdkConfig.isCarrierTrackingOptedOut = true;
            return this;
        }

        public Builder optOutDeviceAttributeCollection()
        {
            this.sdkConfig.isDeviceAttributeTrackingOptedOut = true;
            return this;
        }

        public Builder optOutTokenRegistration()
        {
            // Clears the flag that MoEIntegrationHelper.initialize checks before registering for
            // push.
            this.sdkConfig.pushConfig.isFcmPushRegistrationEnabled = false;
            return this;
        }

        public Builder redirectDataToRegion(DATA_REGION region)
        {
            this.sdkConfig.dataRegion = region;
            return this;
        }

        /**
         * Stored without a range check, unlike setTokenRetryInterval.
         */
        public Builder setFlushInterval(long interval)
        {
            this.sdkConfig.flushInterval = interval;
            return this;
        }

        public Builder optOutPeriodicFlush()
        {
            this.sdkConfig.isPeriodicFlushEnabled = false;
            return this;
        }

        public Builder setLogLevel(int logLevel)
        {
            // initialise reads this both to set the Logger level and to decide whether to print
            // the whole config, which needs a level of 5 or above.
            this.sdkConfig.logLevel = logLevel;
            return this;
        }

        public Builder enableLogsForSignedBuild()
        {
            this.sdkConfig.isLogEnabledForSignedBuild = true;
            return this;
        }

        public Builder enableLocationServices()
        {
            this.sdkConfig.isLocationServiceEnabled = true;
            return this;
        }

        public Builder optOutNotificationLargeIcon()
        {
            this.sdkConfig.pushConfig.isLargeIconOptedOut = true;
            return this;
        }

        /**
         * The instance keeps this same builder, so setters called after build still change what
         * initialise will read.
         */
        public MoEngage build()
        {
            return new MoEngage(this);
        }

        public Builder optOutBackgroundSync()
        {
            this.sdkConfig.isBackgroundSyncEnabled = false;
            return this;
        }

        public Builder optOutRealTimeTriggerBackgroundSync()
        {
            this.sdkConfig.isRealTimeTriggerBackgroundSyncEnabled = false;
            return this;
        }

        /**
         * Makes initialise skip the app id check and the lifecycle callback registration.
         */
        public Builder enableSegmentIntegration()
        {
            this.sdkConfig.isSegmentIntegration = true;
            return this;
        }

        /**
         * Opts out of showing InApp on lifecycle callbacks
         *
         * @return Builder
         */
        public Builder optOutDefaultInAppDisplay()
        {
            this.sdkConfig.isLifecycleInAppOptedOut = true;
            return this;
        }

        /**
         * Shows multiple notifications in the drawer when the integer resource
         * value is greater than 1.
         *
         * @param typeId integer resource id
         * @return Builder
         * @deprecated
         */
        @Deprecated
        public Builder setNotificationType(int typeId)
        {
            // Without an application the resource cannot be read, so the call changes nothing.
            if (this.application == null)
            {
                return this;
            }
            Resources resources = this.application.getApplicationContext().getResources();
            // Resources.getInteger throws Resources.NotFoundException for an id that is not an
            // integer resource, and nothing here catches it.
            int apiNotificationTypeId = resources.getInteger(typeId);

            // This can only enable the setting: a value of 2 turns it on, while 1 or less leaves
            // the current setting, even one enabled earlier.
            if (apiNotificationTypeId > 1)
                this.sdkConfig.pushConfig.shouldShowMultiplePushInDrawer = true;

            return this;
        }

        /**
         * Enables fetching location in background.
         *
         * @return Builder.
         */
        public Builder enableBackgroundLocationFetch()
        {
            this.sdkConfig.isBackgroundLocationFetchEnabled = true;
            return this;
        }

        /**
         * Disables geofence background sync.
         *
         * @return Builder.
         */
        public Builder optOutGeofenceBackgroundSync()
        {
            this.sdkConfig.isGeofenceBackgroundSyncEnabled = false;
            return this;
        }

        /**
         * Enables PushKit token registration
         */
        public Builder enablePushKitTokenRegistration()
        {
            this.sdkConfig.pushConfig.isPushKitRegistrationEnabled = true;
            return this;
        }

        public Builder setPlaceHolderImageForCard(int resId)
        {
            this.sdkConfig.cardConfig.cardPlaceHolderImage = resId;
            return this;
        }

        public Builder setEmptyInboxImageForCard(int resId)
        {
            this.sdkConfig.cardConfig.inboxEmptyImage = resId;
            return this;
        }

        public Builder setDateFormatForCard(String dateFormatString)
        {
            this.sdkConfig.cardConfig.cardsDateFormat = dateFormatString;
            return this;
        }

        public Builder setTokenRetryInterval(long retryInterval)
        {
            // Values of 5 or less are ignored and keep the existing interval; for example 5 is
            // dropped and 6 is stored.
            if (retryInterval > 5)
                this.sdkConfig.pushConfig.tokenRetryInterval = retryInterval;
            return this;
        }

        public Builder enableEncryption()
        {
            this.sdkConfig.isEncryptionEnabled = true;
            return this;
        }

        /**
         * All three values are stored as given, with no check for null or empty ones.
         */
        public Builder configureMiPush(String appId, String appKey, boolean
                enableRegister)
        {
            this.sdkConfig.pushConfig.miPushConfig.appId = appId;
            this.sdkConfig.pushConfig.miPushConfig.appKey = appKey;
            this.sdkConfig.pushConfig.miPushConfig.isRegistrationEnabled = enableRegister;
            return this;
        }
    }


    /**
     * Region where the SDK sends the data
     */
    public enum DATA_REGION
    {
        /**
         * Chosen through Builder.redirectDataToRegion and stored in the config's dataRegion field.
         */
        REGION_SERV3, REGION_EU, REGION_DEFAULT,
    }
}
