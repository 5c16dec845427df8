/*
 * Draws a rotary tempo knob and turns circular drags around its centre into tempo changes that are
 * reported to a listener. onMeasure makes the view square from the width and derives the centre
 * and ring radius from the scaled knob bitmap. onDraw places a dot on that ring according to
 * mKnobIndex, which runs in steps 1..100. onTouchEvent records the start of a drag and turns the
 * angle swept since then into a step count that moves both the knob index and the tempo. Release
 * or cancel clamps the tempo to 20..400, and setProgress sets the tempo and knob from outside.
 */
package musical.instruments.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import common.ui.helper.util.DensityUtil;

import metronome.lib.res.ResourceIds;

import java.util.ArrayList;

public class MetronomeView extends View {

    private static final String TAG = MetronomeView.class.getSimpleName();
    /**
     * Lock held by redraw around invalidate.
     */
    private final Object mObject = new Object();
    private final int KNOB_COLOR = 0xFF599BE7;
    private final ArrayList<Integer> ticks = new ArrayList<Integer>();
    private OnProgressChangeListener listener;
    private Paint linePaint;
    private Paint mKnobPaint;

    public interface OnProgressChangeListener {
        public void onProgressChanged(int progress);
    }

    private Bitmap mKnobBitmap;
    private int mSize;
    private int mMargin;

    /**
     * Half the measured width; used as both centre x and centre y because the view is square.
     */
    private float mX;
    private float mDownX;
    private float mDownY;
    private int tempo;//每分钟节拍数
    /**
     * Step value 0..99 from the previous MOVE of the current drag, reset to 0 on DOWN.
     */
    private int lastPoint;

    /**
     * Half the scaled bitmap width, used as the radius of the ring the dot travels on.
     */
    private float mKnobRadius;
    private float mCenterRadius;

    /**
     * All three constructors start at knob index 80 and tempo 120.
     */
    public MetronomeView(Context context) {
        super(context);
        Color.parseColor("#4D6080");
        mKnobIndex = 80;
        mKnobRotate = mKnobIndex;
        tempo = 120;
        initPaint();
    }


