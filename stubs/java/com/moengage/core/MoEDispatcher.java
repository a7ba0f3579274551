// Stand-in for the MoEngage SDK's MoEDispatcher: gives the device-registration manager and keeps
// the device attributes it is given in memory (nothing is sent).
package com.moengage.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MoEDispatcher {

    private static MoEDispatcher instance;

    private final DeviceAddManager deviceAddManager = new DeviceAddManager();
    private final JSONObject deviceAttributes = new JSONObject();

    private MoEDispatcher() {
    }

    public static synchronized MoEDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MoEDispatcher();
        }
        return instance;
    }

    public DeviceAddManager getDeviceAddManager() {
        return deviceAddManager;
    }

    public synchronized void setDeviceAttribute(JSONObject attributes) {
        try {
            Iterator<String> keys = attributes.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                deviceAttributes.put(key, attributes.get(key));
            }
            Logger.v("MoEDispatcher setDeviceAttribute() : " + attributes);
        } catch (JSONException e) {
            Logger.e("MoEDispatcher setDeviceAttribute() : ", e);
        }
    }

    public JSONObject getDeviceAttributes() {
        return deviceAttributes;
    }
}
