/*
 * Stand-in for TrueProfile of the Truecaller SDK (com.truecaller.android.sdk), which no
 * registry here serves. Written from the app's callers: the profile fields they read.
 */
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
}
