// Stand-in for AChartEngine's BarChart: only the Type the app names when asking ChartFactory for a
// bar chart view.
package org.achartengine.chart;

public class BarChart {
    public enum Type {
        STACKED
    }
}
