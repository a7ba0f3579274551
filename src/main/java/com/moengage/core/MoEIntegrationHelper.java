/*
 * Entry points through which an outside analytics integration feeds the SDK. They record its type
 * and version, queue its events and user attributes as background tasks, set the app id and sender
 * id with an optional push registration, and pass on its anonymous id. Each method returns quietly
 * on null or empty required input and catches any exception, logging it instead of passing it to
 * the caller. Events and attributes are not processed on the calling thread; they are added to the
 * TaskManager queue.
 */
package com.moengage.core;

import android.content.Context;

import com.moengage.core.executor.TaskManager;
import com.moengage.core.integrations.segment.TrackSegmentEventTask;
import com.moengage.core.integrations.segment.TrackSegmentUserAttributeTask;
import com.moengage.core.model.IntegrationMeta;
import com.moengage.push.PushManager;

import java.util.Map;

import org.json.JSONObject;

public class MoEIntegrationHelper
{
    private static final String TAG = "Core_MoEIntegrationHelper";

    /**
     * Set external library's meta to SDK config
     *
     * @param meta Object of {@link com.moengage.core.model.IntegrationMeta}
     */
    @SuppressWarnings("unused")
    public static void setIntegrationMeta(IntegrationMeta meta)
    {
        // A null meta returns without logging. Otherwise the type and version are copied into the
        // shared ConfigurationCache singleton.
        if (meta == null)
            return;
        try
        {
            Logger.v(TAG + " setIntegrationMeta() : Meta: " + meta);
            // update integration details in config cache
            ConfigurationCache.getInstance().setIntegrationType(meta.integrationType);
            ConfigurationCache.getInstance().setIntegrationVersion(meta.integrationVersion);
        }
        catch (Exception e)
        {
            Logger.e(TAG + " setIntegrationMeta() : ", e);
        }
    }

    /**
     * Tracks an event from external library
     *
     * @param context   Android Context
     * @param eventName Event name
     * @param attrObj   JSONObject
     */
    @SuppressWarnings("unused")
    public static void trackEventFromSegment(Context context, String eventName, JSONObject attrObj)
    {
        if (context == null)
            return;
        try
        {
            Logger.v(TAG + " trackEventFromSegment() : Event Name: " + eventName);
            Logger.v(TAG + " trackEventFromSegment() : Attributes: " + attrObj);
            // An empty event name is rejected and logged, while a null attrObj is still handed to
            // the task.
            if (MoEUtils.isEmptyString(eventName))
            {
                Logger.e(TAG + " trackEventFromSegment() : Event name cannot be empty");
                return;
            }
            TaskManager.getInstance().addTaskToQueue(new TrackSegmentEventTask(context, eventName, attrObj));
        }
        catch (Exception e)
        {
            Logger.e(TAG + " trackEventFromSegment() : ", e);
        }
    }

    /**
     * Track a user attribute from external library
     *
     * @param context  Android Context
     * @param attrsMap Map<String, Object>
     */
    @SuppressWarnings({"SameParameterValue", "unused"})
    public static void trackUserAttributeFromSegment(Context context, Map<String, Object> attrsMap)
    {
        // Both arguments are required, and either one being null returns without a log.
        if (context == null || attrsMap == null)
            return;
        try
        {
            TaskManager.getInstance().addTaskToQueue(new TrackSegmentUserAttributeTask(context, attrsMap));
        }
        catch (Exception e)
        {
            Logger.e(TAG + " trackUserAttributeFromSegment() : ", e);
        }
    }

    /**
     * Initialisation method for the SDK
     */
    @SuppressWarnings("unused")
    public static void initialize(Context context, String appId, String senderId)
    {
		try
        {
            Logger.v(TAG + " initialize() : App-id: " + appId);
            Logger.v(TAG + " initialize() : Sender-Id: " + senderId);
            // The debug flag is set before the app id check, so it is updated even when an empty
            // appId makes the method return.
            MoEngage.setBuildStatus(MoEUtils.isDebugBuild(context));
            if (MoEUtils.isEmptyString(appId))
                return;
            // Writes into the config returned by SdkConfig.getConfig(), which MoEngage.initialise
            // sets from its builder. An empty senderId leaves the existing sender id in place.
            SdkConfig.getConfig().appId = MoEUtils.formatAppId(appId);
            if (!MoEUtils.isEmptyString(senderId))
                SdkConfig.getConfig().pushConfig.senderId = senderId;
            // Push registration runs only while FCM registration is enabled in the config;
            // MoEngage.Builder.optOutTokenRegistration turns that flag off.
            if (SdkConfig.getConfig().pushConfig.isFcmPushRegistrationEnabled)
                PushManager.getInstance().registerForPush(context);
        }
        catch (Exception e)
        {
            Logger.e(TAG + " initialize() : ", e);
        }
    }

    @SuppressWarnings("unused")
    public static void trackSegmentAnonymousId(Context context, String anonymousId)
    {
        try
        {
            // A null context or an empty id is ignored. A valid id is handed to the
            // ConfigurationProvider for the given context.
            if (context == null || MoEUtils.isEmptyString(anonymousId))
                return;
            ConfigurationProvider.getInstance(context).saveSegmentAnonymousId(anonymousId);
        }
        catch (Exception e)
        {
            Logger.e(TAG + " trackSegmentAnonymousId() : ", e);
        }
    }
}
