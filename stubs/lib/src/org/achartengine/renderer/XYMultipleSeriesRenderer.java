// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the look of a bar chart. GraphicalView
// draws with the axis range, colours, bar width, value display and X text labels kept here; titles
// of the Y axis, grid, paddings, label counts, spacing, orientation and the pan/zoom limits are
// accepted without effect.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each getter returns the value its setter last stored, or the field's starting value; X text
 * labels are kept by position in insertion order, and a repeated position replaces the old text.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    public enum Orientation {
        HORIZONTAL
    }

    private int axesColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int marginsColor = Color.TRANSPARENT;
    private String xTitle = "";
    /**
     * The X and Y ranges start at 0 to 10 in this stub, unlike AChartEngine, whose ranges start
     * unset so the chart fits them to the data.
     */
    private double xAxisMin;
    private double xAxisMax = 10;
    private double yAxisMin;
    private double yAxisMax = 10;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10;
    private float barWidth = -1;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<>();

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    /** 柱宽（像素），未设置时按可见范围平分 */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String getXTextLabel(double x) {
        return xTextLabels.get(x);
    }

    public Double[] getXTextLabelLocations() {
        return xTextLabels.keySet().toArray(new Double[0]);
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setYTitle(String title) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setLegendHeight(int height) {
    }

    public void setXLabelsPadding(float padding) {
    }

    public void setYLabelsPadding(float padding) {
    }

    public void setShowGrid(boolean showGrid) {
    }

    public void setGridColor(int color) {
    }

    public void setXLabels(int xLabels) {
    }

    public void setYLabels(int yLabels) {
    }

    public void setBarSpacing(double spacing) {
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setPanLimits(double[] panLimits) {
    }

    public void setZoomLimits(double[] zoomLimits) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }
}
