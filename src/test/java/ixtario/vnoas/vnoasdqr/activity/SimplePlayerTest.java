/*
 * Checks that SimplePlayer plays the URL handed to SimplePlayer.start and shows its title both in
 * the top bar and once inside the player. It also checks that the media player is released on
 * destroy, and that the first back press leaves full screen while the second closes the screen.
 * setUp gives every source a 1000 ms duration and keeps the shadow of the latest created
 * MediaPlayer.
 */
package ixtario.vnoas.vnoasdqr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ixtario.vnoas.vnoasdqr.common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {
    private static final String URL = "android.resource://ixtario.vnoas.vnoasdqr/raw/demo_video";
    /**
     * The shadow of the most recently created MediaPlayer, set by the create listener.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
        // A preparation delay of 0 lets prepare finish on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
    }

    private ActivityController<SimplePlayer> open() {
        // A plain host activity lets the intent built by start be captured and replayed.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SimplePlayer.start(home, "示例视频", URL);
        return Robolectric.buildActivity(SimplePlayer.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void playsTheUrlUnderItsTitleAndReleasesOnClose() {
        ActivityController<SimplePlayer> controller = open();
        SimplePlayer activity = controller.get();
        // Idling lets preparation complete so playback has started before the state check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(URL), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("示例视频", activity.topBar.getTitleView().getText().toString());
        // The title appears exactly once inside the player view.
        assertEquals(1, find(activity.videoPlayer, "示例视频").size());
        controller.destroy();
        // END after destroy shows the player was released.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void backLeavesFullScreenBeforeClosing() {
        SimplePlayer activity = open().get();
        // The first view whose text contains "全屏" is clicked.
        find(activity.videoPlayer, "全屏").get(0).performClick();
        // e() is true after the full-screen click. The first back press makes it false without
        // finishing the activity.
        assertTrue(activity.videoPlayer.e());
        activity.onBackPressed();
        assertFalse(activity.videoPlayer.e());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
