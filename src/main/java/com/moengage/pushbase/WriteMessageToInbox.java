/*
 * Runs as a background SDK task that adds a push payload to the inbox when required and then
 * records its click there. Any exception is logged instead of thrown.
 */
package com.moengage.pushbase;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.Logger;
import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;
import com.moengage.pushbase.push.MoEngageNotificationUtils;

public class WriteMessageToInbox extends SDKTask {

	private static final String TAG = "PushBase_4.1.00_WriteMessageToInbox";
	
	private Bundle pushPayload;

	public WriteMessageToInbox(Context context, Bundle pushPayload) {
		super(context);
        this.pushPayload = pushPayload;
	}

	@Override
	public TaskResult execute() {
		try {
			Logger.v(TAG + " execute() : Will try to write the message to inbox");
            MoEngageNotificationUtils.addNotificationToInboxIfRequired(context,pushPayload);
            // If the inbox add throws, this click update is skipped.
            MoEngageNotificationUtils.updateClickToInbox(context, pushPayload);
        } catch (Exception e) {
			Logger.e(TAG + " execute() : Exception: ",e);
		}
		// The result is null whether the writes succeed or fail.
		return null;

	}

    @Override
    public String getTaskTag() {
        return "WRITE_TO_INBOX_TASK";
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

}
