// Replacement for rjsv CircularView's CircleView: a View drawing a progress ring (value of maximum) with the value in its centre.
package rjsv.circularview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

public class CircleView extends View {

    private float progressValue = 0f;
    private float maximumValue = 100f;
    private boolean progressStepAsInteger = false;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleView(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read, so values and colours set in a layout are ignored; the library's
     * view takes them from its attributes.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public float getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(float value) {
        this.progressValue = Math.max(0f, value);
        invalidate();
    }

    public float getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(float value) {
        this.maximumValue = value;
        invalidate();
    }

    /** When true the value is shown (and stepped by the animation) as a whole number. */
    public void setProgressStepAsInteger(boolean asInteger) {
        this.progressStepAsInteger = asInteger;
        invalidate();
    }

    boolean isProgressStepAsInteger() {
        return progressStepAsInteger;
    }

    @Override
    public void startAnimation(Animation animation) {
        if (animation instanceof CircleViewAnimation) {
            ((CircleViewAnimation) animation).attach(this);
        }
        super.startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0f) {
            return;
        }
        float stroke = size / 12f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0f, 360f, false, ringPaint);

        float fraction = maximumValue > 0f ? Math.min(1f, progressValue / maximumValue) : 0f;
        ringPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        canvas.drawArc(oval, -90f, 360f * fraction, false, ringPaint);

        String text = progressStepAsInteger
                ? String.valueOf((int) progressValue)
                : String.valueOf(Math.round(progressValue * 10f) / 10f);
        textPaint.setTextSize(r * 0.8f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
