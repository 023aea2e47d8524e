// Stand-in for AChartEngine's CategorySeries: a titled list of (category, value) entries for pie
// charts; toXYSeries turns it into bar points at x = 1..n.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** 无名称的项，名称取序号 */
    public void add(double value) {
        add(String.valueOf(categories.size()), value);
    }

    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public int getItemCount() {
        return values.size();
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }

    public XYSeries toXYSeries() {
        XYSeries xySeries = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) {
            xySeries.add(i + 1, values.get(i));
        }
        return xySeries;
    }
}
