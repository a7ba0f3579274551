/*
 * Checks the analytics, push and deep-link wiring and the no-internet banner under Robolectric by
 * reading what the MoEngage and TalvoNix SDK classes recorded, not what any server received. Each
 * test drives real activities or services and then inspects SDK state: MoEHelper's tracked events
 * and attributes, and TalvoNix's package-private singletons, which talvonixConfig and
 * talvonixEvents reach by reflection. Event checks take a count before the action and look only at
 * entries added after it, so earlier entries in the same store do not count. WorkManager has to be
 * started with startWorkManager before code that enqueues work runs.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.app.edugorillatestseries.Application.AppController;
import com.app.edugorillatestseries.Services.FirebaseTokenHandler;
import com.app.edugorillatestseries.Services.NotificationService;
import com.app.edugorillatestseries.Views.DeepLinkingActivity;
import com.app.edugorillatestseries.Views.ExamList;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MyProfile;
import com.app.edugorillatestseries.Views.Splash;
import com.google.firebase.messaging.RemoteMessage;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.MoEDispatcher;
import com.moengage.core.SdkConfig;
import com.moengage.core.model.AppStatus;
import com.moengage.pushbase.push.MoEngageNotificationUtils;
import com.talvonix.android.DeepLinking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.paperdb.Paper;

/**
 * Analytics, push and deep-link SDK parts, and the network-state banner (issue 11). The SDK
 * servers are not rebuilt: what reaches the SDK code is read where it records it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SdkJobsTest extends AppRun {

    @Test
    public void startUpSetUpRunsOnFreshInstallAndOnUpdate() {
        // The cast holds only while the application Robolectric creates is AppController; the
        // later direct onCreate call needs that instance.
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        MoEHelper moe = MoEHelper.getInstance(app);
        // The appStats preferences hold last_app_version_code, which startup compares with the
        // build's version code to tell an install from an update.
        SharedPreferences stats = app.getSharedPreferences("appStats", Context.MODE_PRIVATE);
        // Fresh install: Robolectric has just run AppController.onCreate on empty storage.
        assertEquals(AppStatus.INSTALL, moe.getAppStatus());
        // The install is reported as first_open, the last tracked event, carrying the package name
        // as its app_package attribute.
        assertEquals("first_open", lastEvent(moe).getKey());
        assertEquals(app.getPackageName(), lastEvent(moe).getValue().getAttributes().get("app_package"));
        // After startup the stored code equals this build's code, 141, so a later start reports an
        // update only if the stored value is rewritten lower.
        assertEquals(141, stats.getInt("last_app_version_code", 0));
        assertEquals("LOCAL_APP_ID", SdkConfig.getConfig().appId);
        assertEquals("LOCAL_MI_APP_ID", SdkConfig.getConfig().pushConfig.miPushConfig.appId);
        assertEquals(R.drawable.gorilla_white, SdkConfig.getConfig().pushConfig.smallIcon);
        // talvonixConfig reads the appKey field of the SDK's AppConfig singleton.
        assertEquals("local-key", talvonixConfig("appKey"));
        // Each start logs this exact init line once, so the collected log grows by one entry per
        // onCreate.
        String init = "init, agentVersion=4.1.5_29Feb20 appkey=local-key, channel=Organic";
        assertEquals("[" + init + "]", talvonixInitLog());
        // The write and read succeed only if Paper was initialised during startup.
        Paper.book().write("k", "v");
        assertEquals("v", Paper.book().read("k"));

        // Update: the next start finds the stored version of an older build.
        stats.edit().putInt("last_app_version_code", 140).commit();
        // Calling onCreate again on the same application stands for the next process start: stored
        // 140 is lower than 141, so the status is UPDATE.
        app.onCreate();
        assertEquals(AppStatus.UPDATE, moe.getAppStatus());
        // Two init lines now: one from the test's own application start and one from the manual
        // onCreate.
        assertEquals("[" + init + ", " + init + "]", talvonixInitLog());
        // The update path stores the current code again, 140 becoming 141.
        assertEquals(141, stats.getInt("last_app_version_code", 0));
    }

    @Test
    public void screensEventsReachTalvoNixAndMoEngage() throws Exception {
        MoEHelper moe = MoEHelper.getInstance(RuntimeEnvironment.getApplication());
        // Count taken before the login so the check later sees only events this test caused.
        int before = talvonixEvents().size();
        server.addUser("Asha Rao", "asha@example.com", "9876543210", "secret12");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.editText_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        // By the time follow returns the next screen, the login handler has passed the user's
        // email and name to MoEngage.
        follow(login);
        assertEquals("asha@example.com", moe.getUserAttributes().get("email"));
        assertEquals("Asha Rao", moe.getUserAttributes().get("full_name"));

        // The category id 1 comes back as the L0_id attribute of examCategory_selected.
        Intent exams = new Intent(RuntimeEnvironment.getApplication(), ExamList.class).putExtra("id", 1).putExtra("title", "Banking");
        Robolectric.buildActivity(ExamList.class, exams).setup().get();
        assertEquals("examCategory_selected", lastEvent(moe).getKey());
        assertEquals(1, lastEvent(moe).getValue().getAttributes().get("L0_id"));
        // The tail from before holds only what the login and exam screen sent; the list text is
        // the failure message.
        List<String> sent = talvonixEvents().subList(before, talvonixEvents().size());
        assertTrue(sent.toString(), sent.contains("EdugorillaLogin"));
        assertTrue(sent.toString(), sent.contains("L0PageViewed"));
    }

    @Test
    public void pushTokenAndMessagesReachTheirHandlers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseTokenHandler fcm = Robolectric.setupService(FirebaseTokenHandler.class);
        // nanoTime makes the token unique, so the check cannot pass on a value left by an earlier
        // test.
        String token = "fcm-token-" + System.nanoTime();
        fcm.onNewToken(token);
        // The new token is kept in TalvoNix's config under userAgent.
        assertEquals(token, talvonixConfig("userAgent"));
        assertEquals("TOKEN_EVENT", lastEvent(MoEHelper.getInstance(app)).getKey());
        // The same token goes to MoEngage, which tracks TOKEN_EVENT and sets the moe_p_reg device
        // attribute.
        assertEquals("MoE", MoEDispatcher.getInstance(app).getDeviceAttributes().optString("moe_p_reg"));

        int inbox = MoEngageNotificationUtils.getInboxMessages().size();
        // Only this message, with moengage set to true, reaches MoEngage's inbox; the next one
        // lacks that key and is not added there.
        fcm.onMessageReceived(new RemoteMessage.Builder("1@fcm").addData("moengage", "true").addData("gcm_title", "New mock test").build());
        fcm.onMessageReceived(new RemoteMessage.Builder("1@fcm").addData("title", "Not ours").build());
        // With n messages before, exactly one is added, at index n, holding the title sent.
        assertEquals(inbox + 1, MoEngageNotificationUtils.getInboxMessages().size());
        assertEquals("New mock test", MoEngageNotificationUtils.getInboxMessages().get(inbox).getString("gcm_title"));

        // "Remind me later" on the paused-test reminder: the reminder is put off and its notification goes.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 121 is posted so the service has a notification to cancel.
        nm.notify(121, new Notification());
        // The second examData element, 77, becomes the tag of the work the service schedules;
        // duration gives the delay.
        Intent later = new Intent(app, NotificationService.class).putExtra("duration", "2")
                .putExtra("examData", new String[]{"SSC Mock 1", "77"});
        startWorkManager();
        // handleIntent runs the service's onHandleIntent on the test thread, so its effects are
        // visible right after.
        Robolectric.buildIntentService(NotificationService.class, later).handleIntent();
        // A count of zero shows notification 121 was cancelled.
        assertEquals(0, shadowOf(nm).size());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("77").get();
        assertEquals(1, work.size());
        // ENQUEUED means the reminder is scheduled but has not run yet.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void talvonixDeepLinkOpensTheScreenItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = talvonixEvents().size();
        Uri link = Uri.parse("talvonix://open?pkgName=" + app.getPackageName()
                + "&className=" + DeepLinkingActivity.class.getName()
                + "&dataUrl=" + Uri.encode("https://testportal.example/my_profile") + "&c=camp7&p=partner3");
        // The link carries the target package and class, the percent-encoded data URL, and the c
        // and p values; the DeepLinking activity reads them.
        Activity dl = Robolectric.buildActivity(DeepLinking.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // follow yields the activity the link named.
        Activity named = follow(dl);
        assertTrue(named instanceof DeepLinkingActivity);
        // The decoded data URL is handed on as the TalvoNixDataUrl extra.
        assertEquals("https://testportal.example/my_profile", named.getIntent().getStringExtra("TalvoNixDataUrl"));
        // DeepLinkingActivity maps the my_profile URL to MyProfile and starts it.
        assertEquals(MyProfile.class.getName(), shadowOf(named).getNextStartedActivity().getComponent().getClassName());
        // The link records one event, _reengagement, and nothing else.
        assertEquals("[_reengagement]", talvonixEvents().subList(before, talvonixEvents().size()).toString());

        // A link naming a screen the app keeps to itself opens nothing; one naming no screen opens the app.
        link = Uri.parse("talvonix://open?pkgName=" + app.getPackageName() + "&className=" + MyProfile.class.getName() + "&dataUrl=x");
        dl = Robolectric.buildActivity(DeepLinking.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // No started activity means the link was refused.
        assertNull(shadowOf(dl).getNextStartedActivity());
        dl = Robolectric.buildActivity(DeepLinking.class, new Intent(Intent.ACTION_VIEW, Uri.parse("talvonix://open?c=camp7"))).setup().get();
        // With no package or class in the link, the launcher screen Splash opens.
        assertEquals(Splash.class.getName(), shadowOf(dl).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningTheScreenKeepsTheTalvoNixSession() throws Exception {
        // The SDK keeps its agent in statics: start it afresh in this test's app, as in a new process.
        for (String name : new String[]{"instance", "lifecycleTransaction"}) {
            // Both AgentProvider statics are cleared; set with a null receiver writes a static
            // field.
            Field field = Class.forName("com.talvonix.android.AgentProvider").getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Rerunning onCreate builds the agent again, now bound to this test's application.
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The session exists only after an activity has started under the new agent.
        Object session = talvonixConfig("sessionInfo");
        assertTrue(session != null);
        // recreate destroys and rebuilds the activity as a rotation does; assertSame demands the
        // same object, not an equal copy.
        login.recreate();
        assertSame(session, talvonixConfig("sessionInfo"));
    }

    @Test
    public void connectivityChangeShowsAndHidesTheNoInternetBanner() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // visible attaches the window so the banner's visibility reflects what is shown.
        Activity exams = Robolectric.buildActivity(ExamList.class, new Intent(app, ExamList.class).putExtra("id", 1)).setup().visible().get();
        View banner = exams.findViewById(R.id.ll_internet);
        assertEquals(View.GONE, banner.getVisibility());

        // The arguments are detailed state, network type, subtype 0, available true and the coarse
        // state DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast reaches the registered receiver only when the main looper is idled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("No Internet", ((TextView) exams.findViewById(R.id.tv_header)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After 2 seconds the banner still shows, reading Connected; the next 2 seconds let the
        // delayed hide run, so both checks depend on this order.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals("Connected", ((TextView) exams.findViewById(R.id.tv_header)).getText().toString());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** WorkManager's initializer, as a device runs it when the process starts (Robolectric runs no manifest providers). */
    private static void startWorkManager() throws Exception {
        // Clearing both static instances lets the initializer build a WorkManager for this test's
        // application instead of keeping one from an earlier test.
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // setupContentProvider creates the provider and calls its onCreate, which is where
        // WorkManager is initialised.
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
    }

    /** What TalvoNix.init logged: its start line, or the exception that stopped it. */
    private static String talvonixInitLog() {
        List<String> lines = new ArrayList<>();
        // Only this tag is read; the start line begins with init, and the two exception patterns
        // catch either capitalisation of Exception.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalvoNix - TalvoNix")) {
            if (item.msg.startsWith("init,") || item.msg.contains("xception in init") || item.msg.startsWith("init exception")) {
                lines.add(item.msg);
            }
        }
        // List.toString gives the bracketed, comma-separated form the test compares against; with
        // no match it is [].
        return lines.toString();
    }

    private static Map.Entry<String, com.moengage.core.Properties> lastEvent(MoEHelper moe) {
        List<Map.Entry<String, com.moengage.core.Properties>> events = moe.getTrackedEvents();
        // Throws IndexOutOfBoundsException when no event has been tracked, since size minus one is
        // then negative.
        return events.get(events.size() - 1);
    }

    /** Names of the events the TalvoNix SDK holds for its log upload (its store is package-private). */
    private static List<String> talvonixEvents() throws Exception {
        Class<?> store = Class.forName("com.talvonix.android.ConfigStore");
        Method getInstance = store.getDeclaredMethod("getInstance");
        Method getEvents = store.getDeclaredMethod("getEvents");
        getInstance.setAccessible(true);
        getEvents.setAccessible(true);
        List<String> names = new ArrayList<>();
        // getInstance is static, hence the null receiver; eventName must be declared on each
        // event's own class for getDeclaredField to find it.
        for (Object event : (List<?>) getEvents.invoke(getInstance.invoke(null))) {
            Field name = event.getClass().getDeclaredField("eventName");
            name.setAccessible(true);
            names.add((String) name.get(event));
        }
        return names;
    }

    /** A value the TalvoNix SDK saved in its config. */
    private static Object talvonixConfig(String key) {
        // Any reflective failure becomes an AssertionError, so the test fails with the cause and
        // callers need no throws clause.
        try {
            Class<?> config = Class.forName("com.talvonix.android.AppConfig");
            Field field = config.getDeclaredField(key);
            Method getInstance = config.getDeclaredMethod("getInstance");
            field.setAccessible(true);
            getInstance.setAccessible(true);
            // The field is read from the singleton getInstance returns, so it holds the SDK's
            // current value.
            return field.get(getInstance.invoke(null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
