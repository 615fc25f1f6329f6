/*
 * Click handler that ignores both the dialog and the button index it receives, and leaves closing
 * to the dialog's own button handling.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Nothing to do; the dialog just closes.
    }

    final MainActivity activity;
}
