/*
 * Builds a scrollable booking grid: a column of time labels, a header row of titles and one
 * vertical column of 95dp × 35dp cells for each chart item. The header and content scroll views
 * are handed to each other. Columns are kept in mapCodeContent by employee code, so addColumn can
 * later turn a run of cells in one column into a single coloured reservation block. Tapping a
 * plain cell (flag 1) or a block (flag 0) opens FilterActivity with the date and the time label of
 * its row.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.FilterActivity;
import com.jalnevio.employee.entity.SubscribeChartEntity;
import com.jalnevio.employee.entity.SubscribeEmployeeEntity;
import com.jalnevio.employee.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SubscribeChart extends LinearLayout {

	private SyncHorizonScrollView mHorizontalScrollView;
	private SyncHorizonScrollView mHorizontalScrollViewHeader;
	private LinearLayout layoutHeader, layoutLeft, layoutRight, layoutContent,
			layoutTime;
	private Context context;
	private SubscribeChartEntity entity;
	/**
	 * Employee code to column. If two chart items share a code, only the later column is kept.
	 */
	private Map<String, LinearLayout> mapCodeContent;
	/**
	 * Time labels. Row i of every column uses contents.get(i) as its time period.
	 */
	private List<String> contents;
	private String date;

	/**
	 * Nine block colours; getRandomColor returns an index from 0 to 8.
	 */
	private static final String[] colors = { "#fce8da", "#f9dfdf", "#f0fde6",
			"#e0f3fd", "#e5edfb", "#dbfcd9", "#fefadf", "#dffef7", "#fbedfe" };

	public SubscribeChart(Context context, SubscribeChartEntity entity,
			String date) {
		super(context);
		this.context = context;
		this.entity = entity;
		this.date = date;
		mapCodeContent = new HashMap<>();
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_subscribe_chart, null);
		layoutHeader = (LinearLayout) view.findViewById(R.id.layout_header);
		layoutTime = (LinearLayout) view.findViewById(R.id.layout_time);
		layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
		mHorizontalScrollView = (SyncHorizonScrollView) view
				.findViewById(R.id.layout_hor);
		mHorizontalScrollViewHeader = (SyncHorizonScrollView) view
				.findViewById(R.id.layout_header_hor);
		mHorizontalScrollView.setScrollView(mHorizontalScrollViewHeader);
		mHorizontalScrollViewHeader.setScrollView(mHorizontalScrollView);
		addView(view);
		// Order of the grid: time labels first, then header titles, then content columns. Header i
		// and column i come from the same chart item.
		initSubscribeTime();
		initTiles();
		initContents();
	}

	private void initContents() {
		for (int i = 0; i < entity.getChartItems().size(); i++) {
			LinearLayout layout = getColumnLinearLayout(entity.getChartItems()
					.get(i));
			mapCodeContent.put(entity.getChartItems().get(i).getEmployeeCode(),
					layout);

			layoutContent.addView(layout);
		}
	}

	private void initTiles() {

		for (int i = 0; i < entity.getChartItems().size(); i++) {
			TextView textView = getTextView(entity.getChartItems().get(i)
					.getTitle());
			layoutHeader.addView(textView);
		}
	}

	private void initSubscribeTime() {
		contents = entity.getTimes();
		for (int i = 0; i < contents.size(); i++) {
			TextView textView = getTextView(contents.get(i));
			layoutTime.addView(textView);
		}
	}

	private TextView getTextView(String name) {
		TextView textView = new TextView(context);
		textView.setLayoutParams(getMyLayoutParams(1));
		int padding = DensityUtil.dip2px(context, 5);
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setText(name);
		textView.setBackgroundResource(R.drawable.rightbottom_line);
		return textView;
	}

	/**
	 * Width is always 95dp and height is 35dp times num. For example, num 3 gives 105dp, the
	 * height of three single cells, so a merged block lines up with the time rows.
	 */
	private LayoutParams getMyLayoutParams(int num) {
		return new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 95),DensityUtil.dip2px(context, 35*num));
	}

	private LinearLayout getColumnLinearLayout(final SubscribeChartEntity.ChartItemEntity entity) {
		List<String> columnContents = entity.getContents();
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 95), LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(lp);
		linearLayout.setTag(entity.getEmployeeCode());
		for (int i = 0; i < columnContents.size(); i++) {
			// A final copy of the index, so the click listener knows which row it belongs to.
			final int temp = i;
			String content = columnContents.get(i);
			TextView textView = getTextView(content);
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FilterActivity.class);
					intent.putExtra("date", date);
					intent.putExtra("timePeriod", contents.get(temp));
					intent.putExtra("employeeName", entity.getTitle());
					intent.putExtra("employeeCode", entity.getEmployeeCode());
					intent.putExtra("flag", 1);
					context.startActivity(intent);
				}
			});
			linearLayout.addView(textView);
		}
		return linearLayout;
	}

	/**
	 * 单个设置
	 * @param entity
	 */
	public void addColumn(SubscribeEmployeeEntity.ContentEntity.ReServationListEntity entity) {
		// A reservation whose employee code has no column is ignored.
		if (mapCodeContent.containsKey(entity.getEmployeeCode())) {
			updateColumnContent(
					mapCodeContent.get(entity.getEmployeeCode()),
					entity);
		}
	}

	/**
	 * 设置时段图中的单层
	 * @param linearLayout
	 * @param entity 
	 */
	private void updateColumnContent(final LinearLayout linearLayout,
			final SubscribeEmployeeEntity.ContentEntity.ReServationListEntity entity) {
		// The start row is 0-based. For example, start 2 with areaNum 3 gives end 4: child 2 grows
		// to 3 rows tall, and children 3 and 4 are hidden so the rows stay aligned.
		final int start = Integer.parseInt(entity.getLeaveStartNum());
		int end = Integer.parseInt(entity.getAreaNum())+start-1;
		TextView child = (TextView) linearLayout.getChildAt(start);
		// A start outside the column has no slot to show it in.
		if (child == null)
			return;
		for (int i = start+1; i <= end; i++) {
			// Rows past the end of the column are skipped, so a block that overruns is only
			// shortened visually.
			if(i<linearLayout.getChildCount())
			((TextView)linearLayout.getChildAt(i)).setVisibility(View.GONE);
		}
		child.setLayoutParams(getMyLayoutParams(Integer.parseInt(entity.getAreaNum())));
		int padding = DensityUtil.dip2px(context, 5);
		child.setPadding(padding, padding, padding, padding);
		child.setGravity(Gravity.CENTER);
		child.setText(entity.getMemberName());
        // A new random colour on each call, so the same reservation may change colour when it is
        // added again.
        child.setBackgroundColor(Color.parseColor(colors[getRandomColor()]));
        child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(context, FilterActivity.class);
				intent.putExtra("date", date);
				// The time period sent is the label of the block's first row.
				intent.putExtra("timePeriod", contents.get(start));
				intent.putExtra("timePeriodArea", entity.getTimePeriodArea());
				intent.putExtra("reservationNum", entity.getReservationsNum());
				intent.putExtra("unitCode", entity.getUnitCode());
				intent.putExtra("flag", 0);
				intent.putExtra("data", entity);
				context.startActivity(intent);
			}
		});
		child.setText(entity.getMemberName());
	}
	
	private int getRandomColor() {
        Random random = new Random();
        return random.nextInt(9);
    }
	
	/**
	 * Click listeners read the date field when clicked, so a new date applies to later taps on
	 * cells that already exist.
	 */
	public void setDate(String date) {
		this.date = date;
	}
}
