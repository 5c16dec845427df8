/*
 * Drives GuitarSimulatorActivity's six string buttons. It checks that each button plays only its
 * own SoundPool sample, and that tapping the ten-note SONG sequence starts the MediaPlayer. Other
 * checks cover a long press that clears the input (which stops playback and toasts the digits),
 * the song stopping after its stubbed one-second length, the back button, releasing the player on
 * destroy, and the input wrapping at ten taps. setUp gives every media source a 1000 ms duration
 * with no preparation delay, so playback ends after exactly one virtual second.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import ixtario.vnoas.vnoasdqr.R;
import ixtario.vnoas.vnoasdqr.common.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class GuitarSimulatorActivityTest {
    /**
     * Entries are indexed by 1-based string number, so tap subtracts one.
     */
    private static final int[] STRINGS = {R.id.x_1, R.id.x_2, R.id.x_3, R.id.x_4, R.id.x_5, R.id.x_6};
    /**
     * String numbers in tap order; joined as digits they give the "2356665633" the toast shows.
     */
    private static final int[] SONG = {2, 3, 5, 6, 6, 6, 5, 6, 3, 3};
    private GuitarSimulatorActivity activity;

    @Before
    public void setUp() {
        AppConfig.closeAd = true;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(GuitarSimulatorActivity.class).setup().get();
    }

    private void tap(int... strings) {
        for (int s : strings) {
            activity.findViewById(STRINGS[s - 1]).performClick();
        }
    }

    @Test
    public void stringsPlayTheirSamplesAndTheSequencePlaysTheSong() throws Exception {
        // soundPool is private, so reflection fetches it to get its shadow.
        Field field = GuitarSimulatorActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(activity));
        // samples[j] is the expected sample for string j+1; clearPlayed before each tap means only
        // the tapped string's sample may show as played.
        int[] samples = {R.raw.g01, R.raw.a01, R.raw.a02, R.raw.g04, R.raw.a03, R.raw.a04};
        for (int i = 0; i < 6; i++) {
            pool.clearPlayed();
            tap(i + 1);
            for (int j = 0; j < 6; j++) {
                assertEquals(i == j, pool.wasResourcePlayed(samples[j]));
            }
        }
        activity.findViewById(R.id.more_01).performClick();
        tap(SONG);
        assertTrue(activity.mediaPlayer.isPlaying());

        // The long press stops the song and toasts the digits entered so far, which are the ten
        // SONG digits.
        activity.findViewById(R.id.clean_01).performLongClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals("2356665633", ShadowToast.getTextOfLatestToast());
        tap(SONG);
        assertTrue(activity.mediaPlayer.isPlaying());
        // 1000 ms equals the stubbed duration, so the song completes and isPlaying turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.mediaPlayer.isPlaying());
        tap(SONG);
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.findViewById(R.id.back_01).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingReleasesThePlayer() {
        ActivityController<GuitarSimulatorActivity> controller = Robolectric.buildActivity(GuitarSimulatorActivity.class).setup();
        // A full teardown should release the player, which in the shadow's state model ends in
        // END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
    }

    @Test
    public void inputWrapsAtTenTaps() {
        // The tenth tap clears the input, so the song's last note lands alone.
        tap(1);
        // Trace: tap(1) is tap one, SONG's first nine notes are taps two to ten, the tenth tap
        // clears, and SONG's last 3 is left alone, so nothing plays.
        tap(SONG);
        assertFalse(activity.mediaPlayer.isPlaying());
        // The buffer holds one note, so nine more taps reach ten and clear it, leaving room for a
        // whole SONG that matches.
        tap(1, 1, 1, 1, 1, 1, 1, 1, 1);
        tap(SONG);
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}
