// Replacement for rjsv CircularView's CircleViewAnimation: runs a CircleView's value down to 0 over a duration in seconds.
package rjsv.circularview;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import rjsv.circularview.enumerators.AnimationStyle;

public class CircleViewAnimation extends Animation {

    private CircleView circleView;
    private float startValue;
    private AnimationStyle animationStyle = AnimationStyle.CONTINUOUS;
    private AnimationListener customListener;
    private Runnable operationOnFinish;

    public CircleViewAnimation() {
        super.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (customListener != null) customListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (customListener != null) customListener.onAnimationEnd(animation);
                if (operationOnFinish != null) operationOnFinish.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (customListener != null) customListener.onAnimationRepeat(animation);
            }
        });
    }

    /**
     * The style is only stored, since applyTransformation never reads it, so the value always
     * falls smoothly in this stub, unlike the rjsv library, where the chosen style changes how the
     * value moves.
     */
    public CircleViewAnimation setAnimationStyle(AnimationStyle style) {
        this.animationStyle = style;
        return this;
    }

    /** Length of the run, in seconds. */
    public CircleViewAnimation setDuration(float seconds) {
        super.setDuration((long) (seconds * 1000f));
        return this;
    }

    public CircleViewAnimation setCustomAnimationListener(AnimationListener listener) {
        this.customListener = listener;
        return this;
    }

    public CircleViewAnimation setTimerOperationOnFinish(Runnable operation) {
        this.operationOnFinish = operation;
        return this;
    }

    public CircleViewAnimation setCustomInterpolator(Interpolator interpolator) {
        setInterpolator(interpolator);
        return this;
    }

    /** Called by CircleView.startAnimation: the run starts from the view's current value. */
    void attach(CircleView view) {
        this.circleView = view;
        this.startValue = view.getProgressValue();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (circleView == null) {
            return;
        }
        float value = startValue * (1f - interpolatedTime);
        if (circleView.isProgressStepAsInteger()) {
            value = (float) Math.ceil(value);
        }
        if (value != circleView.getProgressValue()) {
            circleView.setProgressValue(value);
        }
    }
}
