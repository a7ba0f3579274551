// Stand-in for the MoEngage SDK's TaskResult: what an SDKTask returns (no members are read).
package com.moengage.core.executor;

public class TaskResult {
}
