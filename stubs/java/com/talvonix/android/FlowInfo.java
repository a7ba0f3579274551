// Stands in for a part of the TalvoNix SDK that is not in the tree: one flow, the names of the
// screens open at a time joined by "$", as SessionTracker reports it.
package com.talvonix.android;

final class FlowInfo {
    String flowData;
    long timestamp;
}
