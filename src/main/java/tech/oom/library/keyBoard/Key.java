/*
 * Builds the key list from KeyLayout and supplies images for BaseKey while returning no text, so
 * text drawing is skipped. createKeys makes one Key for each entry of KeyLayout.keyPositions. All
 * keys share the same two bitmaps, and each key takes its sound ID from keyNotes at the same
 * index, so keyNotes must be at least as long as keyPositions.
 */
package tech.oom.library.keyBoard;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import instrument.piano.core.KeyLayout;

import java.util.ArrayList;
import java.util.List;

public class Key extends BaseKey {

    private Bitmap normalImage;
    private Bitmap pressedImage;

    public Key(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    /**
     * 创建按键
     */
    public static List<Key> createKeys(float keyWidth, float keyHeight, float width, Bitmap normalImage, Bitmap pressedImage) {
        List<Key> keys = new ArrayList<>();
        for (int i = 0; i < KeyLayout.keyPositions.length; i++) {
            int position = KeyLayout.keyPositions[i];
            // The key is centred at keyWidth·(position + 1), is keyHeight wide, and spans from 0
            // to width vertically. Example: keyWidth 50, position 2 and keyHeight 30 give x from
            // 135 to 165.
            float cx = keyWidth * (position + 1);
            Key k = new Key(cx - keyHeight / 2.0f, 0, cx + keyHeight / 2.0f, width);
            k.setNormalImage(normalImage);
            k.setPressedImage(pressedImage);
            k.setSoundId(KeyLayout.keyNotes[i]);
            keys.add(k);
        }
        return keys;
    }

    @Override
    protected Paint getPaint() {
        // A null paint, together with the null text and position below, makes BaseKey.draw skip
        // text.
        return null;
    }

    @Override
    protected Bitmap getPressedImage() {
        return pressedImage;
    }

    @Override
    protected PointF getTextPosition() {
        return null;
    }

    @Override
    protected String getText() {
        return null;
    }

    @Override
    protected Bitmap getNormalImage() {
        return normalImage;
    }

    public void setPressedImage(Bitmap pressedImage) {
        this.pressedImage = pressedImage;
    }

    public void setNormalImage(Bitmap defaultImage) {
        this.normalImage = defaultImage;
    }
}
