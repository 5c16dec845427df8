/*
 * Supplies BaseKey with a white key's two bitmaps, the shared paint and its note name, which it
 * reports as text only while showText is set. The text anchor sits at the key's horizontal centre,
 * half a key width above its bottom edge.
 */
package tech.oom.library.keyBoard;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * White key: its bitmaps and its note name (e.g. "C4"), drawn near the bottom while shown.
 */
public class WhiteKey extends BaseKey {

    private final String name;
    private final Paint paint;
    private final Bitmap normalImage;
    private final Bitmap pressedImage;
    /**
     * Package-private so PianoKeyBoard can switch it directly. getText returns null while it is
     * false.
     */
    boolean showText;

    public WhiteKey(float left, float top, float right, float bottom, String name, Paint paint, Bitmap normalImage, Bitmap pressedImage) {
        super(left, top, right, bottom);
        this.name = name;
        this.paint = paint;
        this.normalImage = normalImage;
        this.pressedImage = pressedImage;
    }

    @Override
    protected Paint getPaint() {
        return paint;
    }

    @Override
    protected Bitmap getPressedImage() {
        return pressedImage;
    }

    @Override
    protected PointF getTextPosition() {
        // A key spanning x 0..80 and y 0..400 puts its text at (40, 360), that is 400 minus 80 /
        // 2.
        return new PointF(getRect().centerX(), getRect().bottom - getRect().width() / 2);
    }

    @Override
    protected String getText() {
        return showText ? name : null;
    }

    @Override
    protected Bitmap getNormalImage() {
        return normalImage;
    }
}
