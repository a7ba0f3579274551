/*
 * Static helpers for turning raw values into display text (server timestamps, Indian-grouped and
 * lakh/crore numbers, durations, capitalised words) and for common Android UI chores: snackbars,
 * keyboard hiding, field errors, web view HTML, circular image loading and screen sizing.
 * changeDateFormat builds its text from getWeekForInt, getMonthForInt and makeItTwoDigit, and
 * changeFormat(String, Context) hands parseable numbers to format. The only shared state is the
 * pair of cached screen sizes, filled on the first call to the Context overloads of getScreenWidth
 * and getScreenHeight. Other helpers derive a salt string from a domain, match the running package
 * name against a list of fragments, and assemble an HTML report of stored user details and device
 * build fields.
 */
package com.app.edugorillatestseries.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.edugorillatestseries.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.pixplicity.easyprefs.library.Prefs;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class Utils {

    /*
     * Returns the input unchanged if it cannot be parsed
     * */
    public static String changeDateFormat(String dateV) {
        String mainMonth = dateV;
        try {

            // The input must contain a "." and the fraction after it is dropped, so a value like
            // yyyy-MM-dd HH:mm:ss.SSS keeps only its seconds part; with no "." indexOf gives -1,
            // substring throws, and the catch returns the input (null included) unchanged.
            String trimmedDate = dateV.substring(0, dateV.indexOf("."));

            DateFormat desiredFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.ENGLISH);
            // The text is read as GMT, but Calendar.getInstance below uses the device's default
            // zone, so the fields shown are local time.
            desiredFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = desiredFormat.parse(trimmedDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // HOUR is the 12-hour field (0 to 11); mapping 0 to 12 makes both midnight and noon
            // read as 12, with AM_PM telling them apart.
            int hour = cal.get(Calendar.HOUR);

            if (hour == 0) {
                hour = 12;
            }
            String part = "";
            // AM_PM is 0 for AM and 1 for PM.
            if (cal.get(Calendar.AM_PM) == 0) {
                part = "AM";
            } else {
                part = "PM";
            }

            // Output shape is "<short weekday>, <day> <full month> <year> | hh:mm AM/PM"; the day
            // is not padded while hour and minute are. Calendar.MONTH is zero-based, which fits
            // getMonthForInt's 0 to 11 check.
            mainMonth = getWeekForInt(cal.get(Calendar.DAY_OF_WEEK)) + ", "
                    + cal.get(Calendar.DATE) + " " + getMonthForInt(cal.get(Calendar.MONTH))
                    + " " + cal.get(Calendar.YEAR)
                    + " | " + makeItTwoDigit(hour) + ":" + makeItTwoDigit(cal.get(Calendar.MINUTE)) + " " + part;

        } catch (Exception e) {
            Timber.e("EXCEPTION : %s", e.getLocalizedMessage());
        }
        return mainMonth;
    }

    public static String makeItTwoDigit(int no) {
        // Pads to at least two digits: 5 gives "05", 12 stays "12", and 123 stays "123".
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(no);
    }

    public static String getMonthForInt(int num) {
        // Any index outside 0 to 11 returns the literal "wrong"; names come from the device's
        // default locale, not the English used for parsing.
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    public static String getWeekForInt(int num) {
        String week = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        // The short weekday array is indexed by Calendar.DAY_OF_WEEK values, 1 for Sunday through
        // 7 for Saturday.
        String[] weeks = dfs.getShortWeekdays();
        if (num >= 0 && num <= 11) {
            week = weeks[num];
        }
        return week;
    }

    /*
     * Function to add Commas to the Numbers
     * */
    public static String changeFormat(int number) {
        NumberFormat nf;
        // The en-IN locale groups by lakh and crore, so 1234567 formats as "12,34,567".
        nf = NumberFormat.getInstance(new Locale("en", "IN"));
        return nf.format(number);
    }

    /*
     * Function to parse the session cookie
     * */
    public static String parseCookie(String cookie) {
        String str = null;
        try {
            // Takes the value of the first name=value pair: "sid=abc; Path=/" gives "abc". A null
            // cookie or a first pair without "=" is caught and yields null, and "a=b=c" yields
            // only "b".
            String[] arr = cookie.split(";");
            String[] arr2 = arr[0].split("=");
            str = arr2[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /*
     * Function to Change Number In lakh and crore format
     * */
    public static String changeFormat(String number, Context context) {
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            // Long.parseLong accepts a leading sign, so "+5000" is parsed and formatted; "5000+"
            // fails parsing and falls to the catch, which strips the plus and returns "5000".
            long n = Long.parseLong(number);
            stringBuffer.setLength(0);
            stringBuffer.append(format(n, context));
        } catch (Exception e) {
            if (number.contains("+")) {
                stringBuffer.setLength(0);
                stringBuffer.append(number.replace("+", ""));
            } else {
                stringBuffer.setLength(0);
                stringBuffer.append(number);
            }
        }

        return stringBuffer.toString();
    }

    /*
     *
     * Function to get phone Screenwidth
     * */
    public static int getScreenWidth() {
        // Uses the system resources rather than an activity, so nothing is cached and each call
        // reads the current metrics.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /*
     * Function to encrypt String
     * */
    public static String easyEncrypt(String value) {
        StringBuffer result = new StringBuffer();

        // getBytes uses the platform default charset, and Base64.DEFAULT ends the text with a
        // newline, which the reversal moves to the front.
        String encoded = Base64.encodeToString(value.getBytes(), Base64.DEFAULT);

        StringBuffer sb = new StringBuffer(encoded);
        String reversed = sb.reverse().toString();

        // Each char plus 4 is an int, so digits are appended with no separator: 'A' (65) adds "69"
        // and the newline (10) adds "14".
        for (int i = 0; i < reversed.length(); i++) {
            // appends the numeric value of each shifted char
            result.append(reversed.charAt(i) + 4);
        }
        return result.toString();
    }

    /*
     * Function to Set Edittext Error
     * */
    public static void setErrorEdittext(EditText editText, String message) {
        editText.setError(message);
        // Focusing the field makes the error message visible to the user right away.
        editText.requestFocus();
    }

    /*
     * Function to Set Html Text in WebView
     * */
    public static void setInWebView(String data, WebView webView) {
        // The HTML is passed as base64 so characters such as # and % in the markup are not read as
        // URL syntax by loadData.
        String encodedHtml = Base64.encodeToString(data.getBytes(), Base64.NO_PADDING);
        webView.loadData(encodedHtml, "text/html", "base64");
    }

    /*
     * Function to format the No in lakh and crore
     * */
    public static String format(long n, Context context) {

        // Branches on digit count: 250000 (6 digits) gives 250000/100000 = 2, i.e. "2 lakh" by
        // integer division; 15000000 (8 digits) gives "1 crore"; 1234 or any 12-digit or longer
        // value is returned as plain digits.
        int length = Long.toString(n).length();

        // A 5-digit number is a fraction of a lakh, so 50000 shows as "0.5 lakh".
        if (length == 5)
            return n / 100000.0 + " " + context.getResources().getString(R.string.lakh);
        else if (length == 6 || length == 7)
            return n / 100000 + " " + context.getResources().getString(R.string.lakh);
        else if (length == 8 || length == 9 || length == 10 || length == 11)
            return n / 10000000 + " " + context.getResources().getString(R.string.crore);
        else
            return String.valueOf(n);

    }


    /*
     * Function to get the absolute difference of two millisecond times in seconds
     * */
    public static int getDurationInSeconds(long startTime, long endTime) {

        // The cast applies before the division, so a gap over Integer.MAX_VALUE ms wraps before
        // /1000.
        return (int) Math.abs(startTime - endTime) / 1000;
    }

    /*
     * Function to load Image in circular ImageView
     * */

    public static void LoadImage(Context context, final CircleImageView imageView, String url) {

        RequestOptions options = new RequestOptions();
        // The same drawable serves as both placeholder and error image, so a failed load looks
        // like one still in progress.
        options.placeholder(R.drawable.image_placeholder_error);
        options.error(R.drawable.image_placeholder_error);

        // Paths are always appended to base_url, adding a "/" only when the path lacks one, so
        // "img/a.png" and "/img/a.png" build the same URL.
        if (url.startsWith("/"))
            url = context.getString(R.string.base_url) + url;
        else
            url = context.getString(R.string.base_url) + "/" + url;

        Glide.with(context).applyDefaultRequestOptions(options).load(url).into(imageView);
    }

    /*
     * Function to hide soft keyboard
     * */
    public static void hideSoftKeyboard(Context context) {
        // The context must be an Activity; the cast sits outside the try, so other contexts throw
        // ClassCastException to the caller.
        InputMethodManager inputManager = (InputMethodManager) ((Activity) context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        try {

            // getCurrentFocus is null when no view has focus; the resulting exception is caught
            // and printed and the keyboard is left as it is.
            inputManager.hideSoftInputFromWindow(((Activity) context)
                    .getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     * Function to Checks permissions
     * */
    public static boolean checkPermissions(String permission, Context context) {
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        int result = context.checkCallingOrSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is used for getting correct greeting message as per current time
     */
    public static String getGreetingText(Context context) {

        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY runs 0 to 23: 0 to 11 give morning, 12 to 15 afternoon and 16 to 23 evening,
        // so the hello fallback applies only to a value outside that range.
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            return context.getString(R.string.good_morning);
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            return context.getString(R.string.good_afternoon);
        } else if (timeOfDay >= 16 && timeOfDay < 24) {
            return context.getString(R.string.goodevening);
        }
        return context.getString(R.string.hello);
    }

    /* Function to check a app Installed or not.
     * */
    public static boolean appInstalledOrNot(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // The uri argument is used as a package name; NameNotFoundException is the only sign
            // of absence, and any other exception propagates.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static String capitalize(String strMsg) {
        StringBuffer resultString = new StringBuffer();
        // CASE_INSENSITIVE lets [a-z] match either case, so each run of ASCII letters becomes
        // title case and other characters are kept: "hELLO wORLD-foo" becomes "Hello World-Foo",
        // and "don't" becomes "Don'T".
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(strMsg);
        while (matcher.find()) {
            matcher.appendReplacement(resultString, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        matcher.appendTail(resultString);
        return resultString.toString();

    }

    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp before dividing: 1080 px at density 3.0 is 360 dp, giving 2
        // columns. Screens under 180 dp wide give 0.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 180; // You can vary the value held by the scalingFactor
        // variable. The smaller it is the more no. of columns you can display.
        // The bigger it is lesser no. of columns you can display.
        return (int) (dpWidth / scalingFactor);
    }

    public static void showSnackBarShort(View view, String msg) {
        Snackbar snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        // The action text comes from R.string.dismiss and the lambda reuses the captured snackBar,
        // so tapping it closes this same bar.
        snackBar.setAction(view.getContext().getString(R.string.dismiss), view1 -> snackBar.dismiss());
        snackBar.show();
    }

    public static void showSnackBarLong(View view, String msg) {
        Snackbar snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        snackBar.setAction(view.getContext().getString(R.string.dismiss), view1 -> snackBar.dismiss());
        snackBar.show();

    }

    public static void showSnackBarPersistance(View view, String msg) {
        // LENGTH_INDEFINITE keeps the bar on screen until its dismiss action is tapped or it is
        // dismissed in code.
        Snackbar snackBar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE);
        snackBar.setAction(view.getContext().getString(R.string.dismiss), view1 -> snackBar.dismiss());
        snackBar.show();
    }

    /**
     * -1 means not yet measured; once set, each value is reused for the life of the process,
     * whatever context later calls pass in.
     */
    static private int screenWidth = -1;
    static private int screenHeight = -1;

    public static int getScreenWidth(Context c) {
        if (screenWidth == -1) {
            // The context must be an Activity, since the size comes from its WindowManager's
            // default display.
            Display display = ((Activity) c).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }
        return screenWidth;
    }

    public static String formatDate(long dateInMillis) {
        // Formats in the device's default zone; Locale.ENGLISH keeps the short month name and
        // AM/PM marker in English, e.g. "05 Mar ... 02:07 PM" with the year between.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateInMillis);
        Date date = cal.getTime();
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a",
                Locale.ENGLISH);
        return format.format(date);
    }

    public static int getScreenHeight(Context c) {
        if (screenHeight == -1) {
            Display display = ((Activity) c).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }
        return screenHeight;
    }

    public static String getDomainSalt(String domain) {
        // Walks the characters from last to first, using the index both to read and as a
        // multiplier, so the character at index 0 adds nothing. (hash << 10) + hash is hash * 1025
        // in wrapping int arithmetic. For "ab": i=1 gives 98 and s="98"; i=0 gives 98*1025 =
        // 100450 and s="98100450".
        int i = domain.length(), hash = 0;
        String s = "";
        while (--i >= 0) {
            hash = (hash << 10) + hash + domain.charAt(i) * i;
            hash |= 0;
            s += String.valueOf(hash);
            // Appending stops once the decimal string passes 256 characters, so long domains are
            // cut short.
            if (s.length() > 256)
                break;
        }

        byte[] dsalt = Base64.encode(s.getBytes(), Base64.DEFAULT);

        // Drops the first two base64 characters, then trims and removes the line breaks that
        // Base64.DEFAULT inserts.
        return (new String(dsalt)).substring(2).trim().replaceAll("\n", "");
    }

    public static boolean checkApp(Context context) {
        try {
            // Matching is by substring, so a package name containing any listed fragment anywhere
            // counts as a match.
            String PACKAGE_NAME = context.getPackageName();

            Timber.d("PACKAGE: %s", PACKAGE_NAME);

            ArrayList<String> commonPackageArrayList = new ArrayList<>();
            commonPackageArrayList.add("upscmt");
            commonPackageArrayList.add("upsctw");
            commonPackageArrayList.add("upsctww");
            commonPackageArrayList.add("upscprev");
            commonPackageArrayList.add("uppscpre");
            commonPackageArrayList.add("bpscpre");
            commonPackageArrayList.add("ppscpre");
            commonPackageArrayList.add("mppscpre");
            commonPackageArrayList.add("wbpscpre");
            commonPackageArrayList.add("jpscpre");
            commonPackageArrayList.add("appscpre");
            commonPackageArrayList.add("tnpscpre");
            commonPackageArrayList.add("kpscpre");
            commonPackageArrayList.add("rpscpre");
            commonPackageArrayList.add("comedk");
            commonPackageArrayList.add("keamtest");
            commonPackageArrayList.add("gcettest");
            commonPackageArrayList.add("enattest");
            commonPackageArrayList.add("wbjeetest");
            commonPackageArrayList.add("seeeamcet");
            commonPackageArrayList.add("sliettest");
            commonPackageArrayList.add("viteee");
            commonPackageArrayList.add("seeupsee");
            commonPackageArrayList.add("srmjeee");
            commonPackageArrayList.add("seejet/jetdiploma");
            commonPackageArrayList.add("pessat");
            commonPackageArrayList.add("seenpat");
            commonPackageArrayList.add("cipetjee");
            commonPackageArrayList.add("bitsat");
            commonPackageArrayList.add("jeemainadvpatt");
            commonPackageArrayList.add("eemqbnk");
            commonPackageArrayList.add("eearch");
            commonPackageArrayList.add("nesttest");
            commonPackageArrayList.add("eeaieeaug");
            commonPackageArrayList.add("mettest");
            commonPackageArrayList.add("jeearch");
            commonPackageArrayList.add("eeiiser");
            commonPackageArrayList.add("eebvpcet");
            commonPackageArrayList.add("medpdme");
            commonPackageArrayList.add("medneet");
            commonPackageArrayList.add("medaiims");
            commonPackageArrayList.add("medjipmer");
            commonPackageArrayList.add("medsnrs");
            commonPackageArrayList.add("medbphent");
            commonPackageArrayList.add("medbibc");
            commonPackageArrayList.add("medimat");

            for (int i = 0; i < commonPackageArrayList.size(); i++) {
                if (PACKAGE_NAME.contains(commonPackageArrayList.get(i))) {
                    return true;
                }
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if an exception is thrown above, and in that case the method returns true.
        return true;
    }

    public static String getDeviceInfo(String origin, String exam_language, String testTitle) {
        String deviceInfo;

        // Missing preference keys read as "", so their list items show an empty value rather than
        // failing.
        String f_name = "<li>Fullname : " + Prefs.getString(C.KEY_FULL_NAME, "") + "</li>";
        String email = "<li>Email: " + Prefs.getString(C.KEY_EMAIL, "") + "</li>";
        String mobile = "<li>Mobile: " + Prefs.getString(C.KEY_MOBILE, "") + "</li>";
        String url = "<li>URL: " + Prefs.getString(C.KEY_BASE_URL, "") + "</li>";
        String version_name = "<li>APP Version: 141</li>";
        String package_name = "<li>Package Name: " + Prefs.getString(C.KEY_PACKAGE_NAME, "") + "</li>";
        String origin_ = "<li>Origin: " + origin + "</li>";
        String exam_language_ = "<li>Exam Language: " + exam_language + "</li>";
        String testTitle_ = "<li>Test Name: " + testTitle + "</li>";

        String MANUFACTURER = "<li>" + "MANUFACTURER: " + android.os.Build.MANUFACTURER + "</li>";
        String BRAND = "<li>" + "BRAND: " + Build.BRAND + "</li>";
        String Model_value = "<li>" + "Model_value: " + Build.MODEL + "</li>";
        String Board_value = "<li>" + "Board_value: " + Build.BOARD + "</li>";
        String Hardware_value = "<li>" + "Hardware_value: " + Build.HARDWARE + "</li>";
        String Serial_nO_value = "<li>" + "Serial_nO_value: " + Build.SERIAL + "</li>";
        String BootLoader_value = "<li>" + "BootLoader_value: " + Build.BOOTLOADER + "</li>";
        String User_value = "<li>" + "User_value: " + Build.USER + "</li>";
        String Host_value = "<li>" + "Host_value: " + Build.HOST + "</li>";

        String Version = "<li>" + "Version: " + android.os.Build.VERSION.RELEASE + "</li>";
        String API_level = "<li>" + "API_level: " + android.os.Build.VERSION.SDK_INT + "</li>";
        String Build_ID = "<li>" + "Build_ID: " + android.os.Build.ID + "</li>";
        String Build_Time = "<li>" + "Build_Time: " + android.os.Build.TIME + "</li>";
        String Fingerprint = "<li>" + "Fingerprint: " + android.os.Build.FINGERPRINT + "</li>";

        // Each section is a bold, underlined heading followed by a <ul>; the values are
        // concatenated as they are, with no HTML escaping.
        String USER_INFO = "<br> <b> <u> USER INFO </u> </b>" + "<ul>" + f_name + email + mobile + url + version_name + package_name + origin_ + exam_language_ + testTitle_ + "</ul>";
        String DEVICE_INFO = "<br> <b> <u> DEVICE LOGS </u> </b>" + "<ul>" + MANUFACTURER + BRAND + Model_value + Board_value + Hardware_value + Serial_nO_value + BootLoader_value + User_value + Host_value + Version + API_level + Build_ID + Build_Time + Fingerprint + "</ul>";

        deviceInfo = USER_INFO + DEVICE_INFO;

        return deviceInfo;
    }

    /**
     * Minutes are not wrapped into hours, so 3725 seconds gives "62:05".
     */
    public static String convertDuration(long seconds) {
        // 125 seconds gives "02:05".
        return makeItTwoDigit((int) (seconds / 60)) + ":" + makeItTwoDigit((int) (seconds % 60));
    }
}
