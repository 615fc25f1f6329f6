/*
 * Stores descending order in the usage activity's sort preferences, then sends message 1, which
 * UsageHandler handles by calling activity.refresh().
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class DescendingClickListener implements DialogInterface.OnClickListener{

    final UsageActivity activity;
    DescendingClickListener(final UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortPrefs.setSortType("descending", 2);
        activity.handler.sendEmptyMessage(1);
    }
}
