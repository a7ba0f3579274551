// Stands in for a part of the TalvoNix SDK that is not in the tree: the record of the screen
// on view, filled by SessionTracker and the facades' onResume.
package com.talvonix.android;

final class ScreenRecord {
    String screenName;
    String title;
    String prevActivity;
    long timestamp;
    String date;
    String time;
    String userId;
    String bundleId;
}
