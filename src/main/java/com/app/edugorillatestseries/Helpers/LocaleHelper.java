/*
 * Stores the chosen UI language in preferences and applies it to a Context's resource
 * configuration. Callers pass their base Context through onAttach, which reads the saved language
 * code and hands it to setLocale. If no code is saved, onAttach falls back to the device language
 * or to a supplied default. setLocale saves the code again, both as text and as the number from
 * getLangNum, then updates the configuration along one of two paths chosen by API level.
 * getLangCode and getLangNum map between two-letter codes and numeric language constants, with
 * English as the fallback both ways.
 */
package com.app.edugorillatestseries.Helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Preference key holding the two-letter code last passed to setLocale; getPersistedData reads
     * it.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /**
     * Preference key holding the fallback code stored by the two-argument onAttach and read again
     * by setDefaultLang.
     */
    private static final String DEFAULT_LANGUAGE = "Locale.Helper.Default.Language";

    public static Context onAttach(Context context) {
        String lang = getPersistedData(context, Locale.getDefault().getLanguage());
        return setLocale(context, lang);
    }

    /**
     * Records defaultLanguage before reading, so a later setDefaultLang applies it again; a saved
     * selection still wins when one exists.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        Prefs.putString(DEFAULT_LANGUAGE, defaultLanguage);
        String lang = getPersistedData(context, defaultLanguage);
        return setLocale(context, lang);
    }

    public static void setDefaultLang(Context context) {
        // If no default was ever stored this passes an empty code, which getLangNum maps to
        // English, while new Locale("") gives the root locale.
        onAttach(context, Prefs.getString(DEFAULT_LANGUAGE, ""));
    }

    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    /**
     * Callers should use the returned Context: on the updateResources path it is a new Context,
     * and the passed one keeps its old configuration.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);

        // devices up to android nougat get a new configuration context
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }
        // newer devices update the resources configuration directly
        return updateResourcesLegacy(context, language);
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        return Prefs.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    private static void persist(Context context, String language) {
        Prefs.putInt(C.KEY_DEFAULT_LANGUAGE, getLangNum(language));
        Prefs.putString(SELECTED_LANGUAGE, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // This also changes the JVM-wide default locale, which the no-argument onAttach and
        // getLanguage then use as their fallback.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    public static String getLangCode(int langNum) {
        if (langNum == C.LANG_HINDI) {
            return "hi";
        } else if (langNum == C.LANG_ENGLISH) {
            return "en";
        } else if (langNum == C.LANG_KANNAD) {
            return "kn";
        } else if (langNum == C.LANG_GUJARATI) {
            return "gu";
        } else {
            return "en";
        }
    }

    /**
     * Any code other than the four listed, such as "fr", maps to English, so
     * getLangCode(getLangNum("fr")) returns "en"; langCode must not be null, since equals is
     * called on it.
     */
    public static int getLangNum(String langCode) {
        if (langCode.equals("hi")) {
            return C.LANG_HINDI;
        } else if (langCode.equals("en")) {
            return C.LANG_ENGLISH;
        } else if (langCode.equals("kn")) {
            return C.LANG_KANNAD;
        } else if (langCode.equals("gu")) {
            return C.LANG_GUJARATI;
        } else {
            return C.LANG_ENGLISH;
        }
    }
}
