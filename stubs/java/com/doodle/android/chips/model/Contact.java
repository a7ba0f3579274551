/*
 * Stand-in for Contact of Doodle's material chips (com.doodle.android.chips.model), which no
 * registry here serves. Written from the app's callers: the person a chip stands for; only the
 * display name is read back.
 */
package com.doodle.android.chips.model;

import android.net.Uri;

public class Contact {

    private final String displayName;

    /**
     * Only displayName is kept, unlike the library.
     */
    public Contact(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
