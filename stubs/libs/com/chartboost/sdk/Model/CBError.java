// Stand-in for the Chartboost SDK: CBError, the kinds of failure (the stand-in never fails).
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError {}
}
