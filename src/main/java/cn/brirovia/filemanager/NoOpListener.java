/*
 * Its onClick is empty, so the button does nothing beyond the dialog's own dismissal.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
