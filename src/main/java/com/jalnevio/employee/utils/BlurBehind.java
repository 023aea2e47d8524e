/*
 * Shared singleton that captures an activity's screen at one eighth of its size and later lays
 * that image, with alpha, over a solid colour as another window's background. execute must run
 * first on the old screen, because setBackground only reads the bitmap that execute left in the
 * shared blurred field.
 */
package com.jalnevio.employee.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * 模糊背景：先在当前页面 execute 截屏并模糊，再在新页面 setBackground 用作窗口背景
 */
public class BlurBehind {
    /** 缩小的倍数，缩小后再拉伸显示即得到模糊效果 */
    private static final int SCALE = 8;
    private static BlurBehind instance = new BlurBehind();

    private Bitmap blurred;
    private int alpha = 255;
    /**
     * -1 as an ARGB int is opaque white.
     */
    private int filterColor = -1;

    public static BlurBehind getInstance() {
        return instance;
    }

    /** 截取 activity 当前画面并模糊，完成后回调 */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() / SCALE;
        int height = decor.getHeight() / SCALE;
        // Cleared first so that a failed capture never reuses an old screen.
        blurred = null;
        // A width or height of zero, as before layout or below 8 pixels, gives no bitmap; e.g.
        // 1080 x 1920 becomes 135 x 240.
        if (width > 0 && height > 0) {
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
            blurred = Bitmap.createScaledBitmap(screen, width, height, true);
            screen.recycle();
        }
        // Called in both cases, right away and on this thread.
        listener.onBlurComplete();
    }

    /** 模糊图的透明度 0-255 */
    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** 模糊图下面的底色 */
    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void setBackground(Activity activity) {
        Drawable background = new ColorDrawable(filterColor);
        if (blurred != null) {
            BitmapDrawable blur = new BitmapDrawable(activity.getResources(), blurred);
            blur.setAlpha(alpha);
            // The colour is drawn first with the bitmap on top, so a lower alpha lets the colour
            // show through.
            background = new LayerDrawable(new Drawable[]{background, blur});
        }
        activity.getWindow().setBackgroundDrawable(background);
    }
}
