/*
 * Tests MetronomeActivity on the paused main looper, using idle to move virtual time so each tick
 * lands at a known millisecond. At the default tempo a beat comes every 500 ms in a four-beat bar.
 * tone1_1 plays on beat 0 and tone1 on the others, and the lit dot follows the beat. Further
 * checks cover the random-tempo button, the time-signature dialog, clamping typed bpm to 20..400,
 * the knob's square measuring and drag reports, ticks stopping after destroy, and a countdown
 * setting that carries into the next activity opened.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import ixtario.vnoas.vnoasdqr.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import musical.instruments.lib.view.MetronomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MetronomeActivityTest {

    private static MetronomeActivity open() {
        MetronomeActivity activity = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        // idle(0) runs only tasks due now, so the first beat has already sounded when open
        // returns.
        idle(0);
        return activity;
    }

    /**
     * Advances the main looper's virtual clock by ms and runs every task that falls due on the
     * way.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ShadowSoundPool sounds(MetronomeActivity activity) throws Exception {
        Field field = MetronomeActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(activity));
    }

    private static String text(MetronomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The beat whose dot is lit. */
    private static int litDot(MetronomeActivity activity) {
        RecyclerView dots = activity.findViewById(R.id.recycler_metronome);
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (dots.getChildAt(i).findViewById(R.id.v_dot).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void playsBarAndSetsTimeSignature() throws Exception {
        MetronomeActivity activity = open();
        ShadowSoundPool sounds = sounds(activity);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1_1));
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1));
        // Trace at 500 ms per beat: the accent at 0 leaves dot 0 at 250 ms, and the beat at 500
        // gives tone1 and dot 1 by 750.
        idle(250);
        assertEquals(0, litDot(activity));
        idle(500);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1));
        assertEquals(1, litDot(activity));
        sounds.clearPlayed();
        // From 750 to 1750 the beats at 1000 and 1500 are plain, ending on dot 3; the beat at 2000
        // starts a new bar with the accent on dot 0.
        idle(1000);
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1_1));
        assertEquals(3, litDot(activity));
        idle(500);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1_1));
        assertEquals(0, litDot(activity));

        activity.findViewById(R.id.qib_random).performClick();
        int bpm = Integer.parseInt(text(activity, R.id.tv_bpm));
        assertTrue(bpm >= 20 && bpm < 400);
        sounds.clearPlayed();
        // Three seconds without a tone1 show that the random button left the metronome stopped,
        // and qib_start then plays the accent at once.
        idle(3000);
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1));
        activity.findViewById(R.id.qib_start).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1_1));

        activity.findViewById(R.id.fl_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_view1)).performItemClick(null, 2, 2);
        ((WheelView) dialog.findViewById(R.id.wheel_view2)).performItemClick(null, 3, 3);
        // Picking index 2 on the first wheel and index 3 on the second yields "3/8", and the bar
        // shrinks to three dots.
        dialog.findViewById(R.id.qib_confirm).performClick();
        // 100 ms lets the dot list rebuild before its children are counted.
        idle(100);
        assertEquals("3/8", text(activity, R.id.tv_time));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_metronome)).getChildCount());
    }

    @Test
    public void bpmIsClampedAndSetsNextBeatInterval() throws Exception {
        MetronomeActivity activity = open();
        EditText input = activity.findViewById(R.id.tv_bpm1);
        // Typed values are clamped: 1000 shows 400, 5 shows 20, and empty text leaves 20 showing.
        input.setText("1000");
        assertEquals("400", text(activity, R.id.tv_bpm));
        input.setText("5");
        assertEquals("20", text(activity, R.id.tv_bpm));
        input.setText("");
        assertEquals("20", text(activity, R.id.tv_bpm));
        input.setText("60");
        assertEquals("60", text(activity, R.id.tv_bpm));

        ShadowSoundPool sounds = sounds(activity);
        idle(500);
        sounds.clearPlayed();
        // At 60 bpm the next tick misses at 999 ms and plays at 1000, pinning the 1000 ms interval
        // to the millisecond.
        idle(999);
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1));
        idle(1);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1));
    }

    @Test
    public void knobStaysSquareAndReportsTheClampedTempo() {
        MetronomeView knob = open().findViewById(R.id.metronome_view);
        int size = knob.getWidth();
        // The height spec is twice the width, yet the measured height equals the width.
        knob.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size * 2, View.MeasureSpec.EXACTLY));
        assertEquals(size, knob.getMeasuredHeight());

        List<Integer> reported = new ArrayList<>();
        knob.setOnProgressChangeListener(reported::add);
        knob.setProgress(399);
        // Touches are placed on a circle of radius a quarter of the size around the knob's centre.
        float c = size / 2f, r = size / 4f;
        knob.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c + r, c, 0));
        // Turning a quarter clockwise, from right of centre to below it, moves 399 to 424 while
        // dragging, so the drag reports unclamped values.
        knob.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, c, c + r, 0));
        assertEquals(424, (int) reported.get(reported.size() - 1));
        knob.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c, c + r, 0));
        // Releasing reports 400, the upper bound.
        assertEquals(400, (int) reported.get(reported.size() - 1));
    }

    @Test
    public void leavingStopsTheTicks() {
        ActivityController<MetronomeActivity> controller = Robolectric.buildActivity(MetronomeActivity.class).setup();
        idle(0);
        MetronomeActivity activity = controller.get();
        controller.pause().stop().destroy();
        // progress is read after destroy, and a further second of virtual time must leave it
        // unchanged.
        int progress = activity.progress;
        idle(1000);
        assertEquals(progress, activity.progress);
    }

    @Test
    public void storedCountdownDelaysStartOnReopen() throws Exception {
        MetronomeActivity first = open();
        // The countdown button shows 3 and leaves qib_start unselected, so it stops playback.
        first.findViewById(R.id.qib_countdown).performClick();
        assertEquals("3", text(first, R.id.countdown_view));
        assertFalse(first.findViewById(R.id.qib_start).isSelected());

        MetronomeActivity second = open();
        ShadowSoundPool sounds = sounds(second);
        // The second activity opens with the stored countdown, and tv_bpm stays hidden until the
        // countdown ends.
        assertEquals(View.GONE, second.findViewById(R.id.tv_bpm).getVisibility());
        idle(1000);
        idle(1000);
        assertEquals("1", text(second, R.id.countdown_view));
        assertFalse(sounds.wasResourcePlayed(R.raw.tone1_1));
        // The third second ends the countdown: the accent plays and tv_bpm reappears.
        idle(1000);
        assertTrue(sounds.wasResourcePlayed(R.raw.tone1_1));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_bpm).getVisibility());

        second.findViewById(R.id.qib_countdown).performClick();
        assertEquals("", text(second, R.id.countdown_view));
        // After the click clears the countdown text, a fresh activity plays the accent at once, so
        // the cleared setting is what was stored.
        assertTrue(sounds(open()).wasResourcePlayed(R.raw.tone1_1));
    }
}
