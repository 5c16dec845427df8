/*
 * Tests RhythmActivity's beat player. Start plays the accent at once, then tone1 every 500 ms, and
 * attaches a pendulum animation. A second start click stops playback and removes the animation.
 * The add button raises the tempo by one from 120, and the signature dialog sets the label from
 * two wheel picks. Other checks cover queued ticks being cleared on destroy and the add and reduce
 * buttons disabling at 20 and 400.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import ixtario.vnoas.vnoasdqr.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class RhythmActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(RhythmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startPlaysBeatsAndSwingsPendulum() throws Exception {
        // Frames then wait for the clock, so the endless swing does not move it on.
        ShadowChoreographer.setPaused(true);
        // setPaused must come before the activity is built so its frames never run on their own.
        RhythmActivity activity = Robolectric.buildActivity(RhythmActivity.class).setup().get();
        // soundPool is private, so reflection fetches it to get its shadow.
        Field field = RhythmActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(activity));
        View pendulum = activity.findViewById(R.id.iv_pendulum);

        activity.findViewById(R.id.qib_start).performClick();
        // The accent plays within 100 ms of start; the next beats at 500 and 1000 ms give the
        // tone1 counts of one and two below.
        idle(100);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1_1));
        assertNotNull(pendulum.getAnimation());
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1));
        idle(500);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.tone1).size());
        idle(500);
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.tone1).size());

        activity.findViewById(R.id.qib_start).performClick();
        assertNull(pendulum.getAnimation());
        activity.findViewById(R.id.qib_add).performClick();
        // 120 plus one click gives 121.
        assertEquals("121", text(activity, R.id.tv_bpm));

        activity.findViewById(R.id.jp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_view1)).performItemClick(null, 2, 2);
        ((WheelView) dialog.findViewById(R.id.wheel_view2)).performItemClick(null, 2, 2);
        dialog.findViewById(R.id.qib_confirm).performClick();
        // Index 2 on both wheels gives the "3/4" label.
        assertEquals("3/4", text(activity, R.id.jp));
    }

    @Test
    public void leavingStopsTheTicks() throws Exception {
        ActivityController<RhythmActivity> controller = Robolectric.buildActivity(RhythmActivity.class).setup();
        controller.get().findViewById(R.id.qib_start).performClick();
        idle(100);
        // tickHandler is private; pending messages with what 0 show that a tick is queued.
        Field field = RhythmActivity.class.getDeclaredField("tickHandler");
        field.setAccessible(true);
        Handler ticks = (Handler) field.get(controller.get());
        assertTrue(ticks.hasMessages(0));
        controller.pause().stop().destroy();
        // After destroy, a second of virtual time leaves no tick queued.
        idle(1000);
        assertFalse(ticks.hasMessages(0));
    }

    @Test
    public void bpmStaysWithin20And400() {
        RhythmActivity activity = Robolectric.buildActivity(RhythmActivity.class).setup().get();
        View add = activity.findViewById(R.id.qib_add);
        View reduce = activity.findViewById(R.id.qib_reduce);
        // 100 reductions from 120 land exactly on 20, where reduce disables.
        for (int i = 0; i < 100; i++) {
            reduce.performClick();
        }
        assertEquals("20", text(activity, R.id.tv_bpm));
        assertFalse(reduce.isEnabled());
        assertTrue(add.isEnabled());
        // 380 additions from 20 land exactly on 400, where add disables.
        for (int i = 0; i < 380; i++) {
            add.performClick();
        }
        assertEquals("400", text(activity, R.id.tv_bpm));
        assertFalse(add.isEnabled());
        assertTrue(reduce.isEnabled());
    }
}
