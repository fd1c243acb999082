/*
 * Renders a square ring whose arc length follows a 0-to-100 value. onMeasure fixes the view to its
 * smaller measured side and computes the inset rectangle, onDraw strokes the faint full circle and
 * then the arc over it, and setProgressWithAnimation drives the same progress property that
 * setProgress writes.
 */
package hsp.interchange.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import hsp.interchange.R;

/**
 * Round progress indicator of the exam timer (SingleTestExamNew). A faint full ring with an arc
 * over it from the top, clockwise, for progress 0 to 100.
 */
public class CircleProgressBar extends View {

    /**
     * Stroke width in pixels, shared by both paints and by the inset of rectF.
     */
    private float strokeWidth;
    private float progress = 0;
    private final RectF rectF = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels in screen pixels: at density 2.0 this is 8.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.colorPrimary);

        backgroundPaint.setColor(color);
        backgroundPaint.setAlpha(60);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The single-value animator below reads its start value through this getter.
     */
    public float getProgress() {
        return progress;
    }

    /** Sets the progress at once (0 to 100). */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Moves the arc to the new progress (0 to 100) over a short animation. */
    public void setProgressWithAnimation(float progress) {
        // The animator finds setProgress by the property name "progress", so each frame
        // invalidates and redraws; renaming that setter would stop the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(900);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // Inset by half the stroke so the stroke stays inside the view: a 200px side with an 8px
        // stroke gives a rectangle from 4 to 196.
        rectF.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // Starts at -90 degrees, the top; progress 25 gives a 90-degree sweep. The value is used
        // as stored, without clamping.
        canvas.drawArc(rectF, -90, 360 * progress / 100, false, foregroundPaint);
    }
}
