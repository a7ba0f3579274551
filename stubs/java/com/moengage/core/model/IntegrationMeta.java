// Stand-in for the MoEngage SDK's IntegrationMeta: the type and version of an integrating library
// (read by MoEIntegrationHelper.setIntegrationMeta).
package com.moengage.core.model;

public class IntegrationMeta {

    public String integrationType;
    public String integrationVersion;

    @Override
    public String toString() {
        return "{integrationType=" + integrationType + ", integrationVersion=" + integrationVersion + "}";
    }
}
