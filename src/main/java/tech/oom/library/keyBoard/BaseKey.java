/*
 * Models one on-screen key: its rectangle, its pressed state and its sound ID. draw picks the
 * pressed or normal bitmap that the subclass supplies, scales it into the rectangle and adds text
 * only when the subclass provides text, paint and position. setPressed updates the state and plays
 * or stops the sound through SoundManager.
 */
package tech.oom.library.keyBoard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import app.sound.SoundManager;

public abstract class BaseKey {
    /**
     * 是否是被按下状态
     */
    private boolean pressed;
    /**
     * 按键所对应的音频编码
     */
    private int soundId;
    /**
     * 按键所占用的屏幕区域
     */
    private RectF rect;
    /**
     * 画笔对象
     */
    private Paint paint;

    public BaseKey(float left, float top, float right, float bottom) {
        rect = new RectF(left, top, right, bottom);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * Copies the chosen bitmap on each call, using an identity matrix, and stretches the whole
     * copy into rect.
     */
    public final void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Bitmap src = pressed ? getPressedImage() : getNormalImage();

        Matrix matrix = new Matrix();
        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint); // 画一个图像，第二个参数是要画的部分的矩形
        }

        String text = getText();
        PointF pointF = getTextPosition();
        if (!TextUtils.isEmpty(text) && getPaint() != null && pointF != null) {
            canvas.drawText(text, pointF.x, pointF.y, getPaint());
        }
    }

    protected abstract Paint getPaint();

    protected abstract Bitmap getPressedImage();

    public RectF getRect() {
        return rect;
    }

    protected abstract PointF getTextPosition();

    protected abstract String getText();

    /**
     * 返回按键bitmap
     */
    protected abstract Bitmap getNormalImage();


    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    /**
     * A press with playSound plays the sound; every other call stops it, including a press with
     * playSound false. The stored ID minus 20 is what reaches SoundManager, so 21 becomes 1.
     */
    public final void setPressed(boolean pressed,boolean playSound) {
        this.pressed = pressed;
        if (playSound && pressed) {
            SoundManager.playSound(soundId - 20);
        } else {
            SoundManager.stopSound(soundId - 20);
        }
    }
}
