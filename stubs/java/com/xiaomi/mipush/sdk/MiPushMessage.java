// Stand-in for Xiaomi's push message type (no registry serves it); the bundled Mi Push module only
// passes it on to its listener, so it has no members.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
