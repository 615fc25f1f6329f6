/*
 * Maps the chosen index in the sort-key dialog to a key in the usage activity's sort preferences:
 * 0 is count, 1 is time, 2 is name. It does not send a refresh message itself.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class SortOptionClickListener implements DialogInterface.OnClickListener{

    final UsageActivity activity;

    SortOptionClickListener(final UsageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index leaves the stored key unchanged.
        switch (which) {
            case 0:
                activity.sortPrefs.setSortKey("count", 2);
                break;
            case 1:
                activity.sortPrefs.setSortKey("time", 2);
                break;
            case 2:
                activity.sortPrefs.setSortKey("name", 2);
                break;
        }
    }
}
