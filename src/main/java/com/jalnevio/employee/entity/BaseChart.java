/*
 * Abstract base for chart data, holding a chart title plus x and y axis descriptions. Each
 * subclass defines getMaxValue. COLORS is a palette shared by all charts.
 */
package com.jalnevio.employee.entity;

import android.graphics.Color;

import java.io.Serializable;

public abstract class BaseChart implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chartTitle;
	private String xDescription;
	private String yDescription;
	/**
	 * Six colors, parsed once when the class loads. Because the array is static, every chart
	 * shares it.
	 */
	public static int[] COLORS={
		Color.parseColor("#76f1b2"),
		Color.parseColor("#838ce9"),
		Color.parseColor("#cb7df7"),
		Color.parseColor("#f5de83"),
		Color.parseColor("#83c8f6"),
		Color.parseColor("#f78383")
		};

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getxDescription() {
		return xDescription;
	}

	public void setxDescription(String xDescription) {
		this.xDescription = xDescription;
	}

	public String getyDescription() {
		return yDescription;
	}

	public void setyDescription(String yDescription) {
		this.yDescription = yDescription;
	}

	public abstract double getMaxValue();

}
