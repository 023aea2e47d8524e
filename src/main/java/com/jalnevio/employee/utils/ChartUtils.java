/*
 * Builds achartengine chart views for the employee screens: a bar chart of ranking values and a
 * pie chart of capacity values. Each create method pairs a dataset builder with a renderer builder
 * that read the same report list. The bar renderer also labels each bar with a name and looks up
 * the current employee through EmployeeDao to mark their own bar. The pie data and pie colors drop
 * zero-valued entries in the same way, so slice i and color i refer to the same entry.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MyCapacityEntity;
import com.jalnevio.employee.entity.MyRankingEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartUtils {

    /**
     * Pie slice colors, indexed by an entry's position in the capacity report list, not by its
     * slice position.
     */
    public static int[] COLORS = {Color.parseColor("#76f1b2"),
            Color.parseColor("#838ce9"),
            Color.parseColor("#cb7df7"),
            Color.parseColor("#f5de83"),
            Color.parseColor("#83c8f6"),
            Color.parseColor("#f78383")};


    /**
     * 制作柱状统计图
     */
    public static View createStackChart(Context context, MyRankingEntity reportEntity) {
        // STACKED with a single series draws one plain bar per report entry.
        return ChartFactory.getBarChartView(context, getBarDataset(reportEntity), getBarRenderer(context, reportEntity), BarChart.Type.STACKED);
    }

    /**
     * 柱状图数据集合
     */
    public static XYMultipleSeriesDataset getBarDataset(MyRankingEntity reportEntity) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        CategorySeries series = new CategorySeries(" (单位：元)");
        // Values are parsed with Double.parseDouble, so a non-numeric bar value throws
        // NumberFormatException instead of being skipped.
        List<MyRankingEntity.ContentBean.ReportListBean> reportList = reportEntity.getContent().getReportList();
        for (MyRankingEntity.ContentBean.ReportListBean myReportEntity : reportList) {
            series.add(Double.parseDouble(myReportEntity.getBarValue()));
        }
        // toXYSeries places the values at x = 1, 2, 3…, the same positions getBarRenderer gives
        // its text labels.
        dataset.addSeries(series.toXYSeries());
        return dataset;
    }

    /**
     * 柱状图渲染图
     */
    public static XYMultipleSeriesRenderer getBarRenderer(Context context, MyRankingEntity reportEntity) {
        List<MyRankingEntity.ContentBean.ReportListBean> reportList = reportEntity.getContent().getReportList();
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        SimpleSeriesRenderer r = new SimpleSeriesRenderer();
        r.setColor(Color.parseColor("#a1c4a4"));
        renderer.addSeriesRenderer(r);
        renderer.setClickEnabled(true);
        renderer.setChartTitle("");
        renderer.setAxesColor(Color.BLACK);//设置坐标轴颜色
        renderer.setXLabelsColor(Color.BLACK);//设置x轴标签颜色
        renderer.setYLabelsColor(0, Color.BLACK);//设置Y轴标签颜色
        renderer.setMarginsColor(Color.parseColor("#efeff4"));//设置图表边距颜色
        renderer.setLabelsColor(Color.BLACK);
        renderer.setXTitle("员工姓名");//设置X轴文字
        renderer.setYTitle("");//设置Y轴文字
        renderer.setXAxisMin(0);
        // Shows about six bars at a time, and panning reaches the rest.
        renderer.setXAxisMax(6.5);
        renderer.setYAxisMin(0);
        renderer.setAxisTitleTextSize(20);
        renderer.setChartTitleTextSize(25);
        double[] doubles = new double[reportList.size()];
        for (int i = 0; i < doubles.length; i++) {
            doubles[i] = Double.parseDouble(reportList.get(i).getBarValue());
        }
        // Sorting is used only to find the largest value.
        Arrays.sort(doubles);
        double max = 0;
        // An empty list leaves max at 0, so the Y axis also ends at 0.
        if (doubles.length != 0) {
            max = doubles[doubles.length - 1];
        }
        // Adds 20% headroom above the tallest bar so its value label fits: a top value of 500
        // gives a Y maximum of 600.
        max = max + (max / 5);
        renderer.setYAxisMax(max);
        renderer.setDisplayChartValues(true);
        renderer.setChartValuesTextSize(20);
        renderer.setLegendTextSize(20);
        renderer.setLegendHeight(50);
        renderer.setXLabelsPadding(10);
        renderer.setYLabelsPadding(10);
        renderer.setLabelsTextSize(20);
        renderer.setShowGrid(true);
        renderer.setGridColor(Color.BLACK);
        // Zero numeric X labels leaves only the text labels added below.
        renderer.setXLabels(0);
        renderer.setYLabels(8);
        renderer.setBarSpacing(0);
        renderer.setInScroll(true);
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setBarWidth(60);
        // Panning on X runs from 0 to the entry count plus 11, and on Y from 0 to the padded max:
        // 4 entries give an X range of 0 to 15.
        renderer.setPanLimits(new double[]{0, reportEntity.getContent().getReportList().size() + 1 + 10, 0, max});
        renderer.setZoomLimits(new double[]{0, 0, 0, 0});
        renderer.setPanEnabled(true, true);
        renderer.setLabelsTextSize(20);
        renderer.setClickEnabled(true);
        EmployeeAllBean.ContentEntity.EmployelistEntity myself = EmployeeDao.getMySelf(context);
        // Starts at 1 to match the x positions of the bars from getBarDataset.
        int index = 1;
        for (MyRankingEntity.ContentBean.ReportListBean myReportEntity : reportList) {
            renderer.setXLabelsColor(Color.BLACK);
            // An entry whose code equals the current employee's code gets the "(自己)" suffix on its
            // label.
            if (myself.getCode().equals(myReportEntity.getBarTitleCode())) {
                renderer.setXLabelsColor(Color.BLUE);
                renderer.addXTextLabel(index, (myReportEntity.getBarTitle() + "(自己\t)"));
            } else {
                renderer.addXTextLabel(index, myReportEntity.getBarTitle());
            }
            index++;
        }
        return renderer;
    }

    //======================================饼图==============================================================

    /**
     * 制作饼状图
     */
    public static View createPieChart(Context context, MyCapacityEntity reportEntity) {
        // getPieData and getPieRenderer read the same list and skip the same entries, so each
        // series renderer matches its slice.
        return ChartFactory.getPieChartView(context, getPieData(reportEntity), getPieRenderer(reportEntity));
    }

    /**
     * 饼状图渲染图
     */
    private static DefaultRenderer getPieRenderer(MyCapacityEntity reportEntity) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setMargins(new int[]{20, 30, 15, 0});
        // One SimpleSeriesRenderer per non-zero entry, in slice order.
        int[] colors = getPieColors(reportEntity);
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        // Overrides the margins set above, so the pie has no margins.
        renderer.setMargins(new int[]{0, 0, 0, 0});
        renderer.setZoomEnabled(false);
        renderer.setAntialiasing(true);
        renderer.setZoomButtonsVisible(true);
        renderer.setZoomEnabled(true);
        renderer.setChartTitleTextSize(25);
        renderer.setPanEnabled(false);
        renderer.setClickEnabled(true);
        renderer.setShowLabels(false);
        renderer.setInScroll(true);
        renderer.setZoomButtonsVisible(false);
        //设置图例
        renderer.setShowLegend(false);
        renderer.setShowLabels(false);
        //设置label的颜色
        renderer.setLabelsColor(Color.BLACK);
        renderer.setLabelsTextSize(20);
        // The last setting wins, so slice labels are shown, at size 20, with no legend.
        renderer.setShowLabels(true);
        return renderer;
    }

    /**
     * 饼状图数据集合
     */
    private static org.achartengine.model.CategorySeries getPieData(MyCapacityEntity reportEntity) {
        org.achartengine.model.CategorySeries series = new org.achartengine.model.CategorySeries("");
        List<MyCapacityEntity.ContentBean.ReportListBean> reportList = reportEntity.getContent().getReportList();
        for (MyCapacityEntity.ContentBean.ReportListBean capacityEntity : reportList) {
            // Zero entries are left out so they get no slice; getPieColors skips the same entries.
            if (Double.parseDouble(capacityEntity.getValue()) != 0) {
                series.add(capacityEntity.getTitle(), Double.parseDouble(capacityEntity.getValue()));
            }
        }
        return series;
    }

    /**
     * Picks a color for each non-zero entry from COLORS by the entry's original position, so an
     * entry keeps its color when earlier entries are zero: values 3, 0, 5 give COLORS[0] and
     * COLORS[2].
     */
    private static int[] getPieColors(MyCapacityEntity reportEntity) {
        List<Integer> listColor = new ArrayList<>();
        List<MyCapacityEntity.ContentBean.ReportListBean> reportList = reportEntity.getContent().getReportList();
        for (int reportListIndex = 0; reportListIndex < reportList.size(); reportListIndex++) {
            MyCapacityEntity.ContentBean.ReportListBean capacityEntity = reportList.get(reportListIndex);
            if (Double.parseDouble(capacityEntity.getValue()) != 0) {
                listColor.add(COLORS[reportListIndex]);
            }
        }
        int[] colors = new int[listColor.size()];
        for (int i = 0; i < listColor.size(); i++) {
            colors[i] = listColor.get(i);
        }
        return colors;
    }

}
