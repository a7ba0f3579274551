// Stand-in for the MoEngage SDK's RemoteConfig: settings the SDK would receive from its server.
// There is no server here, so they keep their defaults (Push Amp Plus off).
package com.moengage.core;

public class RemoteConfig {

    private static RemoteConfig config = new RemoteConfig();

    public boolean isPushAmpPlusEnabled;

    public static RemoteConfig getConfig() {
        return config;
    }

    public static void setRemoteConfig(RemoteConfig remoteConfig) {
        config = remoteConfig;
    }
}
