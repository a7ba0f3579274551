/*
 * Shared constants for the app: a notification id, preference key names, type codes, language
 * labels with their numeric codes, and OTP message text. Values only have meaning within their own
 * group, so TYPE_MULTIPLE and TYPE_CHANGE_PASSWORD can both be 1 without conflict.
 */
package com.app.edugorillatestseries.Helpers;

@SuppressWarnings("CanBeFinal")
public class C {
    /**
     * Labour posts every exam reminder under this one id, so a new reminder replaces the one
     * already shown instead of adding a second.
     */
    public static final int examNotificationId = 121;
    public static final String TAG = "***&&&%%%";
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTIPLE = 1;
    /**
     * These password-flow codes overlap in value with TYPE_SINGLE and TYPE_MULTIPLE, so a caller
     * has to know which group a value belongs to.
     */
    public static final int TYPE_CHANGE_PASSWORD = 1;
    public static final int TYPE_CHANGE_PASSWORD_FORGET = 2;
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_TEST_COOKIE = "test_cookie";
    public static final String KEY_FULL_NAME = "full_name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_IS_LOGGED_IN = "is_logged_in";
    public static final String KEY_IS_FIRST_LAUNCH = "is_first_launch";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_DOMAIN_SALT = "domain_salt";
    public static final String KEY_RATING_LATER = "Rating_Later";
    public static final String KEY_RATING_NOW = "RatingNow";
    public static final String KEY_RATING_TIME = "RateTime";
    public static final String KEY_COUNT_REMIND = "countRemind";
    public static final String KEY__PROFILE_IMAGE = "profile_image";
    //languages
    public static final String LANG_ENGLISH_STRING = "ENGLISH";
    public static final String LANG_HINDI_STRING = "हिंदी";
    public static final String LANG_KANNAD_STRING = "ಕನ್ನಡ";
    public static final String LANG_GUJARATI_STRING = "ગુજરાતી";

    public static final int LANG_ENGLISH = 1;
    public static final int LANG_HINDI = 2;
    public static final int LANG_KANNAD = 3;
    public static final int LANG_GUJARATI = 4;

    public static final String KEY_DEFAULT_LANGUAGE = "lang_default";
    public static final String KEY_DEFAULT_EXAM_LANGUAGE = "exam_lang_default";
    public static final String KEY_IS_DEFAULT_LANGUAGE = "is_lang_default_set";
    public static final String SMS_ORIGIN = "Your OTP for verification is: ";
    public static final String OTP_DELIMITER = ":";

}
