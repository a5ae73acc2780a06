/*
 * Holds one chart bar: numeric x and y values, their legends and a formatted label. Only the label
 * can be changed after construction, through setFormattedValue.
 */
package com.ixmelia.richface.guard.util;

public class BarData {

    private  float yValue;
    private String formattedValue;
    private  float xValue;
    private  String xLegend;
    private  String yLegend;

    /**
     * Stores each argument as given with no checks, so null legends or label text reach the
     * getters unchanged.
     */
    public BarData(float yValue, String formattedValue, float xValue, String xLegend, String yLegend) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
        this.yLegend = yLegend;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getxLegend() {
        return xLegend;
    }

    public float getxValue() {
        return xValue;
    }

    public String getyLegend() {
        return yLegend;
    }

    public float getyValue() {
        return yValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

}
