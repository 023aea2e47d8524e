/*
 * Bar chart data: a list of titled bar values, added to BaseChart's title and axis texts.
 * getMaxValue gives the value of the tallest bar.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class BarChartEntity extends BaseChart implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<BarChartItem> reportList;
	
	/**
	 * Returns 0 when the list was never set, so callers need no null check.
	 */
	public int getBarsNumber() {
		return reportList == null ? 0 : reportList.size();
	}

	public ArrayList<BarChartItem> getReportList() {
		return reportList;
	}

	public void setReportList(ArrayList<BarChartItem> barChartItems) {
		this.reportList = barChartItems;
	}
	

	@Override
	public String toString() {
		return "BarChartEntity [reportList=" + reportList + "]";
	}

	public static class BarChartItem implements Serializable {
		private String barTitle;
		private String barTitleCode;
		private double barValue;
		public String getBarTitleCode() {
			return barTitleCode;
		}
		public void setBarTitleCode(String barTtileCode) {
			this.barTitleCode = barTtileCode;
		}
		public String getBarTitle() {
			return barTitle;
		}

		public void setBarTitle(String barTitle) {
			this.barTitle = barTitle;
		}

		public double getBarValue() {
			return barValue;
		}

		public void setBarValue(double barValue) {
			this.barValue = barValue;
		}

		/**
		 * Leaves out barTitleCode.
		 */
		@Override
		public String toString() {
			return "BarChartItem [barTitle=" + barTitle + ", barValue="
					+ barValue + "]";
		}

	}

	/**
	 * Copies the values into an array, sorts it in ascending order and returns the last element.
	 * For 3.5, 9 and 1, the sorted array is 1, 3.5, 9 and the result is 9. With no bars it returns
	 * 0. If every bar is negative, it returns the largest negative value. Arrays.sort places NaN
	 * last, so a NaN value would be returned.
	 */
	@Override
	public double getMaxValue() {
		if (getBarsNumber() == 0)
			return 0;
		double[] temArray = new double[getBarsNumber()];
		for (int i = 0; i < temArray.length; i++) {
			temArray[i] = reportList.get(i).getBarValue();
		}
		Arrays.sort(temArray);
		return temArray[temArray.length - 1];
	}

}
