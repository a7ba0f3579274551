// Stand-in for the MoEngage SDK's MoEConstants: the constant the bundled FCM module uses to say
// who registered the push token.
package com.moengage.core;

public class MoEConstants {

    public static final String ATTRIBUTE_TOKEN_REGISTERED_MOE = "MoE";
}
