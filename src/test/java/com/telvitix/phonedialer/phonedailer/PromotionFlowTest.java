/*
 * Robolectric tests of the screens around the dialer: the launcher and its download, the
 * promoted-app grids of SkipActivity, Skip2Activity, MoreadActivity and ExitActivity, where each
 * screen's buttons and Back lead, and the AppPrefs3 storage. Each test starts with an empty
 * AppController.appList. Helpers start a screen and drain the main looper, and opened() reads the
 * next activity the application recorded as started, so each assertion checks one hop of
 * navigation.
 */
package com.telvitix.phonedialer.phonedailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.SplashExit.Activity.MainActivity;
import com.telvitix.phonedialer.phonedailer.act.DialerActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.AppController;
import com.telvitix.phonedialer.phonedailer.sdkad.AppData;
import com.telvitix.phonedialer.phonedailer.sdkad.AppPrefs3;
import com.telvitix.phonedialer.phonedailer.sdkad.ExitActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.MoreadActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.Skip2Activity;
import com.telvitix.phonedialer.phonedailer.sdkad.SkipActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.Thankyou;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PromotionFlowTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noApps() {
        AppController.appList.clear();
    }

    /** Starts the manifest's launcher and returns the screen it hands on to. */
    Intent launch() throws Exception {
        // The launcher is found from the manifest rather than named, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup();
        return next();
    }

    /** Waits up to 5 s for the next screen that the app starts; null when it starts none. */
    static Intent next() throws InterruptedException {
        // Up to 200 rounds of draining the looper and sleeping 25 ms, about 5 s in all, give
        // SplashActivity's worker thread time to finish its download and post back.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void launcherLoadsPromotedAppsThenOpensSkip() throws Exception {
        // A local HTTP server answers /apps.json with two apps; the launch only fills the list if
        // app_list_url in the test build points at this path.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        byte[] body = "[{\"AppName\":\"A\",\"PackageName\":\"a.b\"},{\"AppName\":\"B\",\"PackageName\":\"c.d\"}]".getBytes(StandardCharsets.UTF_8);
        server.createContext("/apps.json", exchange -> {
            // The length is sent up front and matches the body written just after.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Intent next = launch();
            assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, AppController.appList.size());
            assertEquals("c.d", AppController.appList.get(1).getPackageName());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void launcherWithNoServerOpensSkipWithAnEmptyList() throws Exception {
        // A stale entry is added first; with nothing answering, the download fails, and the list
        // must end up empty rather than keep this entry.
        AppController.appList.add(new AppData());
        assertEquals(SkipActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(AppController.appList.isEmpty());
    }

    /**
     * Fills appList with count entries (App0 with pkg.app0, and so on) before a screen reads it.
     */
    static void apps(int count) {
        for (int i = 0; i < count; i++) {
            AppData data = new AppData();
            data.setAppName("App" + i);
            data.setPackageName("pkg.app" + i);
            AppController.appList.add(data);
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The extra idle runs work the screen posts during start-up, such as finishing when the
        // list is empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String opened() {
        // Each call consumes one recorded start, so consecutive calls return successive screens in
        // order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    static RecyclerView grid(Activity screen, int cells) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Every grid screen is expected to use a three-column GridLayoutManager with one cell per
        // app.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(cells, grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void skipShowsTheGridAndSkipOpensMain() {
        apps(3);
        SkipActivity skip = start(SkipActivity.class);
        RecyclerView grid = grid(skip, 3);
        // Child 2 of the grid holds the third app; with three apps, all cells fit on screen.
        assertEquals("App2", ((TextView) grid.getChildAt(2).findViewById(R.id.txt_app_name)).getText().toString());
        skip.findViewById(R.id.txtimg).performClick();
        assertEquals(MainActivity.class.getName(), opened());
        skip.onBackPressed();
        assertTrue(skip.isFinishing());
    }

    @Test
    public void emptyListSendsSkipAndSkip2ToMainAndMoreadToExit() {
        for (Class<? extends Activity> screen : Arrays.asList(SkipActivity.class, Skip2Activity.class, MoreadActivity.class)) {
            // With no apps, each grid screen finishes itself at once and moves on; only
            // MoreadActivity goes to ExitActivity instead of MainActivity.
            assertTrue(start(screen).isFinishing());
            assertEquals(screen == MoreadActivity.class ? ExitActivity.class.getName() : MainActivity.class.getName(), opened());
        }
    }

    @Test
    public void installOpensTheStoreOrElseTheWebPage() {
        apps(1);
        start(SkipActivity.class).findViewById(R.id.installl_btn).performClick();
        // From SkipActivity, the install button targets the store app through a market: URI for
        // the package.
        assertEquals("market://details?id=pkg.app0", shadowOf(app).getNextStartedActivity().getDataString());
        ExitActivity exit = start(ExitActivity.class);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pkg.app0"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // A browser is registered only for the web URL, and checkActivities(true) makes starting
        // an intent that nothing resolves throw, so ExitActivity's install button must fall back
        // to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        exit.findViewById(R.id.installl_btn).performClick();
        assertEquals(web.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainOpensDialerAndMoreAppsAndBackOpensExit() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.dialer).performClick();
        assertEquals(DialerActivity.class.getName(), opened());
        main.findViewById(R.id.moreapps).performClick();
        assertEquals(Skip2Activity.class.getName(), opened());
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), opened());
    }

    @Test
    public void skip2ShowsTheGridAndBackOpensMain() {
        apps(2);
        Skip2Activity more = start(Skip2Activity.class);
        grid(more, 2);
        more.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened());
    }

    @Test
    public void exitCountsDownThenYesThanksAndCloses() {
        apps(1);
        ExitActivity exit = start(ExitActivity.class);
        grid(exit, 1);
        TextView yes = exit.findViewById(R.id.txt_exit);
        assertFalse(yes.isEnabled());
        // Six seconds of clock time run the countdown out, after which the button reads Yes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        assertEquals(Thankyou.class.getName(), opened());
        Thankyou thanks = start(Thankyou.class);
        // Three seconds passes Thankyou's two-second delay, so finishAffinity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void exitNoBackAndMoreAppsLeadOn() {
        ExitActivity exit = start(ExitActivity.class);
        // With an empty list, the no-internet notice is shown.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.txt_no_internet).getVisibility());
        exit.findViewById(R.id.txt_no).performClick();
        assertEquals(MainActivity.class.getName(), opened());
        exit.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened());
        exit.findViewById(R.id.moread).performClick();
        assertEquals(MoreadActivity.class.getName(), opened());
    }

    @Test
    public void moreadShowsTheGridAndBackReturnsToExit() {
        apps(3);
        MoreadActivity more = start(MoreadActivity.class);
        grid(more, 3);
        more.onBackPressed();
        assertEquals(ExitActivity.class.getName(), opened());
    }

    @Test
    public void appPrefsKeepEachAdSettingAcrossInstances() {
        new AppPrefs3(app).setonoff("on");
        new AppPrefs3(app).setAm_inter("inter-id");
        assertEquals("on", new AppPrefs3(app).getonoff());
        // AppPrefs3 keeps the on/off flag in the "USER PREFS" file under the key "password", which
        // is read here directly.
        assertEquals("on", app.getSharedPreferences("USER PREFS", 0).getString("password", ""));
        assertEquals("inter-id", new AppPrefs3(app).getAm_inter());
        // An ad id that was never set reads back as an empty string.
        assertEquals("", new AppPrefs3(app).getFb_inter());
    }
}
