/*
 * Stand-in for the Alerter library (not served here): shows a title and a text on a coloured band
 * at the top of the activity's window, and takes it away after the duration unless that is
 * infinite.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adds the band straight to the decor view as a plain layout, with none of the library's enter or
 * exit animation, icon or tap to dismiss.
 */
public class Alerter {
    private final Activity activity;
    private final LinearLayout alert;
    private final TextView title;
    private final TextView text;
    private boolean infiniteDuration;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new LinearLayout(activity);
        alert.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        alert.setPadding(padding, padding, padding, padding);
        title = new TextView(activity);
        text = new TextView(activity);
        title.setTextColor(Color.WHITE);
        text.setTextColor(Color.WHITE);
        alert.addView(title);
        alert.addView(text);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String titleText) {
        title.setText(titleText);
        return this;
    }

    public Alerter setText(String message) {
        text.setText(message);
        return this;
    }

    public Alerter setBackgroundColorInt(int colour) {
        alert.setBackgroundColor(colour);
        return this;
    }

    public Alerter enableInfiniteDuration(boolean infiniteDuration) {
        this.infiniteDuration = infiniteDuration;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter setContentGravity(int gravity) {
        alert.setGravity(gravity);
        return this;
    }

    /**
     * The stand-in shows no icon, so there is nothing to tint.
     */
    public Alerter setIconColorFilter(int colour) {
        return this;
    }

    public void show() {
        final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        window.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // With infinite duration the band stays for good, since nothing here removes it on a
        // touch.
        if (!infiniteDuration)
            alert.postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.removeView(alert);
                }
            }, duration);
    }
}
