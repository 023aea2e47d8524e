/*
 * Records audio as a chain of numbered MP3 parts (temp0.mp3, temp1.mp3, …) in a folder under
 * external storage, then joins them into one merge.mp3. Each tap on the record image either stops
 * the running part or starts a new one. A one-second Timer task adds to recordTime only while
 * isPlaying is true, and it stops recording at one hour. "完成" runs MergeMP3AysncTask, which
 * concatenates the parts off the UI thread, deletes them and shows the result in the hosting
 * activity's views. Cancelling or dismissing without a saved merge.mp3 deletes the parts.
 */
package com.jalnevio.employee.cusview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.jalnevio.employee.R;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
	/**
	 * Static, so constructing another window changes DIR and SAVE_PATH for every existing instance
	 * as well. SAVE_PATH is assigned in initFile.
	 */
	private static String DIR;
	private static String SAVE_PATH;
	public static final String SALE_PLAN = "saleplan";
	public static final String SALE_FOLLOW = "salefollow";
	public static final String SALE_FOLLOW_LIST = "salefollowlist";

	private TextView tvCancel, tvComplete;
	private TextView tvTime;
	private Activity activity;
	private ImageView ivRecord;
	private Timer timer = new Timer();
	private SecondTimerTask secondTimerTask;
	private MP3Recorder mp3Recorder;
	private long recordTime;
	private ProgressDialog dialog;
	/**
	 * Number of the next part file. record() uses it and then increments it.
	 */
	private int MIDDLE_RECORD_NAME;
	private String PREFIX_RECORD_NAME = "temp";
	private String SUFFIX_RECORD_NAME = ".mp3";
	private String mergeFileName = "merge.mp3";
	private TextView tvRecordTimeComplete, tvRecordDelete;

	/**
	 * True while a part is recording. It is flipped by changeIvState and read on the Timer thread
	 * by SecondTimerTask.
	 */
	private boolean isPlaying;

	public RecordPopupWindow(Context context, String DIR) {
		activity = (Activity) context;
		RecordPopupWindow.DIR = DIR;
		initVariable();
		// These two views are looked up in the hosting activity's layout, not in the popup. After
		// a merge, the saved time and the delete action are shown there.
		tvRecordTimeComplete = (TextView) activity
				.findViewById(R.id.tv_record_complete_time);
		tvRecordDelete = (TextView) activity
				.findViewById(R.id.tv_record_delete);
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_record, null);
		initView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		update();
		setAnimationStyle(R.style.AnimationInOut);
		setOnDismissListener(this);
		setContentView(view);

		isPlaying = false;
		initFile(context);
	}

	private void initVariable() {
		MIDDLE_RECORD_NAME = 0;
		recordTime = 0;
	}

	/**
	 * The folder is created only when external storage is mounted.
	 */
	private void initFile(Context context) {
		String imageRootDir = Environment
				.getExternalStorageDirectory().getAbsolutePath();
		// The path is built even when storage is unmounted; only the folder creation depends on
		// the mount state.
		SAVE_PATH = imageRootDir + "/EmployeeRecordCache/"+DIR;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File savePath = new File(SAVE_PATH);
			if (!savePath.exists()) {
				savePath.mkdirs();
			}
		} else {
			ToastUtil.showLongToast(context, "没有存储设备，无法录音！");
		}
	}

	public void showPopupWindow(View view) {
		if (!this.isShowing()) {
			this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	private void initView(View view) {
		dialog = new ProgressDialog(activity);
		dialog.setMessage("音频保存中...");
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvTime = (TextView) view.findViewById(R.id.tv_record_time);
		tvComplete = (TextView) view.findViewById(R.id.tv_complete);
		ivRecord = (ImageView) view.findViewById(R.id.iv_record);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		ivRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// After a successful pause or start, changeIvState flips isPlaying, which starts
				// or stops the ticker counting, and swaps the icon.
				if (isPlaying) {
					pause();

				} else if (!record()) {
					// Nothing records, so the state stays as it is.
					return;
				}

				changeIvState();

			}
		});
		tvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only parts recorded in this popup are saved; an earlier merge.mp3 alone is not.
				if (mp3Recorder == null || !hasMP3File()) {
					ToastUtil.showShortToast(activity, "没有可保存录音！");
				} else {
					// isPlaying is cleared first so the ticker stops adding time while the merge
					// runs.
					isPlaying = false;
					pause();
					new MergeMP3AysncTask().execute();
				}
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowing()) {
					dismiss();
				}
				// Returning false leaves the back key unconsumed, so other handlers still see it.
				return false;
			}
		});
	}

	protected void changeIvState() {
		isPlaying = !isPlaying;
		if (isPlaying) {
			ivRecord.setImageResource(R.drawable.icon_suspended);
		} else {
			ivRecord.setImageResource(R.drawable.icon_start);
		}
	}

	protected void cancel() {
		if (isPlaying) {
			mp3Recorder.stop();
		}
		// Deletes the unfinished parts; a saved merge.mp3 stays.
		File file = new File(SAVE_PATH);
		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (isMatch(files[i].getName()))
					files[i].delete();
			}
		}
		dismiss();
	}

	/**
	 * Stops the recorder instead of pausing it. Resuming therefore begins a new part file, which
	 * is why the parts must be merged.
	 */
	private void pause() {
		mp3Recorder.stop();
	}

	private boolean record() {
		// The one-second ticker is scheduled once; it counts only while isPlaying.
		if (secondTimerTask == null)
			timer.schedule(secondTimerTask = new SecondTimerTask(), 0, 1000);
		// The first call builds "temp0.mp3" and leaves MIDDLE_RECORD_NAME at 1.
		String fileName = PREFIX_RECORD_NAME + (MIDDLE_RECORD_NAME++)
				+ SUFFIX_RECORD_NAME;
		File targetFile = new File(SAVE_PATH, fileName);
		mp3Recorder = new MP3Recorder(targetFile);
		try {
			mp3Recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	class SecondTimerTask extends TimerTask {

		@Override
		public void run() {
			// This runs on the Timer thread, not the UI thread.
			if (isPlaying == true) {
				recordTime += 1000;
				Log.i("mydata", "recordTime0----" + recordTime);
				// 1000 * 60 * 60 = 3,600,000 ms, which is one hour of counted recording.
				if (recordTime >= 1000 * 60 * 60) {
					overTime();
				}
				// TextViews may only be changed on the UI thread, so the update is posted there.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tvTime.setText(secToTime((int) (recordTime / 1000)));
					}
				});
			}
		}
	}

	/**
	 * Takes whole seconds. For example, 59 gives "00:00:59". 3725 gives minute 62, then hour 1,
	 * minute 2 and second 3725 - 3600 - 120 = 5, so "01:02:05". More than 99 hours is capped at
	 * "99:59:59".
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0) {
			return "00:00:00";
		} else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99) {
					return "99:59:59";
				}
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * Pads 0–9 with a leading zero: 7 becomes "07" and 12 stays "12". Negative values are not
	 * padded.
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

	/**
	 * Called from the Timer thread, so the dialog is shown through runOnUiThread.
	 */
	private void overTime() {
		pause();
		isPlaying = false;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("您的录音时间已超1小时，无法继续录音，请点击保存。")
						.setPositiveButton("确定", null).show();
			}
		});
	}

	class MergeMP3AysncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Any exception from mergeFile makes the result false.
			boolean b = false;
			try {
				mergeFile();
				b = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result) {
				dismiss();
				mp3Recorder.stop();
				// Its parts are merged and gone, so 完成 has nothing new to save.
				mp3Recorder = null;

				// Copies the final elapsed time shown in the popup into the activity's view.
				tvRecordTimeComplete.setText(tvTime.getText());
				tvRecordDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteMergeFile();
					}
				});
			} else {
				ToastUtil.showShortToast(activity, "音频保存失败！");
			}
		}

	}

	/**
	 * Concatenates the raw bytes of every temp part in recording order. merge.mp3 does not start
	 * with "temp", so it never merges into itself.
	 */
	private void mergeFile() {
		List<File> list = new ArrayList<File>();
		getFileLists(list);
		FileOutputStream fos = null;
		int count = 0;
		File newfile = new File(SAVE_PATH, mergeFileName);
		try {
			// FileOutputStream truncates an existing merge.mp3, so each save replaces the previous
			// merged file.
			fos = new FileOutputStream(newfile);
			for (File file : list) {
				FileInputStream fis = new FileInputStream(file);
				byte[] data = new byte[1024];
				int len;
				while ((len = fis.read(data)) != -1) {
					fos.write(data, 0, len);
					count += len;
					Log.i("mydata", "長度為--" + len);
				}
				fis.close();
			}
			fos.flush();
			// The parts are deleted only if the bytes copied equal the merged file's length. For
			// example, parts of 4000 and 2500 bytes need a 6500-byte merge.mp3. Otherwise the
			// parts stay on disk.
			if (count == newfile.length()) {
				for (File file : list) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The task reports the failure instead of a broken merge.mp3.
			throw new RuntimeException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void getFileLists(List<File> list) {
		File file = new File(SAVE_PATH);
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			File fileTemp = files[i];
			if (fileTemp.isFile()) {
				if (isMatch(fileTemp.getName())) {
					list.add(fileTemp);
					Log.i("mydata", "文件名：" + fileTemp.getName());
				}
			}
		}
		// listFiles has no order: temp0, temp1, ... go in the order they were recorded.
		Collections.sort(list, new Comparator<File>() {

			@Override
			public int compare(File lhs, File rhs) {
				// Compares part numbers rather than names, so temp2.mp3 (2) sorts before
				// temp10.mp3 (10), although "temp10" < "temp2" as strings.
				return partNumber(lhs) - partNumber(rhs);
			}
		});
	}

	/**
	 * "temp12.mp3" yields 12. The text between the prefix and the suffix must be an integer, or
	 * parseInt throws NumberFormatException.
	 */
	private int partNumber(File file) {
		String name = file.getName();
		return Integer.parseInt(name.substring(PREFIX_RECORD_NAME.length(),
				name.length() - SUFFIX_RECORD_NAME.length()));
	}

	/**
	 * Matches "temp*.mp3", which selects the recorded parts and excludes merge.mp3.
	 */
	private boolean isMatch(String name) {
		return name.startsWith(PREFIX_RECORD_NAME)
				&& name.endsWith(SUFFIX_RECORD_NAME);
	}

	private void deleteMergeFile() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("确定要删除此录音吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deleting merge.mp3 also resets the part counter and recordTime, so the
						// next recording starts again at temp0.mp3 and 00:00:00.
						File file = new File(SAVE_PATH, mergeFileName);
						if (file.exists()) {
							file.delete();
							ToastUtil.showShortToast(activity, "删除成功");
							tvRecordTimeComplete.setText("00:00:00");
							initVariable();
						}
					}
				});
		dialog.show();
	}

	public boolean hasMP3File() {
		File file = new File(SAVE_PATH);
		// True for any entry in the folder, including a lone merge.mp3.
		return file.exists() && file.listFiles() != null
				&& file.listFiles().length > 0;
	}

	public void setFile(File file) {

	}

	public File getMP3File() {
		File file = new File(SAVE_PATH, mergeFileName);
		// Returns merge.mp3 when it exists, otherwise null.
		return !file.exists() ? null : file;
	}

	/**
	 * Deletes every entry in the folder, merge.mp3 included.
	 */
	public void deleteAllFileTemp() {
		File file = new File(SAVE_PATH);
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
	
	/**
	 * Recorded time in milliseconds, counted in steps of 1000 by SecondTimerTask.
	 */
	public long getRecordTime() {
		return recordTime;
	}

	@Override
	public void onDismiss() {
		// Closing the popup without "完成" (touch outside, back) drops the unfinished recording,
		// as "取消" does, so the recorder does not run on unseen.
		if (getMP3File() == null) {
			cancel();
		} else if (isPlaying) {
			pause();
		}
		// isPlaying is cleared last, so the ticker stops counting and the next tap starts a new
		// part.
		isPlaying = false;
		
	}
}
