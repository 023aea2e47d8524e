// Stand-in for AChartEngine's SimpleSeriesRenderer: the colour of one series (bar chart) or one
// slice (pie chart).
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
