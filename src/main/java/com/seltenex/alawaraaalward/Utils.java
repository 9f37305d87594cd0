/*
 * Static helpers shared across screens: building the loading, confirm and context-menu dialogs
 * from layouts, showing timed Alerter banners, loading images through Picasso, and small string
 * and URL checks. The dialog builders and the callback image loader report outcomes through
 * OnSuccessful with a boolean: true for a confirm, first entry or loaded image, false otherwise.
 * No state is kept between calls, so each call inflates or builds its views afresh.
 */
package com.seltenex.alawaraaalward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alerter;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Builds an unshown dialog that cannot be cancelled by back or outside taps, so the caller
     * must call dismiss itself.
     */
    public static Dialog initLoadingDialog(Context context) {
        final Dialog loadingDialog;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.layout_dialog_ladoing, null, false);
        loadingDialog = new Dialog(context, R.style.LoadingDialogStyle);
        loadingDialog.setContentView(dialogLayout);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    /**
     * Returns null, building nothing, when the context is null or the header or message is empty
     * after trimming; " " as a header counts as empty.
     */
    public static Dialog initConfirmDialog(final Context context, String header, String message, int icon, boolean show, final OnSuccessful onSuccessful) {
        if (context != null &&
                !getStringWithoutNull(header).isEmpty() && !getStringWithoutNull(message).isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.layout_dialog_confirm, null, false);
            final Dialog confirmDialog = new Dialog(context, R.style.ConfirmDialogStyle);
            confirmDialog.setContentView(dialogLayout);
            confirmDialog.setCancelable(false);

            ImageView typeImageView = dialogLayout.findViewById(R.id.icon_ImageView_ConfirmationDialog);
            TextView title_TextView = dialogLayout.findViewById(R.id.title_TextView_ConfirmationDialog);
            TextView details_TextView = dialogLayout.findViewById(R.id.bodyMessage_TextView_ConfirmationDialog);

            final Button confirmButton = dialogLayout.findViewById(R.id.confirm_Button_ConfirmationDialog);
            final Button ignoreButton = dialogLayout.findViewById(R.id.cancel_Button_ConfirmationDialog);


            title_TextView.setText(header);
            details_TextView.setText(message);
            // A bad icon resource is only logged, so the dialog is still returned with its text
            // and buttons.
            try {
                typeImageView.setImageResource(icon);
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }

            // Both buttons dismiss first and then report, true for confirm and false for cancel;
            // since the dialog is not cancelable, these buttons are its usual way out.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (onSuccessful != null) {
                        onSuccessful.onSuccessful(true);
                    }
                }
            });

            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    if (onSuccessful != null) {
                        onSuccessful.onSuccessful(false);
                    }
                }
            });

            // With show false the caller gets a built dialog and decides when to show it.
            if (show) {
                confirmDialog.show();
            }

            return confirmDialog;
        } else {
            return null;
        }
    }

    /**
     * Uses the loading dialog style and is not cancelable, so one of the two entries or the caller
     * must close it.
     */
    public static Dialog initContextMenuDialog(final Context context, boolean show, final OnSuccessful onSuccessful) {
        final Dialog contextMenuDialog;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.layout_dialog_context_menu, null, false);
        contextMenuDialog = new Dialog(context, R.style.LoadingDialogStyle);
        contextMenuDialog.setContentView(dialogLayout);
        contextMenuDialog.setCancelable(false);

        // "new app" entry reports true
        dialogLayout.findViewById(R.id.newApp_TextView_ContextMenuDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here the callback runs before dismiss, the reverse of the confirm dialog's
                // order.
                if (onSuccessful != null) {
                    onSuccessful.onSuccessful(true);
                }
                contextMenuDialog.dismiss();
            }
        });

        // "videos" entry reports false
        dialogLayout.findViewById(R.id.videosToApp_TextView_ContextMenuDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onSuccessful != null) {
                    onSuccessful.onSuccessful(false);
                }
                contextMenuDialog.dismiss();
            }
        });

        if (show) {
            contextMenuDialog.show();
        }

        return contextMenuDialog;
    }

    /**
     * The English locale keeps the digits ASCII, so the result is usable in a file name; at
     * 14:03:07 with 5 ms the time part reads 14_03_07__05, since SS pads milliseconds to at least
     * two digits.
     */
    public static String GetTimeNowWithFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss_SS", new Locale("en"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Red banner with title and text, shown for 3000 ms with content aligned to the end side.
     */
    public static void showFailAlert(Activity activity, String title, String message) {
        Alerter.create(activity)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorInt(ContextCompat.getColor(activity, R.color.red))
                .enableInfiniteDuration(false)
                .setDuration(3000)
                .setContentGravity(Gravity.END)
                .show();
    }

    /**
     * Warning-colored banner with a title only, 3000 ms, end-aligned.
     */
    public static void showWarningAlert(Activity activity, String title) {
        Alerter.create(activity)
                .setTitle(title)
                .setBackgroundColorInt(ContextCompat.getColor(activity, R.color.warning))
                .enableInfiniteDuration(false)
                .setDuration(3000)
                .setContentGravity(Gravity.END)
                .show();
    }

    public static void showSuccessAlert(Activity activity, String title) {
        Alerter.create(activity)
                .setTitle(title)
                .setBackgroundColorInt(ContextCompat.getColor(activity, R.color.green_light))
                .enableInfiniteDuration(false)
                .setDuration(3000)
                .setContentGravity(Gravity.END)
                .show();
    }

    /**
     * Overload of the success banner that adds body text and takes the display time in
     * milliseconds instead of the fixed 3000.
     */
    public static void showSuccessAlert(Activity activity, String title, String message, int duration) {
        Alerter.create(activity)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorInt(ContextCompat.getColor(activity, R.color.green_light))
                .enableInfiniteDuration(false)
                .setDuration(duration)
                .setContentGravity(Gravity.END)
                .show();
    }

    /**
     * Same green banner but centered, with the icon tinted the same green as the background.
     */
    public static void showSuccessAlertCenter(Activity activity, String title) {
        Alerter.create(activity)
                .setTitle(title)
                .setBackgroundColorInt(ContextCompat.getColor(activity, R.color.green_light))
                .enableInfiniteDuration(false)
                .setDuration(3000)
                .setIconColorFilter(ContextCompat.getColor(activity, R.color.green_light))
                .setContentGravity(Gravity.CENTER)
                .show();
    }

    /**
     * Null becomes "", anything else is trimmed, so "  hi " gives "hi"; the confirm dialog relies
     * on this to treat null and blank alike.
     */
    public static String getStringWithoutNull(String text) {
        if (text == null) {
            return "";
        } else return text.trim();
    }

    /**
     * Null or empty input gives false before any matching is tried.
     */
    public static boolean checkURL(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // Falls back when the WEB_URL pattern rejects the input: text with an http or https prefix
        // that java.net.URL can parse still counts as a URL.
        boolean isURL = Patterns.WEB_URL.matcher(input).matches();
        if (!isURL) {
            String urlString = input + "";
            if (URLUtil.isNetworkUrl(urlString)) {
                try {
                    new URL(urlString);
                    isURL = true;
                } catch (Exception e) {
                }
            }
        }
        return isURL;
    }

    /**
     * Null or empty URLs load the launcher icon instead, so the view never keeps a previous image;
     * a failed download also ends on the launcher icon.
     */
    public static void setPhoto(Context context, ImageView imageView, String url) {
        try {
            if (url != null) {
                if (!url.isEmpty()) {
                    // Drops Picasso's cached copy of this URL first, so an image that changed at
                    // the same address is fetched again.
                    Picasso.with(context).invalidate(url);
                    Picasso.with(context)
                            .load(url)
                            .error(R.mipmap.ic_launcher)
                            .into(imageView);
                } else {
                    // Place Holder
                    Picasso.with(context).load(R.mipmap.ic_launcher)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(imageView);
                }
            } else {
                // Place Holder
                Picasso.with(context).load(R.mipmap.ic_launcher)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty URLs leave the image view unchanged; otherwise the image is reloaded uncached
     * and resized to 50 by 50 pixels.
     */
    public static void setPhotoWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        try {
            if (url != null) {
                if (!url.isEmpty()) {
                    Picasso.with(context).invalidate(url);
                    Picasso.with(context)
                            .load(url)
                            .placeholder(placeholder)
                            .resize(50, 50)
                            .into(imageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the dialog helpers, this calls the callback without a null check, so a non-null one
     * is needed; it receives true only when Picasso reports success, and false for null or empty
     * URLs, load errors or thrown exceptions.
     */
    public static void setPhotoWithCallBack(Context context, ImageView imageView, String url, final OnSuccessful onSuccessful) {
        try {
            if (url != null) {
                if (!url.isEmpty()) {
                    Picasso.with(context).invalidate(url);
                    Picasso.with(context)
                            .load(url)
                            .into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    onSuccessful.onSuccessful(true);
                                }

                                @Override
                                public void onError() {

                                    onSuccessful.onSuccessful(false);
                                }
                            });
                } else {
                    onSuccessful.onSuccessful(false);
                }
            } else {
                onSuccessful.onSuccessful(false);
            }
        } catch (Exception e) {
            onSuccessful.onSuccessful(false);
            e.printStackTrace();
        }
    }

    /**
     * A null context gives "" rather than the app_id resource.
     */
    public static String getIdOfApp(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.app_id);
    }
}
