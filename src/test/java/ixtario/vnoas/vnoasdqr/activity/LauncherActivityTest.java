/*
 * Exercises how LauncherActivity turns a config reply into static flags in AppConfig and
 * BaseActivity and chooses between a splash and MainActivity. Each case serves JSON on port 8765
 * under a package name or config key. It runs the launcher until it finishes or fills the splash
 * container, then checks the flags and the started intent. Because the flags are static,
 * resetFlags restores them before each test and stopServer frees the port afterwards.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import ixtario.vnoas.vnoasdqr.MainActivity;
import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.common.AppConfig;
import ixtario.vnoas.vnoasdqr.common.BaseActivity;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Replaced on each launch(key, config), which stops the previous server first so the port can
     * be bound again.
     */
    private ConfigServer server;

    @Before
    public void resetFlags() {
        // The launcher writes these static flags, so without this reset a value left by one test
        // would change the outcome of the next.
        AppConfig.configKey = "1";
        AppConfig.closeAd = false;
        AppConfig.showSplash = false;
        AppConfig.adMode = 0;
        // flagRules expects this 60 000 to survive a non-numeric adDelay.
        BaseActivity.adDelayMillis = 60_000L;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the config under the key, then runs the launcher until it hands on or shows a splash. */
    private LauncherActivity launch(String key, String config) {
        if (server != null) {
            server.stop();
        }
        // The reply has the form {"configs":{key:config}}, so a key other than the one the app
        // asks for yields no entry.
        server = ConfigServer.start(8765, "{\"configs\":{\"" + key + "\":" + config + "}}");
        return launch();
    }

    /**
     * Shared with MainActivityTest. It polls for up to 10 s of wall time, each pass sleeping 20 ms
     * and advancing the main looper 100 ms, and returns the launcher even if neither end state was
     * reached.
     */
    public static LauncherActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        long end = System.currentTimeMillis() + 10_000;
        while (!launcher.isFinishing() && splash.getChildCount() == 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return launcher;
    }

    /**
     * Consumes the next started intent and returns its class name, or null when nothing was
     * started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String config(String obj, int closeAd) {
        // Every reply here has code 200, msg "ok", the given obj and closeAd, and vacation 2.
        // flagRules shows that 2 being used when adMode is unknown.
        return "{\"code\":200,\"msg\":\"ok\",\"obj\":" + obj + ",\"closeAd\":" + closeAd + ",\"vacation\":2}";
    }

    @Test
    public void configSetsTheFlagsThenTheSplashLeadsToMain() {
        LauncherActivity launcher = launch("ixtario.vnoas.vnoasdqr",
                config("{\"huawei\":\"0.9\",\"adMode\":\"4\",\"adDelay\":\"5\",\"zol\":\"\"}", 0));
        assertEquals(4, AppConfig.adMode);
        // adDelay "5" becomes 5 × 60 000 = 300 000 ms.
        assertEquals(300_000L, BaseActivity.adDelayMillis);
        assertFalse(AppConfig.closeAd);
        // Version "0.9" with an empty zol shows the splash.
        assertTrue(AppConfig.showSplash);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // Nothing starts while the splash shows. Clicking its child starts MainActivity and
        // finishes the launcher.
        assertNull(started(launcher));
        splash.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void flagRules() {
        launch("ixtario.vnoas.vnoasdqr", config("{\"adMode\":\"7\",\"adDelay\":\"x\"}", 0));
        // adMode "7" is not recognised, so the 2 from vacation is used instead.
        assertEquals("an unknown adMode keeps vacation", 2, AppConfig.adMode);
        assertEquals(60_000L, BaseActivity.adDelayMillis);

        LauncherActivity launcher = launch("ixtario.vnoas.vnoasdqr", config("{\"huawei\":\"1.0\",\"zol\":\"x\"}", 0));
        // Across this case and the next two, the version entry decides the splash whatever zol
        // holds: "1.0" hides it and "0.9" shows it. adMode 3 does not bring it back either.
        assertFalse("this version under review in this store", AppConfig.showSplash);
        assertEquals(MainActivity.class.getName(), started(launcher));
        launch("ixtario.vnoas.vnoasdqr", config("{\"huawei\":\"1.0\",\"zol\":\"\",\"adMode\":\"3\"}", 0));
        assertFalse(AppConfig.showSplash);
        launch("ixtario.vnoas.vnoasdqr", config("{\"huawei\":\"0.9\",\"zol\":\"x\"}", 0));
        assertTrue(AppConfig.showSplash);

        // An empty obj with closeAd 1 sets the flag and goes straight to MainActivity.
        launcher = launch("ixtario.vnoas.vnoasdqr", config("{}", 1));
        assertTrue(AppConfig.closeAd);
        assertEquals(MainActivity.class.getName(), started(launcher));
        launch("ixtario.vnoas.vnoasdqr", "{\"code\":200,\"closeAd\":0}");
        assertFalse("without obj closeAd follows the reply", AppConfig.closeAd);
        // A code of 500 still leaves closeAd true when the reply says 1.
        launch("ixtario.vnoas.vnoasdqr", "{\"code\":500,\"closeAd\":1}");
        assertTrue(AppConfig.closeAd);

        AppConfig.closeAd = false;
        // The key is switched so the server must answer under "ad.key" and not the package name.
        AppConfig.configKey = "ad.key";
        launch("ad.key", config("{\"status\":\"0\",\"huawei\":\"1.1\"}", 0));
        // The fresh false set above shows it is this reply that sets the flag.
        assertTrue("status 0 and 1.1 for this channel close ads", AppConfig.closeAd);
    }

    @Test
    public void failedRequestsAreRetriedTwiceThenMainOpens() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Binds the port directly so that every reply is a 200 whose body "oops" is not JSON.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        broken.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The length 4 matches the 4 bytes written.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        broken.start();
        try {
            LauncherActivity launcher = launch();
            // Three requests means the first attempt plus two retries before giving up.
            assertEquals(3, requests.get());
            assertEquals(MainActivity.class.getName(), started(launcher));
        } finally {
            broken.stop(0);
        }
        // With nothing listening on the port at all, the launcher still ends at MainActivity.
        assertEquals(MainActivity.class.getName(), started(launch()));
    }
}
