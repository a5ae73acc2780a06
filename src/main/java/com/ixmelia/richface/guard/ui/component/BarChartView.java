package com.ixmelia.richface.guard.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.util.BarData;

/**
 * Draws a simple vertical bar chart onto a canvas; layout is defined on a 350x220 reference screen
 * and multiplied by the model scale.
 */
public class BarChartView {

    private static final String TAG = "BarChartView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintTitle = new Paint(Paint.ANTI_ALIAS_FLAG); //title font
    private SparseArray<BarData> data = new SparseArray<>();
    private String title = ""; //graph title

    private float screenWidth = 350f; //screen dimension - for scale
    private float screenHeight = 220f;

    private float scale = 1f; // layout scale

    private int primaryColor = Color.WHITE;

    //space between bar and top txt
    int offsetValue = (int) (10f * scale);
    /**
     * These offsets are computed again in init, with the scale read there.
     */
    int offsetLegend = (int) (20f * scale); // space between x axis and legend

    private boolean useDecimals = false;

    private Typeface typeface;

    public BarChartView(boolean useDecimals) {
        this.useDecimals = useDecimals;
        paint.setTextAlign(Paint.Align.CENTER);
        typeface = WatchModel.get().getPrimaryTypeface();
    }

    /**
     * The data and title are replaced, not merged; scale is re-read here, so call this before
     * onDraw whenever the model scale changes.
     */
    public void init(SparseArray<BarData> data, String title) {
        this.data = data;
        this.title = title;

        scale = WatchModel.get().getScale();
        offsetValue = (int) (10f * scale);
        offsetLegend = (int) (20f * scale);

        paintTitle.setTypeface(WatchModel.get().getPrimaryTypeface());
        paintTitle.setTextSize(26f * scale);
    }

    public void onDraw(Canvas canvas) {
        float sW = screenWidth * scale;
        float sH = screenHeight * scale;

        //location of graph in device window
        float chartLeft = 0.27f * sW;
        // The chart width is 350*0.9-20 = 295 with scale 1, and the bottom edge runs from
        // chartLeft to chartLeft+chartWidth.
        float chartWidth = sW * 0.9f - (20f * scale);
        // The top of the chart in Y and its height; the left edge spans chartTop to
        // chartTop+chartHeight.
        float chartTop = 135f * scale;
        float chartHeight = sH - (80f * scale);

        //size of chart area
        float paddingStartEnd = 12f * scale;
        // Usable bar area is the chart size minus padding on both sides, e.g. 295 - 24 = 271 at
        // scale 1.
        float barAreaWidth = chartWidth - (2f * paddingStartEnd);
        float barAreaHeight = chartHeight - (2f * paddingStartEnd);

        paint.setColor(primaryColor);
        paintTitle.setColor(primaryColor);
        paint.setTextSize(22f * scale);

        //draw chart title centered
        canvas.drawText(title, chartLeft + (chartWidth / 2) - (36f * scale), chartTop - 12f * scale, paintTitle);

        //draw left edge
        float chartBottom = chartTop + chartHeight;
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, paint);

        //draw bottom edge
        float chartRight = chartLeft + chartWidth;
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, paint);

        //prepare data for scale
        boolean scaleSet = false;
        float maxValue = 0f;
        float minValue = 0f;
        float maxId = 0f;
        float minId = 0f;
        // SparseArray.get(i) looks up by key, not position, so bars are read only when keys run
        // 0..size-1; a missing key yields null and throws here.
        for (int i = 0; i < data.size(); i++) {
            float valueId = data.get(i).getxValue();
            float value = data.get(i).getyValue();
            if (!scaleSet) {
                scaleSet = true;
                maxValue = value;
                minValue = maxValue;
                maxId = valueId;
                minId = maxId;
            } else {
                if (value > maxValue) maxValue = value;
                if (value < minValue) minValue = value;
                if (valueId > maxId) maxId = valueId;
                if (valueId < minId) minId = valueId;
            }
        }

        //set the scale
        float rangeValues = maxValue - minValue;
        // Top of the value axis is maxValue plus one sixth of the range, e.g. values 10..40 give
        // 40 - 15 + 20 = 45, leaving headroom for the value text.
        float maxScaleValue = maxValue - (rangeValues / 2) + (rangeValues / 1.5f);
        float minScaleValue = 0f;
        float minScale = 0;
        // Half a unit of margin on each side keeps the first and last bar centers off the axis;
        // with one distinct x this gives a span of 1, avoiding division by zero.
        float maxScaleId = (maxId) + 0.5f;

        float minScaleId = (minId) - 0.5f;
        float rectWidth = 30f * scale;

        //draw bars
        for (int i = 0; i < data.size(); i++) {
            BarData barData = data.get(i);
            float x = barData.getxValue();
            float y = barData.getyValue();

            float barOffsetX = (barAreaWidth * (x - minScaleId) / (maxScaleId - minScaleId));
            float barCenterX = chartLeft + paddingStartEnd + barOffsetX;
            float barStartX = barCenterX - (rectWidth / 2);

            // Bars are measured from zero, not from minValue. If all values are zero the scale
            // span is zero, and every bar is drawn with no height.
            float barHeight = maxScaleValue > minScaleValue ? barAreaHeight * (y - minScale) / (maxScaleValue - minScaleValue) : 0f;
            float barTopY = chartTop + paddingStartEnd + barAreaHeight - barHeight;

            paint.setColor(primaryColor);
            canvas.drawRect(barStartX, barTopY, barStartX + rectWidth, chartTop + paddingStartEnd + barAreaHeight, paint);

            //bar value
            paint.setColor(primaryColor);
            paint.setTextSize(15f * scale);
            // A preformatted value takes precedence; otherwise the raw y value is shown with two
            // decimals or rounded to a whole number.
            if (TextUtils.isEmpty(barData.getFormattedValue()))
                canvas.drawText(useDecimals ? String.format("%.2f", y) : String.format("%.0f", y), barCenterX, barTopY - offsetValue, paint);
            else
                canvas.drawText(barData.getFormattedValue(), barCenterX, barTopY - offsetValue, paint);

            //legend
            paint.setTextSize(18f * scale);
            canvas.drawText(barData.getxLegend(), barCenterX, chartBottom + paddingStartEnd + offsetLegend, paint);
        }
    }

    public void setColor(Integer color) {
        this.primaryColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }
}
