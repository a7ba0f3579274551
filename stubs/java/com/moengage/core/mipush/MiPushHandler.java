// Stand-in for the MoEngage SDK's MiPushHandler: the hook through which core asks the Mi Push
// module (the bundled mi/MiPushHandlerImpl) to initialise.
package com.moengage.core.mipush;

import android.content.Context;

public interface MiPushHandler {
    void initMiPushIfRequired(Context context);
}
