// Stand-in for the MoEngage SDK's TrackSegmentUserAttributeTask: user attributes that arrived
// through the Segment bridge (MoEIntegrationHelper) are set through MoEHelper.
package com.moengage.core.integrations.segment;

import android.content.Context;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;

import java.util.Map;

public class TrackSegmentUserAttributeTask extends SDKTask {

    private final Map<String, Object> attributes;

    public TrackSegmentUserAttributeTask(Context context, Map<String, Object> attributes) {
        super(context);
        this.attributes = attributes;
    }

    @Override
    public TaskResult execute() {
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            MoEHelper.getInstance(context).setUserAttribute(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new TaskResult();
    }

    @Override
    public String getTaskTag() {
        return "TRACK_SEGMENT_USER_ATTRIBUTE";
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}
