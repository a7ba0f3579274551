// Stand-in for the MoEngage SDK's ConfigurationCache: keeps the integration type and version that
// MoEIntegrationHelper.setIntegrationMeta passes in.
package com.moengage.core;

public class ConfigurationCache {

    private static ConfigurationCache instance;

    private String integrationType;
    private String integrationVersion;

    public static synchronized ConfigurationCache getInstance() {
        if (instance == null) {
            instance = new ConfigurationCache();
        }
        return instance;
    }

    public void setIntegrationType(String integrationType) {
        this.integrationType = integrationType;
    }

    public void setIntegrationVersion(String integrationVersion) {
        this.integrationVersion = integrationVersion;
    }
}
