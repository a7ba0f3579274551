// Stand-in for the MoEngage SDK's TrackSegmentEventTask: an event that arrived through the Segment
// bridge (MoEIntegrationHelper) is tracked like any other through MoEHelper.
package com.moengage.core.integrations.segment;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;

import org.json.JSONObject;

import java.util.Iterator;

public class TrackSegmentEventTask extends SDKTask {

    private final String eventName;
    private final JSONObject attributes;

    public TrackSegmentEventTask(Context context, String eventName, JSONObject attributes) {
        super(context);
        this.eventName = eventName;
        this.attributes = attributes;
    }

    @Override
    public TaskResult execute() {
        Properties properties = new Properties();
        if (attributes != null) {
            Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                properties.addAttribute(key, attributes.opt(key));
            }
        }
        MoEHelper.getInstance(context).trackEvent(eventName, properties);
        return new TaskResult();
    }

    @Override
    public String getTaskTag() {
        return "TRACK_SEGMENT_EVENT";
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}
