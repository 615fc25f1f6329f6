/*
 * Runs one of two MainActivity actions, chosen by the code fixed when the listener is built.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class MainChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final int action;
    private final int value;

    MainChoiceListener(MainActivity act, int act_code, int checked) {
        activity = act;
        action = act_code;
        value = checked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Action 0 sorts by the value captured at construction, so checked 2 gives sortBy(2).
        // Action 1 switches the view, and any other code does nothing.
        if (action == 0) {
            activity.sortBy(value);
        } else if (action == 1) {
            activity.switchView();
        }

    }
}
