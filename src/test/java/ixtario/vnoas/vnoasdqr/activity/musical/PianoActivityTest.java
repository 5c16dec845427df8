/*
 * Tests the piano keyboard's touch hit-testing and its note-name labels. The board is taken to
 * hold 52 white keys across its whole scrollable width, so one key width is that width divided by
 * 52. Touch x positions are shifted left by the scroll that the seek bar sets. plays() taps a
 * point and checks the shared SoundManager pool for the expected sample, and drawKeyboard renders
 * into a bitmap so the shadow canvas records text draws.
 */
package ixtario.vnoas.vnoasdqr.activity.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.sound.SoundManager;
import instrument.piano.core.SoundIds;
import ixtario.vnoas.vnoasdqr.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import tech.oom.library.keyBoard.PianoKeyBoard;

@RunWith(RobolectricTestRunner.class)
public class PianoActivityTest {
    private PianoActivity activity;
    private PianoKeyBoard keyBoard;
    private float keyWidth;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        keyBoard = activity.findViewById(R.id.keyboard);
        // Full width is the maximum scroll plus the visible width; for example, 4200 + 1000 over
        // 52 gives about 100.8 px per key.
        keyWidth = (keyBoard.getMaxMovePosition() + keyBoard.getWidth()) / 52f;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private boolean plays(float x, float y, int resId) {
        // SoundManager.soundPool is static and shared, so it is cleared first and only this tap
        // counts.
        shadowOf(SoundManager.soundPool).clearPlayed();
        touch(keyBoard, MotionEvent.ACTION_DOWN, x, y);
        touch(keyBoard, MotionEvent.ACTION_UP, x, y);
        return shadowOf(SoundManager.soundPool).wasResourcePlayed(resId);
    }

    private ShadowCanvas drawKeyboard() {
        // Drawing on a bitmap-backed canvas lets ShadowCanvas keep a history of the drawText
        // calls.
        Canvas canvas = new Canvas(Bitmap.createBitmap(keyBoard.getWidth(), keyBoard.getHeight(), Bitmap.Config.ARGB_8888));
        keyBoard.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void seekBarScrollsToMiddleCAndButtonsShowThenHideNoteNames() {
        SeekBar seekBar = activity.findViewById(R.id.activity_play_seek_bar);
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        // The test uses the progress as the keyboard's scroll in pixels and subtracts it from
        // every x below.
        int position = seekBar.getProgress();
        assertTrue(position > 0);
        float top = keyBoard.getHeight() * 0.1f;
        float bottom = keyBoard.getHeight() * 0.9f;
        // middle C is the 24th white key, C#4 lies on its right edge
        assertTrue(plays(keyWidth * 23.5f - position, bottom, SoundIds.NOTE_C4));
        // 24 widths is the C4/D4 border, and 0.1 of the height lies within the black key that sits
        // on it.
        assertTrue(plays(keyWidth * 24 - position, top, SoundIds.NOTE_CS4));

        assertEquals(0, drawKeyboard().getTextHistoryCount());
        activity.findViewById(R.id.button1).performClick();
        ShadowCanvas shown = drawKeyboard();
        // There is one label per white key, drawn left to right, so index 0 is A0, 23 is C4 and 51
        // is C8, each at 12 scaled pixels.
        assertEquals(52, shown.getTextHistoryCount());
        assertEquals("A0", shown.getDrawnTextEvent(0).text);
        assertEquals("C4", shown.getDrawnTextEvent(23).text);
        assertEquals("C8", shown.getDrawnTextEvent(51).text);
        assertEquals(activity.getResources().getDisplayMetrics().scaledDensity * 12,
                shown.getDrawnTextEvent(23).paint.getTextSize(), 0.01f);
        activity.findViewById(R.id.button2).performClick();
        assertEquals(0, drawKeyboard().getTextHistoryCount());
    }

    @Test
    public void touchNearBlackKeyEdgePlaysTheKeyUnderTheFinger() {
        // A#0 is 0.6 key widths wide, centred on the A0/B0 border, 0.6 of the height tall
        float y = keyBoard.getHeight() * 0.3f;
        // The key spans 0.7 to 1.3 widths, so one pixel either side of each edge lands on A#0 or
        // on a white neighbour.
        assertTrue(plays(keyWidth * 0.7f + 1, y, SoundIds.NOTE_AS0));
        assertTrue(plays(keyWidth * 0.7f - 1, y, SoundIds.NOTE_A0));
        assertTrue(plays(keyWidth * 1.3f - 1, y, SoundIds.NOTE_AS0));
        assertTrue(plays(keyWidth * 1.3f + 1, y, SoundIds.NOTE_B0));
        // The same one-pixel test at 0.6 of the height checks the black key's bottom edge.
        assertTrue(plays(keyWidth * 0.8f, keyBoard.getHeight() * 0.6f - 1, SoundIds.NOTE_AS0));
        assertTrue(plays(keyWidth * 0.8f, keyBoard.getHeight() * 0.6f + 1, SoundIds.NOTE_A0));
    }
}
