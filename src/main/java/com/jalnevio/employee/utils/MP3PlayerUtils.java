/*
 * Drives a small audio player inside a popup, binding a play/pause icon, a stop icon, a seek bar
 * and a time label to one MediaPlayer for one file. The constructor finds the views and prepares
 * the player. The flags isPause, isFirst and isperson are shared by the click handlers, the
 * seek-bar listener and a Timer that refreshes the bar and the label every 10 ms on the UI thread.
 * The first release of the seek bar starts playback and the timer through seekFirstPlay. Stopping
 * releases the player and dismisses the popup through onDestroy.
 */
package com.jalnevio.employee.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnevio.employee.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MP3PlayerUtils {

    private SeekBar seekBar;
    private ImageView ivMP3PlayOrPause, ivMP3Stop;
    private MediaPlayer mediaPlayer;
    private File file;
    private String totalTime;
    private TextView tvMP3Time;

    /**
     * True while nothing plays; read by the play/pause click, the icon switch and the timer, which
     * skips updates while it is set.
     */
    private boolean isPause = true;

    /**
     * True while the user drags the seek bar, so the timer stops overwriting the thumb position
     * under the finger.
     */
    private boolean isperson = false;
    /**
     * True until the first seek-bar release, which takes the seekFirstPlay path and starts the
     * timer.
     */
    private boolean isFirst = true;
    private Timer timer;
    private PopupWindow popupWindow;
    private Activity activity;

    public MP3PlayerUtils(PopupWindow popupWindow, File file, View view, Activity activity) {
        this.popupWindow = popupWindow;
        this.file = file;
        this.activity = activity;
        initView(view);
        initMediaPlayer(file);
    }

    public void setFile(File file) {
        this.file = file;
        // Swaps the file and rebuilds the player; initMediaPlayer releases the previous player
        // first.
        initMediaPlayer(file);
    }

    private void initView(View view) {

        seekBar = (SeekBar) view.findViewById(R.id.seekbar_mp3_player);
        ivMP3PlayOrPause = (ImageView) view.findViewById(R.id.iv_mp3_play_pause);
        ivMP3Stop = (ImageView) view.findViewById(R.id.iv_mp3_stop);
        tvMP3Time = (TextView) view.findViewById(R.id.tv_mp3_time);
        ivMP3PlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles, then updates the icon from the new isPause value; pauseMP3 leaves
                // isPause unchanged if nothing was playing.
                if (isPause) {
                    playMP3();
                } else {
                    pauseMP3();
                }
                changeState();
            }
        });

        ivMP3Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopMusic();
            }
        });
    }

    /**
     * Shows icon_suspend while isPause is true and icon_play otherwise.
     */
    protected void changeState() {
        if (isPause) {
            ivMP3PlayOrPause.setImageResource(R.drawable.icon_suspend);
        } else {
            ivMP3PlayOrPause.setImageResource(R.drawable.icon_play);
        }

    }

    private void initMediaPlayer(File file) {
        if (mediaPlayer != null) {
            // Releasing the old player before creating a new one frees its native resources;
            // setFile depends on this.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        if (file != null) {
            try {
                // 加载资源到MediaPlayer中
                mediaPlayer.setDataSource(file.getAbsolutePath());
                // prepare is synchronous, so the duration is known on the next line; the bar's
                // range is in milliseconds to match getCurrentPosition and seekTo.
                mediaPlayer.prepare();
                seekBar.setMax(mediaPlayer.getDuration());
                // Duration in milliseconds divided by 1000 gives whole seconds for
                // DateUtil.secToTime, so 95000 ms becomes 95.
                totalTime = DateUtil.secToTime(mediaPlayer.getDuration() / 1000);
                tvMP3Time.setText(DateUtil.secToTime(mediaPlayer.getCurrentPosition() / 1000) + "/" + totalTime);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // 拖动监听
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isperson = false;
                        // The first release starts playback and the timer; later releases only
                        // seek and resume, reusing the timer already running.
                        if (isFirst) {
                            seekFirstPlay();
                        } else {
                            isPause = false;
                            changeState();
                            mediaPlayer.seekTo(seekBar.getProgress());
                            mediaPlayer.start();
                        }
                    }// 触摸结束时回调

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isperson = true;
                        // Pauses while dragging so the audio does not run ahead of the thumb.
                        pauseMP3();
                    }// 触摸开始时调用

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }// 在拖动过程中回调
                });
                // 设置监听
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // 播放完成
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stops at the end; the next tap plays again from the start (the reset
                        // branch of playMP3, which starts a new timer).
                        isPause = true;
                        changeState();
                        timer.cancel();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears isFirst so later drags take the plain seek branch, then plays from the dragged
     * position and starts the timer.
     */
    protected void seekFirstPlay() {
        isFirst = false;
        isPause = false;
        changeState();
        mediaPlayer.seekTo(seekBar.getProgress());
        mediaPlayer.start();
        startTimerTask();
    }

    private void startTimerTask() {// 开启定时任务,随时监听seekbar的变化
        if (timer != null) {
            // Cancelling any earlier timer keeps only one refresh task alive.
            timer.cancel();
        }
        timer = new Timer();
        // Runs with no delay and then every 10 ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked on the timer thread before posting, so no UI work is queued while paused
                // or dragging.
                if (isperson || isPause || seekBar == null) return;
                // Views can only be touched on the UI thread, so the update is posted to the
                // activity; the null checks there cover the player being released between posting
                // and running.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seekBar != null && tvMP3Time != null && mediaPlayer != null) {
                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            tvMP3Time.setText(DateUtil.secToTime(mediaPlayer.getCurrentPosition() / 1000) + "/" + totalTime);
                        }
                    }
                });
                Log.i("mydata", "录音播放-->isperson---" + isperson + "---isPause--" + isPause);
            }
        }, 0, 10);

    }

    /**
     * Stop tears the whole player down through onDestroy, which also closes the popup.
     */
    private void stopMusic() {
        isPause = false;
        if (mediaPlayer != null) {
            onDestroy();
        }
    }

    private void pauseMP3() {
        // Only pauses when something is actually playing, so isPause stays as it was otherwise.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            isPause = true;
            // 暂停
            mediaPlayer.pause();
        }
    }

    private void playMP3() {// 点击播放按钮
        isPause = false;
        // A position strictly between start and end means a paused track, so it resumes; at zero
        // or at the end the player is reset and prepared again from the file.
        if (mediaPlayer.getCurrentPosition() > 0 && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
            Log.i("mydata", "走if--" + mediaPlayer.getCurrentPosition());
            // 继续播放
            mediaPlayer.start();
        } else {
            Log.i("mydata", "走else--");
            // reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                totalTime = DateUtil.secToTime(mediaPlayer.getDuration() / 1000);
                seekBar.setMax(mediaPlayer.getDuration());

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                startTimerTask();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The popup passed to the constructor must be non-null, since it is dismissed unconditionally.
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        popupWindow.dismiss();
        if (seekBar !=null) {
            seekBar.setProgress(0);
        }
    }

}
