// Stands in for a part of the TalvoNix SDK that is not in the tree: the callback an upload
// reports to, with code 0 and the server's JSON, or -1 and {"success":false}.
package com.talvonix.android;

import org.json.JSONObject;

interface ResponseCallback {
    void onResponse(int statusCode, JSONObject data);
}
