package ixtario.vnoas.vnoasdqr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tuner chart: a scale of 10 Hz either side of the target with a needle at the heard pitch, and
 * both values as text. With no target (0) the scale centres on the heard pitch.
 */
public class InstrumentChar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double target;
    private double heard;

    public InstrumentChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
        paint.setStrokeWidth(3);
    }

    public void insertValues(double targetHz) {
        target = targetHz;
        heard = 0;
        invalidate();
    }

    public void updateView(double heardHz) {
        heard = heardHz;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight(), step = width / 22;
        paint.setColor(Color.WHITE);
        for (int hz = -10; hz <= 10; hz++) {
            float x = width / 2 + hz * step;
            canvas.drawLine(x, height / 2, x, height / 2 + (hz % 5 == 0 ? 40 : 20), paint);
        }
        canvas.drawText(String.format("目标 %.1f Hz", target), 20, 50, paint);
        canvas.drawText(String.format("听到 %.1f Hz", heard), 20, height - 20, paint);
        if (heard > 0) {
            double gap = target > 0 ? Math.max(-11, Math.min(11, heard - target)) : 0;
            float x = width / 2 + (float) gap * step;
            paint.setColor(Color.RED);
            canvas.drawLine(x, height / 4, x, height * 3 / 4, paint);
        }
    }
}
