/*
 * Stores ascending order in the usage activity's sort preferences, then sends message 1, which
 * UsageHandler handles by calling activity.refresh().
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class AscendingClickListener implements DialogInterface.OnClickListener {

    final UsageActivity activity;

    AscendingClickListener(final UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortPrefs.setSortType("ascending", 2);
        activity.handler.sendEmptyMessage(1);
    }
}
