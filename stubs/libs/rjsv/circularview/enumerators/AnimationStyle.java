// Replacement for rjsv CircularView's AnimationStyle: how a CircleViewAnimation moves the progress down (smoothly).
package rjsv.circularview.enumerators;

public enum AnimationStyle {
    CONTINUOUS
}