    public MetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#4D6080");
        mKnobIndex = 80;
        mKnobRotate = mKnobIndex;
        tempo = 120;
        initPaint();
    }

    public MetronomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Color.parseColor("#4D6080");
        mKnobIndex = 80;
        mKnobRotate = mKnobIndex;
        tempo = 120;
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();

        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 1));

        mKnobPaint = new Paint();
        mKnobPaint.setAntiAlias(true);
        mKnobPaint.setColor(KNOB_COLOR);
        mKnobPaint.setStrokeCap(Paint.Cap.ROUND);
        // This stroke width (18dp) also serves as the dot's radius in onDraw.
        mKnobPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 18));
    }

    private void log(String s) {
        Log.i(TAG, s);
    }

    /**
     * Knob position in steps of 3.6 degrees, kept in 1..100 by onTouchEvent; mKnobRotate holds its
     * value at touch-down as the base for the drag.
     */
    private int mKnobIndex;
    private int mKnobRotate;

    private void redraw() {
        synchronized (mObject) {
            invalidate();
        }
    }

    // 以圆心为顶点，求按下点到 (x, y) 的有向夹角（余弦定理），顺时针为正
    private float getAngle(float x, float y) {
        // The centre is (mX, mX), so mX is also subtracted from the y values.
        float v0x = mDownX - mX;
        float v0y = mDownY - mX;
        float v1x = x - mX;
        float v1y = y - mX;
        float length0 = v0x * v0x + v0y * v0y;
        float length1 = v1x * v1x + v1y * v1y;
        // The sign of the 2D cross product gives the direction; with screen y pointing down, a
        // positive value means clockwise.
        boolean clockwise = (v0x * v1y - v0y * v1x) > 0;
        // Law of cosines, cos = (a² + b² − c²) / 2ab, where c is the distance between the two
        // touch points. Example: down point (r, 0) from the centre and current point (0, r) give
        // cos 0, so 90°, and the cross product r² > 0 makes it +90.
        double dx = (length0 + length1 - ((mDownX - x) * (mDownX - x) + (mDownY - y) * (mDownY - y)))
                / (2 * Math.sqrt(length0) * Math.sqrt(length1));
        // Rounding can push the cosine slightly past ±1, and acos would then return NaN. A touch
        // exactly at the centre gives 0/0 = NaN, which passes these checks, and the later int cast
        // in onTouchEvent turns it into step 0.
        if (dx > 1) {
            dx = 1;
        } else if (dx < -1) {
            dx = -1;
        }
        double acos = Math.acos(dx);
        return clockwise ? (float) Math.toDegrees(acos) : -(float) Math.toDegrees(acos);
    }

    /**
     * Above 400, the tempo becomes 400 and the knob index 1; below 20, the tempo becomes 20 and
     * the knob index 80.
     */
    private void clampTempo() {
        if (tempo > 400) {
            mKnobIndex = 1;
            tempo = 400;
            redraw();
        }
        if (tempo < 20) {
            mKnobIndex = 80;
            tempo = 20;
            redraw();
        }
    }

    private void createKnobBitmap() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.knob);
        // Uniform scale so the bitmap is mSize − 2·mMargin wide; for example, a width of 340 with
        // a margin of 20 gives 300.
        float scaleWidth = ((float) (mSize - mMargin * 2)) / (float) bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        mKnobBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by −90 degrees about the centre moves the 0° direction to the top, so index 100
        // (360°) is at the top and lower indices lie clockwise from it.
        canvas.rotate(-90, mX, mX);
        ticks.clear();
        int prev = mKnobIndex - 1;
        int next = mKnobIndex + 1;

        // Neighbours wrap only at the ends: next becomes 1 after 100, and prev becomes 100 before
        // 1.
        if (mKnobIndex == 100) next = 1;
        if (mKnobIndex == 1) prev = 100;
        for (int i = prev; i > prev - 4; i--) {
            ticks.add(i);
        }
        for (int j = next; j < next + 4; j++) {
            ticks.add(j);
        }
        ticks.add(mKnobIndex);
        // 3.6 = 360/100 degrees per step; y is subtracted because screen y grows downward.
        float kx = (float) Math.cos(Math.toRadians(mKnobIndex * 3.6f));
        float ky = (float) Math.sin(Math.toRadians(mKnobIndex * 3.6f));
        canvas.drawCircle(mX + mKnobRadius * kx, mX - mKnobRadius * ky, mKnobPaint.getStrokeWidth(), mKnobPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is used, and the view is measured as a width-by-width square.
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int margin = specSize / 17;
        // Sizes are rebuilt only when the width changes. Example: 340 gives margin 20, bitmap
        // width 300, mX 170, mKnobRadius 150 and mCenterRadius 150 − 45 = 105.
        if (mSize != specSize) {
            this.mSize = specSize;
            this.mMargin = margin;
            createKnobBitmap();
            this.mX = mSize / 2.0f;

            this.mKnobRadius = mKnobBitmap.getWidth() / 2.0f;
            this.mCenterRadius = mKnobRadius - mKnobBitmap.getWidth() / 10.0f * 1.5f;
        }
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = event.getX();
                mDownY = event.getY();
                // Dragging is measured relative to the knob position and touch point at this
                // moment.
                mKnobRotate = mKnobIndex;
                lastPoint = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                float angle = getAngle(x, y);
                // Folds the signed angle into 0..360 and scales it to steps 0..99. Example: angle =
                // −36 becomes 324 degrees, so point is 90.
                int point = (int) (((angle < 0) ? (180 - Math.abs(angle) + 180) : angle) * 100.0f / 360.0f);
                // A clockwise drag raises point and lowers the index, moving the dot clockwise.
                mKnobIndex = mKnobRotate - point;

                // mKnobRotate − point ranges from −98 to 100, so after this wrap and the 0-to-1
                // step below, the index ends up in 1..100.
                if (mKnobIndex < 0) mKnobIndex = (100 + mKnobIndex);
                if (mKnobIndex == 0) mKnobIndex = 1;
                if (lastPoint != point) {
                    log("progress=" + point + ", mLastProgress=" + lastPoint);

                    // The tempo moves by the change in step. A jump of more than 90 steps is read
                    // as crossing the 0/360 seam and counts as one step the other way; for
                    // example, lastPoint 98 to point 2 adds 1.
                    if (lastPoint < point) {
                        if ((point - lastPoint) <= 90) {
                            tempo += (point - lastPoint);
                        } else {
                            log("-1");
                            --tempo;
                        }
                    } else {
                        if ((lastPoint - point) <= 90) {
                            tempo -= (lastPoint - point);
                        } else {
                            log("+1");
                            ++tempo;
                        }
                    }
                }
                // The listener is told on every MOVE, even when the tempo did not change.
                if (listener != null) {
                    listener.onProgressChanged(tempo);
                }
                lastPoint = point;
                redraw();
                break;
            }
            // Both cases fall through into default, which only breaks.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Bounds are enforced only on release or cancel, and the listener is told the
                // clamped value.
                if (tempo > 400 || tempo < 20) {
                    clampTempo();
                    if (listener != null) {
                        listener.onProgressChanged(tempo);
                    }
                }
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Sets index 100 − progress without clamping or wrapping, so 60 gives index 40. It does not
     * notify the listener.
     */
    public void setProgress(int progress) {
        if (tempo == progress) return;
        this.tempo = progress;
        this.mKnobIndex = 100 - progress;
        redraw();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }
}
