package com.jalnevio.employee;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnevio.employee.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens: read the texts shown, tap a text, follow the screen a tap opened, return a result. */
final class Screens {

    private Screens() {
    }

    /** Starts the screen the last tap opened, with the Intent the app built. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        return next(from, type).get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Idles until the screen shows the text. */
    static void waitFor(Activity a, String text) throws Exception {
        BackendRule.waitUntil(() -> texts(a).contains(text));
    }

    /** The view showing the text, once it shows (idling up to 10 s). */
    static TextView find(View root, String text) throws Exception {
        List<View> found = new ArrayList<>();
        BackendRule.waitUntil(() -> {
            collect(root, null, v -> text.equals(((TextView) v).getText().toString()) && found.add(v));
            return !found.isEmpty();
        });
        return (TextView) found.get(0);
    }

    /** Clicks the view as a user would, a while after the last click: xUtils drops an @Event click within 300 ms. */
    static void click(View v) throws InterruptedException {
        pause();
        v.performClick();
    }

    /** A user's pause: xUtils' guard against double clicks forgets the last click. */
    static void pause() {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown text: a list row holding it, or the nearest clickable view. */
    static void tap(View root, String text) throws Exception {
        View v = find(root, text);
        pause();
        while (!(v.getParent() instanceof AdapterView) && !v.isClickable()) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    static void tap(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The toolbar's right-hand text (保存, 确定, 提交...). */
    static void toolbarText(BaseActivity a) {
        a.getmToolBarHelper().getTvRight().performClick();
    }

    /** The dialog that shows the text, once it is open. */
    static View dialogWith(String text) throws Exception {
        BackendRule.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks the date in the date picker dialog that is open and confirms it. */
    static void pickDate(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePickerDialog) d).updateDate(year, month - 1, day);
        ((DatePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Match {
        boolean test(View v);
    }

    private static void collect(View v, List<String> out, Match match) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            if (out != null) {
                out.add(((TextView) v).getText().toString());
            } else {
                match.test(v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, match);
            }
        }
    }
}
