// Replacement for MPAndroidChart's PieChart: a View that draws the slices of its PieData with labels, values and a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private Description description = new Description();

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;                 // percent of the pie radius
    private float transparentCircleRadius = 55f;    // percent of the pie radius
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;         // dp
    private Typeface entryLabelTypeface;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    // The callers style a centre text but never set one, so these are kept and not drawn.
    private Typeface centerTextTypeface;
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.#");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        this.entryLabelTypeface = typeface;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        this.centerTextTypeface = typeface;
    }

    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /** Angle in degrees (0 = three o'clock, clockwise) where the first slice starts. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** Touch rotation; this chart does not react to touch, so the flag is only kept. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * Unlike MPAndroidChart, nothing animates here and tapping a slice does not highlight it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        PieDataSet set = data == null ? null : data.getDataSet();
        List<PieEntry> entries = set == null ? null : set.getEntries();
        float total = 0f;
        if (entries != null) {
            for (PieEntry e : entries) {
                total += e.getValue();
            }
        }
        if (total <= 0f) {
            textPaint.setTypeface(null);
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(12f * dp);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", (left + right) / 2f, (top + bottom) / 2f, textPaint);
            return;
        }

        // Legend row(s), outside the pie unless drawn inside.
        float legendTextSize = 11f * dp;
        float legendHeight = legendTextSize * 2f;
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            legendHeight = legendTextSize * 1.6f * entries.size() + legendTextSize * 0.4f;
        }
        float pieTop = top;
        float pieBottom = bottom;
        if (!legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                pieTop += legendHeight;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                pieBottom -= legendHeight;
            }
        }

        float offset = 8f * dp;
        float radius = Math.max(0f, Math.min(right - left, pieBottom - pieTop) / 2f - offset);
        float cx = (left + right) / 2f;
        float cy = (pieTop + pieBottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices; the gap between slices is taken off both ends of each slice's arc.
        float gapDegrees = radius > 0f ? (float) Math.toDegrees(set.getSliceSpace() * dp / radius) : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            float gap = entries.size() > 1 ? Math.min(gapDegrees, sweep / 2f) : 0f;
            slicePaint.setColor(set.getColor(i));
            slicePaint.setStyle(Paint.Style.FILL);
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, slicePaint);
            angle += sweep;
        }

        if (drawHole) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, slicePaint);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, slicePaint);
        }

        // Entry label and value in the middle of each slice.
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float labelRadius = drawHole ? (inner + radius) / 2f : radius * 0.6f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (labelRadius * Math.cos(mid));
            float y = cy + (float) (labelRadius * Math.sin(mid));
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTypeface(data.getValueTypeface());
            textPaint.setTextSize(data.getValueTextSize() * dp);
            canvas.drawText(valueFormat.format(e.getValue()), x, y, textPaint);
            if (e.getLabel() != null && e.getLabel().length() > 0) {
                float valueLine = textPaint.getTextSize();
                textPaint.setColor(entryLabelColor);
                textPaint.setTypeface(entryLabelTypeface);
                textPaint.setTextSize(entryLabelTextSize * dp);
                canvas.drawText(e.getLabel(), x, y + valueLine * 1.1f, textPaint);
            }
            angle += sweep;
        }

        drawLegend(canvas, set, left, top, right, bottom, legendTextSize, legendHeight);

        String text = description == null ? null : description.getText();
        if (text != null && text.length() > 0) {
            textPaint.setTypeface(null);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(8f * dp);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, right - offset, bottom - offset, textPaint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float left, float top, float right, float bottom,
                            float textSize, float legendHeight) {
        List<PieEntry> entries = set.getEntries();
        float form = textSize * 0.8f;
        float space = textSize * 0.5f;
        // Legend text is always 11dp, black and in the default typeface here, while MPAndroidChart
        // uses the text size, colour and typeface set on the Legend, which default to 10dp.
        textPaint.setTypeface(null);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;

        float[] widths = new float[entries.size()];
        float rowWidth = 0f;
        float maxWidth = 0f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            widths[i] = form + space + textPaint.measureText(label);
            rowWidth += widths[i] + (i > 0 ? space * 2f : 0f);
            maxWidth = Math.max(maxWidth, widths[i]);
        }
        float blockWidth = horizontal ? rowWidth : maxWidth;

        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (left + right - blockWidth) / 2f;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = right - blockWidth - space;
        } else {
            x = left + space;
        }
        float y;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            y = top;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y = bottom - legendHeight;
        } else {
            y = (top + bottom - legendHeight) / 2f;
        }
        float lineHeight = horizontal ? legendHeight : textSize * 1.6f;
        float startX = x;
        for (int i = 0; i < entries.size(); i++) {
            float centerY = y + (horizontal ? legendHeight : lineHeight) / 2f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, slicePaint);
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x + form + space, centerY + textSize / 3f, textPaint);
            if (horizontal) {
                x += widths[i] + space * 2f;
            } else {
                x = startX;
                y += lineHeight;
            }
        }
    }
}
