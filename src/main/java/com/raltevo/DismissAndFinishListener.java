/*
 * Dialog button handler that closes the dialog and then finishes the given TVActivity, so
 * confirming the dialog leaves the screen.
 */
package com.raltevo;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final TVActivity activity;

    DismissAndFinishListener(TVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
