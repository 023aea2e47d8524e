/*
 * Launches the app from SplashActivity in Robolectric while BackendRule runs, then builds each
 * screen the current one starts, from the Intent it started, until a screen starts none. It prints
 * the last screen's class name and visible texts, then draws its window into a bitmap and writes
 * it as target/start.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.jalnevio.employee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevio.employee.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): with the backend stand-in running, launches SplashActivity, follows it to the first screen,
 * prints that screen's visible texts and writes target/start.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs the backend for this run, as in the tests.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Each screen is built with the Intent that started it, so its extras reach it; the loop
        // ends at the first screen that starts nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // asSubclass throws if the started component is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the window's root view.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // Relative to the working directory; FileOutputStream throws if the target directory does
        // not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field with hint "Name" prints "(Name)"; a view with neither text nor hint
            // prints nothing.
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
