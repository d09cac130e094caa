// Stand-in for ir.mirrajabi:searchdialog (not served): a small working search dialog.
package ir.mirrajabi.searchdialog.core;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BaseSearchDialogCompat<T extends Searchable> extends AppCompatDialog {
    public BaseSearchDialogCompat(Context context) {
        super(context);
    }
}
