/*
 * Draws an 88-key keyboard for note numbers 21 to 108 as a row of white keys with black keys drawn
 * over them, scrolled sideways by a pixel offset. onSizeChanged rebuilds every key for the new
 * height, and onDraw shifts the canvas by the offset. onTouchEvent maps a touch back into key
 * space, presses the topmost key under it and reports white keys to the listener. Touches and
 * moveToPosition call the listener without a null check, so setKeyListener has to run first.
 */
package tech.oom.library.keyBoard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ixtario.vnoas.vnoasdqr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 88-key keyboard, A0 to C8: 52 white keys with the 36 black keys on top, scrolled sideways by
 * position pixels.
 */
public class PianoKeyBoard extends View {

    /**
     * Names of the 12 notes from A, null for the black ones
     */
    private static final String[] NAMES = {"A", null, "B", "C", null, "D", null, "E", "F", null, "G", null};

    /**
     * Empty until the first onSizeChanged. Before then getMaxMovePosition returns minus the view
     * width, and touches find only black keys, of which there are also none yet.
     */
    private final List<WhiteKey> whiteKeys = new ArrayList<>();
    /**
     * Replaced wholesale on each size change instead of cleared, because Key.createKeys returns a
     * fresh list.
     */
    private List<Key> blackKeys = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp per white key. At density 2 that is 80 px, so the 52 white keys span 4160 px.
     */
    private final float keyWidth = getResources().getDisplayMetrics().density * 40;
    /**
     * Kept here so keys rebuilt after a size change start with the current setting.
     */
    private boolean showText;
    /**
     * Scroll offset in content pixels, set only through moveToPosition.
     */
    private int position;
    /**
     * The key under the finger since ACTION_DOWN. Only one key is tracked, so a second finger does
     * not press another.
     */
    private BaseKey pressedKey;
    private KeyListener keyListener;

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centred alignment makes the x from getTextPosition the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Decoded once per size change and shared by all white keys, not decoded per key.
        Bitmap normal = BitmapFactory.decodeResource(getResources(), R.drawable.piano_white_key);
        Bitmap pressed = BitmapFactory.decodeResource(getResources(), R.drawable.piano_white_key_pressed);
        whiteKeys.clear();
        // The name table starts at A, so the index is (note - 21) % 12. For note 60 that is 39 %
        // 12 = 3 ("C"), and the octave is 60 / 12 - 1 = 4, giving "C4".
        for (int note = 21; note <= 108; note++) {
            String name = NAMES[(note - 21) % 12];
            if (name != null) {
                // Using the current count as the index packs the white keys edge to edge. C4 is
                // preceded by A0, B0 and three octaves of 7 keys, so it gets index 23 and starts
                // at 23 × keyWidth.
                int i = whiteKeys.size();
                WhiteKey key = new WhiteKey(keyWidth * i, 0, keyWidth * (i + 1), h, name + (note / 12 - 1), textPaint, normal, pressed);
                // The sound id is the note number itself, 21 for the lowest key and 108 for the
                // highest.
                key.setSoundId(note);
                key.showText = showText;
                whiteKeys.add(key);
            }
        }
        // Black keys are 0.6 of the white key's width and 0.6 of the view height.
        blackKeys = Key.createKeys(keyWidth, keyWidth * 0.6f, h * 0.6f,
                BitmapFactory.decodeResource(getResources(), R.drawable.piano_black_key),
                BitmapFactory.decodeResource(getResources(), R.drawable.piano_black_key_pressed));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing at content x then lands position pixels further left on screen, which matches
        // the + position used when hit-testing.
        canvas.translate(-position, 0);
        // White keys go first so the black keys paint over them. findKey checks in the reverse
        // order to match.
        for (WhiteKey key : whiteKeys) {
            key.draw(canvas);
        }
        for (Key key : blackKeys) {
            key.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Adding the offset turns the view x into content x. With position 200 and an 80
                // px key, a touch at x 50 hits content x 250, the fourth white key, unless a black
                // key covers that spot.
                pressedKey = findKey(event.getX() + position, event.getY());
                if (pressedKey != null) {
                    pressedKey.setPressed(true, true);
                    // Black keys only change their look. The listener hears about white keys only.
                    if (pressedKey instanceof WhiteKey) {
                        keyListener.onKeyPressed((WhiteKey) pressedKey);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is handled like a lift, so a key is never left pressed when a parent takes
            // over the gesture.
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null) {
                    pressedKey.setPressed(false, false);
                    if (pressedKey instanceof WhiteKey) {
                        keyListener.onKeyReleased((WhiteKey) pressedKey);
                    }
                    // Cleared so that a later UP without a matching DOWN on a key does nothing.
                    pressedKey = null;
                }
                break;
        }
        // The view redraws after every event, including moves that change nothing.
        invalidate();
        // Returning true for ACTION_DOWN is what keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Black keys first, as they lie on top of the white ones
     */
    private BaseKey findKey(float x, float y) {
        // Black keys are tested first because they overlap the top of the white keys. Checking
        // white first would make black keys unreachable.
        for (Key key : blackKeys) {
            if (key.getRect().contains(x, y)) {
                return key;
            }
        }
        for (WhiteKey key : whiteKeys) {
            if (key.getRect().contains(x, y)) {
                return key;
            }
        }
        // Null for touches outside every key, such as past the last key when the view is wider
        // than the keyboard.
        return null;
    }

    /**
     * 滚动到position像素处，0到getMaxMovePosition()
     */
    public void moveToPosition(int position) {
        // The value is not clamped, so the caller keeps it within 0 to getMaxMovePosition.
        this.position = position;
        invalidate();
        // The listener hears the new offset even when it equals the old one.
        keyListener.onPositionChanged(position);
    }

    /**
     * How far the keys reach beyond the view's width, in pixels
     */
    public int getMaxMovePosition() {
        // For example, 52 keys × 80 px = 4160 minus a 1080 px view gives 3080. The result is
        // negative when the view is wider than the keys.
        return (int) (keyWidth * whiteKeys.size()) - getWidth();
    }

    public void showNoteNames() {
        setShowText(true);
    }

    public void hideNoteNames() {
        setShowText(false);
    }

    private void setShowText(boolean showText) {
        this.showText = showText;
        // Keys that already exist are updated as well, because they read their own flag and not
        // the field above.
        for (WhiteKey key : whiteKeys) {
            key.showText = showText;
        }
        invalidate();
    }

    /**
     * Sets the note-name size in pixels on the paint shared by all white keys.
     */
    public void setPronuncTextDimension(float px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public interface KeyListener {
        void onKeyPressed(WhiteKey key);

        void onKeyReleased(WhiteKey key);

        void onPositionChanged(int position);
    }
}
