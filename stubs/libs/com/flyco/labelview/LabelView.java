// Replacement for FlycoLabelView's LabelView: a View that draws its text on a diagonal ribbon across its top-left corner.
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LabelView extends View {

    private String text = "";
    private final Paint ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path ribbon = new Path();

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        // Only View reads the XML attributes, so colour, text size and corner are fixed here,
        // while the library's LabelView takes them from its own attributes and setters.
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        ribbonPaint.setColor(Color.parseColor("#FF4081"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11f * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        float near = 12f * dp;                                  // corner to the ribbon's inner edge, along each side
        float far = near + 20f * dp * (float) Math.sqrt(2);      // ribbon 20dp thick
        ribbon.reset();
        ribbon.moveTo(0, near);
        ribbon.lineTo(near, 0);
        ribbon.lineTo(far, 0);
        ribbon.lineTo(0, far);
        ribbon.close();
        canvas.drawPath(ribbon, ribbonPaint);

        float c = (near + far) / 4f;                             // middle of the ribbon's centre line
        canvas.save();
        canvas.rotate(-45f, c, c);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, c, c - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
