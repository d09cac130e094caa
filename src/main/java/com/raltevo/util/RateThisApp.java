/*
 * onStart is called once per launch: it stores the first-run time once and adds one to the launch
 * count. showRateDialogIfNeeded reads the same preferences and shows the dialog only when all its
 * checks pass. The three buttons write the outcome back: an opt-out flag for rate and never, and a
 * new start time for later.
 */
package com.raltevo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.raltevo.R;

/**
 * Counts launches in the "RateThisApp" preferences (the feeds send rta_install_date and
 * rta_launch_times to the server) and asks for a rating once the app has been installed for
 * INSTALL_DAYS and launched LAUNCH_TIMES times. "Later" starts the days again from now (the
 * install date stays as it is); "rate" and "never" stop the prompt for good.
 */
public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_ASK_LATER_DATE = "rta_ask_later_date";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final int INSTALL_DAYS = 7;
    private static final int LAUNCH_TIMES = 10;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A missing key reads as 0, so the install time is written only on the first call, and
        // later launches leave it as it is.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a check later in the same process sees the new count.
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When a later date is present it replaces the install date as the start of the waiting
        // period; with neither one stored, since is 0.
        long since = pref.getLong(KEY_ASK_LATER_DATE, pref.getLong(KEY_INSTALL_DATE, 0));
        // Example: 12 launches and installed 8 days ago, with later never pressed: 12 is not under
        // 10 and 8 days is not under 7 (7 * 86400000 = 604800000 ms), so the dialog shows; at 9
        // launches it returns.
        if (pref.getBoolean(KEY_OPT_OUT, false)
                || pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES
                || System.currentTimeMillis() - since < INSTALL_DAYS * DAY_MS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.rta_title)
                .setMessage(R.string.rta_message)
                .setPositiveButton(R.string.rta_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        try {
                            // The store app's scheme is tried first; if no app can handle it, the
                            // web page of the same listing opens instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raltevo")));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.raltevo")));
                        }
                    }
                })
                .setNeutralButton(R.string.rta_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the date moves, and the launch count stays at 10 or more, so the
                        // dialog comes back seven days later with no further launches needed.
                        pref.edit().putLong(KEY_ASK_LATER_DATE, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton(R.string.rta_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
