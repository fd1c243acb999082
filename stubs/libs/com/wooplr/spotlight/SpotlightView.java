// Replacement for the Spotlight intro library: a plain overlay that darkens the screen around a target view, shows a heading and a text, once per usage id, and goes away on touch or back.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {

    private static final String PREFS = "spotlight_usage";

    private View target;
    private int maskColor = 0x70000000;
    private int lineAndArcColor = Color.WHITE;
    private long introAnimationDuration = 400;
    private long fadeinTextDuration = 400;
    private long lineAnimDuration = 300;
    private boolean revealAnimation = true;
    private boolean performClick = false;
    private boolean dismissOnTouch = false;
    private boolean dismissOnBackPress = false;
    private boolean dismissAfterShown = false;
    private String usageId;
    private boolean shown = false;

    private final TextView heading;
    private final TextView subHeading;
    private final LinearLayout texts;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private final RectF targetRect = new RectF();

    public SpotlightView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        heading = new TextView(context);
        subHeading = new TextView(context);
        texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        texts.setPadding(pad, pad / 2, pad, pad / 2);
        texts.addView(heading);
        texts.addView(subHeading);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The target's bounds in this overlay's coordinates, widened to the circle drawn around it. */
    private float locateTarget() {
        if (target == null) {
            targetRect.setEmpty();
            return 0f;
        }
        int[] t = new int[2];
        int[] me = new int[2];
        target.getLocationInWindow(t);
        getLocationInWindow(me);
        targetRect.set(t[0] - me[0], t[1] - me[1],
                t[0] - me[0] + target.getWidth(), t[1] - me[1] + target.getHeight());
        return Math.max(targetRect.width(), targetRect.height()) / 2f + dp(12);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float radius = locateTarget();
        // Texts go below a target in the upper half of the screen, above one in the lower half.
        if (targetRect.centerY() < getHeight() / 2f) {
            texts.setY(targetRect.centerY() + radius + dp(24));
        } else {
            texts.setY(Math.max(0f, targetRect.centerY() - radius - dp(24) - texts.getHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = locateTarget();
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            mask.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawPath(mask, paint);
        if (target != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            paint.setColor(lineAndArcColor);
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, paint);
            // A line from the circle to the texts.
            float x = targetRect.centerX();
            boolean below = targetRect.centerY() < getHeight() / 2f;
            float from = below ? targetRect.centerY() + radius : targetRect.centerY() - radius;
            float to = below ? texts.getY() : texts.getY() + texts.getHeight();
            canvas.drawLine(x, from, x, to, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch && (!dismissAfterShown || shown)) {
            locateTarget();
            boolean onTarget = targetRect.contains(event.getX(), event.getY());
            dismiss();
            if (performClick && onTarget && target != null) {
                target.performClick();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBackPress) {
            if (event.getAction() == KeyEvent.ACTION_UP && (!dismissAfterShown || shown)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Removes the overlay from the screen. */
    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (usageId != null) {
            if (prefs.getBoolean(usageId, false)) {
                return;                      // shown once already for this usage id
            }
            prefs.edit().putBoolean(usageId, true).apply();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        Runnable markShown = new Runnable() {
            @Override
            public void run() {
                shown = true;
            }
        };
        if (revealAnimation) {
            setAlpha(0f);
            // This is a plain fade-in of the whole overlay; the library reveals the overlay with a
            // circular animation spreading from the target.
            animate().alpha(1f).setDuration(introAnimationDuration).withEndAction(markShown).start();
            texts.setAlpha(0f);
            // Here lineAnimDuration only delays the text fade, and the circle and line are drawn
            // at once; the library animates the drawing of the line and arc over that duration.
            texts.animate().alpha(1f).setStartDelay(introAnimationDuration + lineAnimDuration)
                    .setDuration(fadeinTextDuration).start();
        } else {
            markShown.run();
        }
    }

    public static class Builder {

        private final Activity activity;
        private final SpotlightView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new SpotlightView(activity);
        }

        public Builder introAnimationDuration(long millis) {
            view.introAnimationDuration = millis;
            return this;
        }

        public Builder enableRevealAnimation(boolean enable) {
            view.revealAnimation = enable;
            return this;
        }

        /** Whether a touch on the target, which dismisses the overlay, also clicks the target. */
        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder fadeinTextDuration(long millis) {
            view.fadeinTextDuration = millis;
            return this;
        }

        public Builder headingTvColor(int color) {
            view.heading.setTextColor(color);
            return this;
        }

        public Builder headingTvSize(int sp) {
            view.heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return this;
        }

        public Builder headingTvText(String text) {
            view.heading.setText(text);
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            view.subHeading.setTextColor(color);
            return this;
        }

        public Builder subHeadingTvSize(int sp) {
            view.subHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            return this;
        }

        public Builder subHeadingTvText(String text) {
            view.subHeading.setText(text);
            return this;
        }

        public Builder maskColor(int color) {
            view.maskColor = color;
            return this;
        }

        public Builder target(View target) {
            view.target = target;
            return this;
        }

        public Builder lineAnimDuration(long millis) {
            view.lineAnimDuration = millis;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            view.lineAndArcColor = color;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            view.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            view.dismissOnBackPress = dismiss;
            return this;
        }

        /** When true, touch and back dismiss the overlay only once its intro has finished. */
        public Builder enableDismissAfterShown(boolean enable) {
            view.dismissAfterShown = enable;
            return this;
        }

        /** The overlay is shown only the first time for a given id. */
        public Builder usageId(String usageId) {
            view.usageId = usageId;
            return this;
        }

        public SpotlightView show() {
            view.show(activity);
            return view;
        }
    }
}
