/*
 * Checks that the launcher, given a config that turns ads off, hands on to MainActivity, and that
 * home list entries open the expected screens with the expected extras. The launcher runs against
 * a local config server, which is stopped before MainActivity is built from the captured intent.
 * click finds an entry by its title, clicks it and returns the intent it started.
 */
package ixtario.vnoas.vnoasdqr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import configserver.ConfigServer;
import ixtario.vnoas.vnoasdqr.activity.LauncherActivity;
import ixtario.vnoas.vnoasdqr.activity.Main1Activity;
import ixtario.vnoas.vnoasdqr.activity.PictureActivity;
import ixtario.vnoas.vnoasdqr.activity.PrivacyActivity;
import ixtario.vnoas.vnoasdqr.activity.SimplePlayer;
import ixtario.vnoas.vnoasdqr.activity.musical.PianoActivity;
import ixtario.vnoas.vnoasdqr.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherHandsOnToTheHomeScreenWhoseEntriesOpenTheirScreens() {
        // Set before the launch, as LauncherActivityTest does before each of its tests.
        AppConfig.configKey = "1";
        // With closeAd 1 for the package, LauncherActivityTest expects the launcher to start
        // MainActivity at once without a splash, so toMain is captured directly.
        ConfigServer server = ConfigServer.start(8765, "{\"configs\":{\"ixtario.vnoas.vnoasdqr\":{\"code\":200,\"closeAd\":1}}}");
        Intent toMain;
        try {
            LauncherActivity launcher = ixtario.vnoas.vnoasdqr.activity.LauncherActivityTest.launch();
            toMain = shadowOf(launcher).getNextStartedActivity();
        } finally {
            server.stop();
        }
        // Built from the launcher's own intent so any extras it passes reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ListView list = main.findViewById(R.id.list);

        Intent opened = click(main, list, "调音器");
        assertEquals(Main1Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PianoActivity.class.getName(), click(main, list, "钢琴").getComponent().getClassName());
        opened = click(main, list, "《时间煮雨》");
        assertEquals(PictureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("《时间煮雨》", opened.getStringExtra("paramsTitle"));
        // The expected picture is the image of the first entry in ArticleModel's data, passed as
        // paramsPicture1.
        assertEquals(ixtario.vnoas.vnoasdqr.entity.ArticleModel.getData().get(0).img, opened.getStringExtra("paramsPicture1"));
        // This entry is chosen by its position, 15, and its title is then read back for the click.
        // It must open SimplePlayer with an android.resource uri.
        opened = click(main, list, list.getAdapter().getItem(15).toString());
        assertEquals(SimplePlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals("android.resource", android.net.Uri.parse(opened.getStringExtra("rawId")).getScheme());
        opened = click(main, list, "用户协议");
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        // The fallback of 0 differs from the expected 1, so a missing extra fails the check.
        assertEquals(1, opened.getIntExtra("type", 0));
    }

    private static Intent click(MainActivity main, ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The match uses equals against the adapter items, so the titles must be strings with
            // exactly these characters.
            if (title.equals(list.getAdapter().getItem(i))) {
                // No item view is passed. Position and id are both i.
                list.performItemClick(null, i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // Fails the test when no entry has the title.
        throw new AssertionError("no entry " + title);
    }
}
