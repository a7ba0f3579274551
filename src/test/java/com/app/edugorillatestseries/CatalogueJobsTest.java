/*
 * Drives the app's catalogue screens in Robolectric against the StubServer that AppRun starts
 * before each test and stops after it. Most tests begin with logIn, which runs Splash and the
 * login form and returns the dashboard. From there they find views by their shown text (find, tap,
 * inRow), and read the intents each screen starts through the shadow's queue or started. attempt
 * and post take tests directly over HTTP with the session cookie that login leaves in Prefs, so
 * they only work after logIn. Several tests stop the server, or make one of its paths fail or lag,
 * to check how the screens handle errors.
 */
package com.app.edugorillatestseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.edugorillatestseries.Modals.DataList;
import com.app.edugorillatestseries.Views.DeepLinkingActivity;
import com.app.edugorillatestseries.Views.ExamList;
import com.app.edugorillatestseries.Views.LoginActivity;
import com.app.edugorillatestseries.Views.MainDashboard;
import com.app.edugorillatestseries.Views.MainTestListScreen;
import com.app.edugorillatestseries.Views.Splash;
import com.app.edugorillatestseries.Views.TestListActivity;
import com.google.android.material.tabs.TabLayout;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.Supplier;

/**
 * Dashboard, exam catalogue, test lists, search, attempted and upcoming tests, drawer (issue 6),
 * each run as a logged-in user against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueJobsTest extends AppRun {

    /** Signs up a user on the server and logs in through LoginActivity; returns the dashboard. */
    private MainDashboard logIn() throws Exception {
        // The same email and password are typed into the login form below, so the server holds a
        // matching account when the login request arrives.
        server.addUser("Asha Rao", "asha@example.com", "9876543210", "secret12");
        // Splash stores the feature status (classroom assistant, contact details) the drawer reads.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Both conditions must hold: the "status_check" preferences hold contact_no, which the
        // drawer's contact dialog later shows, and Splash has started its next screen. That intent
        // is not followed; the login screen is built directly below.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("status_check", 0).contains("contact_no")
                && shadowOf(splash).getNextStartedActivity() != null);
        // Built visible so the views are laid out and the clicks below reach them.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.editText_password)).setText("secret12");
        // The click sends the login request. follow then idles the looper until the login screen
        // starts its next activity, and builds that one.
        login.findViewById(R.id.btn_login).performClick();
        // The cast expects that next activity to be MainDashboard; any other class ends the test
        // with a ClassCastException.
        return (MainDashboard) follow(login);
    }

    /** The first shown view under root whose text is text, on its pagers' current pages. */
    private static TextView find(View root, String text) {
        // Matches any TextView, which includes Buttons and EditTexts.
        return find(root, text, TextView.class);
    }

    /**
     * Depth-first search in child order: the first match wins, even when a later view with the
     * same text is also on screen.
     */
    private static <T extends TextView> T find(View root, String text, Class<T> type) {
        // A view matches only if it has the given type, is shown (it and each ancestor visible),
        // lies on the current page of every pager above it, and holds exactly this text.
        // contentEquals compares characters, so styled text also matches. An empty string matches
        // the first shown empty field, which the search test uses to reach the query box.
        if (type.isInstance(root) && root.isShown() && onShownPages(root) && text.contentEquals(((TextView) root).getText()))
            return type.cast(root);
        // Only groups are searched further; leaf views that don't match end this branch.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The type is passed down so a typed search never returns a plain TextView.
                T t = find(((ViewGroup) root).getChildAt(i), text, type);
                if (t != null) return t;
            }
        // null when nothing matches; callers wait with waitFor until this is non-null.
        return null;
    }

    /** Whether each pager above the view shows the page that holds it. */
    private static boolean onShownPages(View view) {
        // Climbs from the view to the root. The child just under a ViewPager is a page, and that
        // page is current only when its left edge equals the pager's scrollX. Example: 360 px
        // pages, pager scrolled to 360: the page at left 0 fails, the one at left 360 passes.
        // Neighbouring pages the pager keeps laid out would count as shown without this check.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent())
            if (v.getParent() instanceof ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX()) return false;
        // Also true for a view with no pager above it.
        return true;
    }

    /** Waits for the text to show on the screen, then taps it (or the tab or row holding it) and lets pages slide. */
    private static void tap(Activity a, String text) {
        // Only this activity's window is searched; views in dialogs live in other windows.
        View root = a.getWindow().getDecorView();
        // Waits because the text often arrives with a server reply.
        waitFor(() -> find(root, text) != null);
        // Searched again, since the waiting lambda keeps no result; waitFor has idled once more
        // after the condition held.
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v instanceof TabLayout.TabView) && v.getParent() instanceof View) v = (View) v.getParent();
        // Before this click, the loop climbs from the text to the nearest ancestor that has a
        // click listener, or to a TabLayout tab view, which handles its own clicks. A tab label's
        // text view has neither, so a tab is selected through its TabView. If nothing qualifies,
        // the climb ends at the root view.
        v.performClick();
        // Pages slide over the next frames, which a device draws: let them slide, then draw once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The decor view draws into a throwaway bitmap, which runs one draw pass, as a device does
        // each frame, for work that waits for a draw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // An always-true condition makes waitFor just idle the main looper once, running whatever
        // the draw posted.
        waitFor(() -> true);
    }

    /** Takes a test the way the test engine does: testget, teststart, testsubmit; returns the report id. */
    private int attempt(int testId) throws Exception {
        // The same base URL whose port AppRun bound the stub server to.
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // No method is set, so this is a GET; it is sent when a header is first read.
        HttpURLConnection get = (HttpURLConnection) new URL(base + "/api/v1/testapp/testget/" + testId).openConnection();
        // The session cookie that Prefs holds after logIn; without logIn the empty default is
        // sent.
        get.setRequestProperty("X-Device-Logged-In-Auth", Prefs.getString("cookie", ""));
        // Reading the header sends the request; the test token it returns goes with both posts
        // below.
        String testAuth = get.getHeaderField("X-Device-Test-Auth");
        // The test is started before it is submitted, in the order the test engine uses.
        post(base + "/api/v1/testapp/teststart", testAuth, "{}");
        // Submits no answers. For testId 105 the body is {"test_id":105,"user_input":[]}.
        String done = post(base + "/api/v1/testapp/testsubmit", testAuth, "{\"test_id\":" + testId + ",\"user_input\":[]}");
        // The report id sits at result.data.rid; tests compare it with the id the app passes to
        // ResultActivity.
        return new JSONObject(done).getJSONObject("result").getJSONObject("data").getInt("rid");
    }

    /**
     * Posts the JSON with both auth headers and returns the whole reply body as one string.
     */
    private static String post(String url, String testAuth, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        // Without this, getOutputStream refuses to open a request body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("X-Device-Logged-In-Auth", Prefs.getString("cookie", ""));
        c.setRequestProperty("X-Device-Test-Auth", testAuth);
        // The body is written as UTF-8 to match the declared JSON content type.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a rejected post fails the calling test.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The view with the id in the list row that shows the text. */
    private static View inRow(Activity a, String text, int id) {
        // Searches this activity's window, as tap does.
        View root = a.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        // Found again after the wait, since the waiting lambda keeps no result.
        View v = find(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        // The climb stops at the first ancestor holding a view with this id, which is the row
        // itself. So among rows that each have, say, button_start_test, the button returned is the
        // one in the row showing the text.
        return v.findViewById(id);
    }

    /** Waits for the picture the server sends to replace the layout's placeholder drawable. */
    private static void showsPicture(View image, Class<? extends Drawable> type) {
        // The layout's placeholder is replaced when the image arrives; the type picks the expected
        // kind: BitmapDrawable for raster pictures, PictureDrawable for SVG ones.
        waitFor(() -> type.isInstance(((ImageView) image).getDrawable()));
    }

    /**
     * The short class name of the next started activity, its action when the intent names no
     * component (as for the share chooser), or null when nothing started.
     */
    private static String started(Activity a) {
        // Taking the intent removes it from the shadow's queue, so a second call sees the one
        // after it.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    @Test
    public void dashboardShowsCategoriesPopularExamsAndOffers() throws Exception {
        // Every test that needs the drawer, tabs or session cookie starts with logIn.
        MainDashboard dash = logIn();
        // The slider's first offer, before it moves on
        waitFor(() -> dash.findViewById(R.id.blur_back2) != null);
        // The offer's image must have loaded before the click.
        showsPicture(dash.findViewById(R.id.blur_back2), BitmapDrawable.class);
        dash.findViewById(R.id.blur_back2).performClick();
        // Read right after the click without waiting: the offer opens its page at once.
        Intent offer = shadowOf(dash).getNextStartedActivity();
        assertEquals(".Views.AppWebView", offer.getComponent().getShortClassName());
        assertTrue(offer.getStringExtra("url").endsWith("/static/offers/about.html"));
        // The third offer, a page offer that names no page, opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        dash.findViewById(R.id.blur_back2).performClick();
        assertNull(shadowOf(dash).getNextStartedActivity());
        // The tab's label resolves to its TabView in tap, which selects the tab.
        tap(dash, "Popular Exams");
        assertNotNull(find(dash.getWindow().getDecorView(), "Bank PO Prelims"));
        // Popular exams show raster pictures.
        showsPicture(inRow(dash, "Bank PO Prelims", R.id.imageView7), BitmapDrawable.class);
        tap(dash, "All Exams");
        assertNotNull(find(dash.getWindow().getDecorView(), "Teaching"));
        // "All Exams" alone heads the categories, with no breadcrumb separators.
        assertNull(find(dash.getWindow().getDecorView(), dash.getString(R.string.breadcrumb_separator)));
        // The L0 icons are SVG
        showsPicture(inRow(dash, "Teaching", R.id.imageView7), PictureDrawable.class);
        // Tapping a category opens the exam list for it.
        tap(dash, "Banking");
        Intent exams = shadowOf(dash).getNextStartedActivity();
        assertEquals(ExamList.class.getName(), exams.getComponent().getClassName());
        assertEquals(1, exams.getIntExtra("id", 0));
    }

    @Test
    public void allExamsShowWhenPopularExamsFail() throws Exception {
        // Only the live stats path fails; the catalogue paths still answer.
        server.failWith("/api/v2/live_stats", 500);
        MainDashboard dash = logIn();
        waitFor(() -> find(dash.getWindow().getDecorView(), "Teaching") != null);
        // The popular-exams tab strip is hidden, while the categories still show.
        assertEquals(View.GONE, dash.findViewById(R.id.tl_exam).getVisibility());
    }

    @Test
    public void browseAnExamFromL0ToL2AndBack() throws Exception {
        // A fresh login, as in each test.
        MainDashboard dash = logIn();
        tap(dash, "All Exams");
        tap(dash, "Banking");
        // The category tap started ExamList; follow builds it.
        Activity list = follow(dash);
        tap(list, "Bank PO");
        waitFor(() -> find(list.getWindow().getDecorView(), "Bank PO Prelims") != null);
        // Level-2 exams show raster pictures.
        showsPicture(inRow(list, "Bank PO Prelims", R.id.imageView7), BitmapDrawable.class);
        // Its holder bound to the exam without a picture, as on scrolling, shows no picture.
        RecyclerView l2s = list.findViewById(R.id.rv_exams2);
        // Position 0 is the exam with a picture; rebinding its holder to position 1 checks that
        // the old bitmap is cleared, not kept.
        RecyclerView.ViewHolder row = l2s.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) l2s.getAdapter()).bindViewHolder(row, 1);
        assertFalse(((ImageView) row.itemView.findViewById(R.id.imageView7)).getDrawable() instanceof BitmapDrawable);
        ((RecyclerView.Adapter) l2s.getAdapter()).bindViewHolder(row, 0);
        // The level-1 breadcrumb brings back the level-1 list, which holds Bank Clerk.
        list.findViewById(R.id.level1).performClick();
        assertNotNull(find(list.getWindow().getDecorView(), "Bank Clerk"));
        // Back to the level-2 list before choosing an exam.
        list.findViewById(R.id.level2).performClick();
        tap(list, "Bank PO Prelims");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MainTestListScreen.class.getName(), next.getComponent().getClassName());
        // The exam list finishes itself when it opens the test list.
        assertTrue(list.isFinishing());

        // The test list's level-2 breadcrumb reopens the exams; a level-1 list arriving last leaves them shown.
        server.delay("/api/v1/ecatalog/L1/", 1000);
        // Built from the captured intent, so the test list gets exactly the extras the exam list
        // sent.
        Activity tests = Robolectric.buildActivity(MainTestListScreen.class, next).setup().visible().get();
        tests.findViewById(R.id.lvl2).performClick();
        // The breadcrumb starts an exam list, which follow builds.
        Activity exams = follow(tests);
        RecyclerView level1 = exams.findViewById(R.id.rv_exams1);
        // The level-1 answer, delayed by a second, arrives after the level-2 list is shown.
        waitFor(() -> level1.getAdapter() != null);
        // Even so, the level-1 list stays hidden.
        assertEquals(View.GONE, level1.getVisibility());
        assertEquals(View.VISIBLE, exams.findViewById(R.id.rv_exams2).getVisibility());

        // A category the server doesn't know: the screen says so.
        Robolectric.buildActivity(ExamList.class, new Intent(dash, ExamList.class).putExtra("id", 99).putExtra("title", "Nursing")).setup().visible();
        // Category 99 has no exams on the server, which the screen reports in a toast.
        waitFor(() -> "No Items Found!".equals(ShadowToast.getTextOfLatestToast()));

        // Level 2 can't load: the screen says so and stops its spinner.
        exams.findViewById(R.id.level1).performClick();
        // With the server stopped, the next request cannot connect; AppRun's teardown still calls
        // stop.
        server.stop();
        tap(exams, "Bank PO");
        waitFor(() -> exams.getString(R.string.network_fail_message_one).equals(ShadowToast.getTextOfLatestToast()));
        // The spinner is hidden after the failure.
        assertEquals(View.GONE, exams.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void testListOpensFreeTestsLockedPlansAndOffersReattempt() throws Exception {
        MainDashboard dash = logIn();
        // Taking test 101 first makes its row offer a re-attempt below.
        attempt(101);
        // The map names the three levels by name and id, as the exam list passes them.
        HashMap<String, DataList> map = new HashMap<>();
        map.put("lvl1", new DataList("Banking", 1));
        map.put("lvl2", new DataList("Bank PO", 11));
        map.put("lvl3", new DataList("Bank PO Prelims", 111));
        ActivityController<MainTestListScreen> run = Robolectric.buildActivity(MainTestListScreen.class,
                new Intent(dash, MainTestListScreen.class).putExtra("map", map).putExtra("search", false)).setup().visible();
        Activity tests = run.get();
        // Free tests sit under this tab.
        tap(tests, "Free Mock Tests");
        // Test 101 was attempted above, so its button reads "Re attempt".
        assertEquals("Re attempt", ((TextView) inRow(tests, "Bank PO Prelims Mock Test 1", R.id.button_start_test)).getText().toString());
        inRow(tests, "Bank PO Mini Mock", R.id.button_start_test).performClick();
        Intent start = shadowOf(tests).getNextStartedActivity();
        assertEquals(".Views.InstructionActivity", start.getComponent().getShortClassName());
        // The mini mock's test id is 102.
        assertEquals(102, start.getIntExtra("id", 0));
        tap(tests, "Premium Mock Tests");
        inRow(tests, "Bank PO Premium Mock 1", R.id.button_start_test).performClick();
        Intent plans = shadowOf(tests).getNextStartedActivity();
        assertEquals(".Views.ShowPlans", plans.getComponent().getShortClassName());
        // A locked premium test opens the plans for package 1111.
        assertEquals(1111, plans.getIntExtra("id", 0));
        // Turned, the screen is made again from its intent and shows the tabs again.
        tap(run.recreate().get(), "Free Mock Tests");
    }

    @Test
    public void searchFromDashboardOpensExamsAndSaysWhenNothingMatches() throws Exception {
        MainDashboard dash = logIn();
        // The search bar opens a dialog rather than a screen.
        dash.findViewById(R.id.ll_search).performClick();
        // An empty string finds the dialog's first empty text field, the query box.
        EditText query = (EditText) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "", EditText.class);
        query.setText("zzz");
        // Typing starts the search; the reply shows as a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No exams found for \"zzz\"", ShadowToast.getTextOfLatestToast());
        // Clearing the query gives its own prompt toast.
        query.setText("");
        waitFor(() -> "Type an exam name to search".equals(ShadowToast.getTextOfLatestToast()));
        query.setText("prelims");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waiting for another match shows that the results have been filled before one row is
        // taken.
        waitFor(() -> find(dialog, "Bank Clerk Prelims") != null);
        View row = find(dialog, "Bank PO Prelims");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The click goes to the row holding the name, found by climbing to the first view with a
        // listener.
        row.performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(MainTestListScreen.class.getName(), next.getComponent().getClassName());
        // The exam id arrives under "idsearch", not "id".
        assertEquals(111, next.getIntExtra("idsearch", 0));
    }

    @Test
    public void myTestsTabOpensTheTestListWithTheCategories() throws Exception {
        MainDashboard dash = logIn();
        // From the home tab, the drawer's "All Tests" opens the list.
        dash.findViewById(R.id.tv_all_test).performClick();
        // The drawer item starts the test list.
        assertEquals(TestListActivity.class, follow(dash).getClass());
        // With show_bought_packages set, the dashboard starts the test list by itself, which
        // follow picks up.
        ActivityController<MainDashboard> c = Robolectric.buildActivity(MainDashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), MainDashboard.class).putExtra("show_bought_packages", true)).setup().visible();
        Activity all = follow(c.get());
        assertEquals(TestListActivity.class, all.getClass());
        tap(all, "Teaching");
        // A category tap in the test list opens the exam list.
        assertEquals(".Views.ExamList", started(all));
        // Turning the phone recreates the dashboard: no second list is stacked, the button opens one.
        MainDashboard turned = c.recreate().get();
        // The button gets its listener once the recreated dashboard is ready.
        waitFor(() -> turned.findViewById(R.id.btn_full_test_series).hasOnClickListeners());
        // Recreating the dashboard starts nothing on its own.
        assertNull(started(turned));
        turned.findViewById(R.id.btn_full_test_series).performClick();
        // The button starts the test list.
        assertEquals(".Views.TestListActivity", started(turned));
    }

    @Test
    public void testListLeftBeforeItsCategoriesArrive() throws Exception {
        // A server that takes the request and answers only once the user has closed the screen
        server.stop();
        // A plain socket on the app's port takes the connection but never replies by itself.
        try (ServerSocket slow = new ServerSocket(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort())) {
            // accept gives up after 15 seconds if the screen sends nothing.
            slow.setSoTimeout(15000);
            ActivityController<TestListActivity> c = Robolectric.buildActivity(TestListActivity.class).setup().visible();
            // Blocks until the test list's request arrives.
            Socket request = slow.accept();
            c.get().findViewById(R.id.iv_close).performClick();
            // The screen is closed and destroyed while its request is still pending.
            c.pause().stop().destroy();
            // Closing the socket fails the request only now, after the activity is gone.
            request.close();
        }
        // For three seconds the looper idles repeatedly, so the failure's callbacks run; the test
        // passes if none of them throws.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void attemptedTestsOpenTheirReportAndNoneLeadsToTheTests() throws Exception {
        MainDashboard dash = logIn();
        // With no attempts yet, the Attempted tab shows its empty state.
        tap(dash, "Attempted");
        tap(dash, "Go to tests");
        // "Go to tests" switches the pager to its first page.
        assertEquals(0, ((ViewPager) dash.findViewById(R.id.vp_dashbord)).getCurrentItem());
        // The report id of a fresh attempt, to compare with the one the row opens.
        int rid = attempt(105);
        // The "tab" extra "1" opens the dashboard on the Attempted tab.
        MainDashboard again = Robolectric.buildActivity(MainDashboard.class,
                new Intent(dash, MainDashboard.class).putExtra("tab", "1")).setup().visible().get();
        tap(again, "Quant and Reasoning Sectional");
        Intent report = shadowOf(again).getNextStartedActivity();
        assertEquals(".Views.ResultActivity", report.getComponent().getShortClassName());
        // The row passes its report id on to ResultActivity.
        assertEquals(rid, report.getIntExtra("id", 0));
    }

    @Test
    public void attemptedTestsLoadTheNextPageAfterAFailedOne() throws Exception {
        MainDashboard dash = logIn();
        // Eleven attempts: test 102 first, then ten of test 105.
        for (int i = 0; i < 11; i++) attempt(i == 0 ? 102 : 105);
        MainDashboard again = Robolectric.buildActivity(MainDashboard.class,
                new Intent(dash, MainDashboard.class).putExtra("tab", "1")).setup().visible().get();
        waitFor(() -> find(again.getWindow().getDecorView(), "Quant and Reasoning Sectional") != null);
        View row = find(again.getWindow().getDecorView(), "Quant and Reasoning Sectional");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row;
        // The first page shows ten of the eleven rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Offline at the foot of the list: the loading row goes again and the rows shown stay.
        server.stop();
        // Scrolling to the last row asks for the next page, which fails while offline.
        list.scrollToPosition(9);
        long end = System.currentTimeMillis() + 3000;
        // After three seconds of idling, only the ten rows remain: the loading row is gone and no
        // rows were lost.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(10, list.getAdapter().getItemCount());
        // Back online, scrolling to the foot again brings the next page.
        server.start();
        // Scrolling away and back makes the list ask again.
        list.scrollToPosition(0);
        waitFor(() -> true);
        list.scrollToPosition(9);
        // Eleven rows, the last with the same view type as a test row, so it is data and not a
        // loading row.
        waitFor(() -> list.getAdapter().getItemCount() == 11 && list.getAdapter().getItemViewType(10) == list.getAdapter().getItemViewType(0));
        list.scrollToPosition(10);
        // Test 102, the first taken, shows on the second page.
        waitFor(() -> find(again.getWindow().getDecorView(), "Bank PO Mini Mock") != null);
    }

    @Test
    public void upcomingTestsFromTheDrawerStartTheOngoingOne() throws Exception {
        // A phone in India, while the server's times are UTC
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone is process-wide, so it is restored in the finally block for later
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            MainDashboard dash = logIn();
            View upcomingItem = dash.findViewById(R.id.tv_upcoming_tests);
            // The drawer item shows only with the classroom assistant that Splash stored as on.
            assertEquals(View.VISIBLE, upcomingItem.getVisibility());
            upcomingItem.performClick();
            Activity upcoming = follow(dash);
            inRow(upcoming, "Live Quant Test", R.id.button_attempt_test).performClick();
            Intent start = shadowOf(upcoming).getNextStartedActivity();
            assertEquals(".Views.InstructionActivity", start.getComponent().getShortClassName());
            // The ongoing test's id is 106.
            assertEquals(106, start.getIntExtra("id", 0));
            // A closed test explains itself in a popup, which a tap on it closes.
            inRow(upcoming, "Closed Live Mock", R.id.button_attempt_test).performClick();
            // The popup belongs to the application, so the shadow application holds it.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView msg = popup.getContentView().findViewById(R.id.tv_text_alert);
            assertEquals(upcoming.getString(R.string.expired_test_msg), msg.getText().toString());
            // Tapping the message closes the popup.
            msg.performClick();
            assertFalse(popup.isShowing());
            // The live group ends 24 hours after the server started: 0 days 23 hours left.
            RecyclerView groups = upcoming.findViewById(R.id.upcoming_test_list);
            // The first group's holder shows days and hours left.
            RecyclerView.ViewHolder row = groups.findViewHolderForAdapterPosition(0);
            Supplier<String> left = () -> ((TextView) row.itemView.findViewById(R.id.tv_days)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.tv_hour)).getText();
            assertEquals("0 23", left.get());
            // Its holder bound to the next group, as on scrolling, counts only that group down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ((RecyclerView.Adapter) groups.getAdapter()).bindViewHolder(row, 1);
            // One idle lets the rebound holder show the next group's time.
            waitFor(() -> true);
            String next = left.get();
            // Six hundred more milliseconds of looper time pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // The text stays as it was, so no timer from the first group writes to the holder.
            assertEquals(next, left.get());

            // A server error, then no network: the loading dialog closes and the screen says so.
            server.failWith("/api/v1/classroomAssistance", 503);
            for (int i = 0; i < 2; i++) {
                // Cleared first so an earlier toast can't satisfy the wait.
                ShadowToast.reset();
                upcomingItem.performClick();
                Activity failed = follow(dash);
                waitFor(() -> failed.getString(R.string.network_fail_message_one).equals(ShadowToast.getTextOfLatestToast()));
                // The loading dialog is closed after each failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                if (i == 0) server.stop();
            }
        } finally {
            // Restores the zone saved before the test.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drawerOpensEachScreenAndSendsFeedback() throws Exception {
        MainDashboard dash = logIn();
        // Each pair is an item's view id name and the short class name, or for share the chooser
        // action, that the item starts.
        String[][] items = {{"tv_my_profile", ".Views.MyProfile"}, {"tv_promo_code", ".Views.ActivationKeyActivity"},
                {"tv_settings", ".Views.SettingsActivity"}, {"tv_share", Intent.ACTION_CHOOSER}};
        for (String[] item : items) {
            // Views are looked up by id name through the resource table.
            dash.findViewById(dash.getResources().getIdentifier(item[0], "id", dash.getPackageName())).performClick();
            assertEquals(item[1], started(dash));
        }
        dash.findViewById(R.id.tv_all_test).performClick();
        waitFor(() -> true);
        // The "All Tests" item moves the pager to item 3.
        assertEquals(3, ((ViewPager) dash.findViewById(R.id.vp_dashbord)).getCurrentItem());
        dash.findViewById(R.id.tv_contact_us).performClick();
        // The contact dialog shows the phone and email from the status Splash stored, on two
        // lines.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+91 90000 00000\nsupport@testseries.example"));
        dash.findViewById(R.id.tv_rate).performClick();
        // The rating dialog has its own rate view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_rate));
        dash.findViewById(R.id.tv_help_center).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        ((EditText) help.findViewById(R.id.et_type)).setText(MainDashboard.feedback_list.get(0));
        help.findViewById(R.id.send_feedback).performClick();
        // With no subject, nothing is sent and a toast asks for one.
        assertEquals(dash.getString(R.string.enter_subject), ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.et_subject)).setText("Timer");
        ((EditText) help.findViewById(R.id.et_description)).setText("The timer stops when I pause.");
        help.findViewById(R.id.send_feedback).performClick();
        // Exactly one feedback record reaches the server.
        waitFor(() -> server.records("feedback").size() == 1);
        // The subject travels in the "sub" field.
        assertEquals("Timer", server.records("feedback").get(0).getAsJsonObject().get("sub").getAsString());

        // An error reply keeps the typed feedback and says it failed.
        dash.findViewById(R.id.tv_help_center).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_type)).setText(MainDashboard.feedback_list.get(0));
        ((EditText) again.findViewById(R.id.et_subject)).setText("Timer");
        ((EditText) again.findViewById(R.id.et_description)).setText("Still stops.");
        // The feedback path answers 503 from here on.
        server.failWith("/api/v1/userfeedback", 503);
        again.findViewById(R.id.send_feedback).performClick();
        // A new dialog replaces the help dialog as the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != again);
        // The new dialog's body gives the network failure message.
        assertEquals(dash.getString(R.string.network_fail_message_one),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_body)).getText().toString());
        // The help dialog stays open, so the typed feedback is kept.
        assertTrue(again.isShowing());
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        // Each pair is a path appended to the site's host and the short class name of the screen
        // it opens.
        String[][] links = {{"#dashboard", ".Views.MainDashboard"}, {"/u/my_report/42", ".Views.ResultActivity"},
                {"/testapp/101", ".Views.InstructionActivity"}, {"/cart/exam_package/501", ".Views.CartActivity"},
                {"/tests/111", ".Views.ShowPlans"}, {"/my_profile#TS_Pack_bought", ".Views.MainDashboard"},
                {"/my_profile", ".Views.MyProfile"}};
        for (String[] link : links) {
            // A VIEW intent as the system sends for a link.
            Activity a = Robolectric.buildActivity(DeepLinkingActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://testportal.example" + link[0]))).setup().get();
            Intent[] next = new Intent[1];
            // The deep-link screen may look something up first, so its start is awaited.
            waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
            // The path is the failure message, naming the link that failed.
            assertEquals(link[0], link[1], next[0].getComponent().getShortClassName());
            // Report links carry the report id.
            if (link[0].contains("my_report")) assertEquals(42, next[0].getIntExtra("id", 0));
            // Cart links carry the package id as a string.
            if (link[0].contains("cart")) assertEquals("501", next[0].getStringExtra("pack_id"));
            if (link[0].contains("tests")) assertEquals(1111, next[0].getIntExtra("id", 0));
            // A profile link to bought packages opens dashboard tab "3".
            if (link[0].contains("TS_Pack")) assertEquals("3", next[0].getStringExtra("tab"));
        }
    }
}
