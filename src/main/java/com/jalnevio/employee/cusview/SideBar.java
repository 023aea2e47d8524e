/*
 * Vertical A to Z plus "#" index drawn as evenly spaced letters. A touch is mapped to a letter by
 * its fraction of the view height. dispatchTouchEvent consumes every event and reports a letter
 * only when it changes, mirroring it in the optional overlay TextView. On release or cancel it
 * clears the selection, background and overlay. onDraw highlights the chosen index in the theme
 * color.
 */
package com.jalnevio.employee.cusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnevio.employee.R;

/**
 * 右侧字母索引条: 按住或滑动时回调当前字母, 并在中间的 TextView 上显示它, 抬起后隐藏
 */
public class SideBar extends View {
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 当前选中的字母下标, -1 为没有
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // 12 times scaledDensity gives 12 sp in pixels.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Integer division: on a 540 px tall bar each of the 27 slots is 20 px, and letter i sits
        // on baseline 20 * (i + 1), the bottom of its slot.
        int singleHeight = getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? getResources().getColor(R.color.theme_green) : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centers each letter horizontally by half its measured width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int oldChoose = choose;
        // 按点击位置的比例算出字母下标
        final int c = (int) (event.getY() / getHeight() * letters.length);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(getResources().getColor(R.color.sidebar_pressed));
                // The range check drops positions that map outside the 27 letters, as when the
                // finger slides far enough past either end; the change check stops repeat
                // callbacks while the finger stays on one letter.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
