/*
 * Forwards the dialog button press to MainActivity.onCancelConfirmed, without checking which
 * button was pressed.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelConfirmed();
    }
}
