/*
 * Stores the sort key picked from a four-item list dialog, passing 0 as the second setSortKey
 * argument; no handler message is sent from this listener.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class FileSortDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        case 0:
            activity.settings.setSortKey("name", 0);
            break;
        case 1:
            activity.settings.setSortKey("type", 0);
            break;
        case 2:
            activity.settings.setSortKey("size", 0);
            break;
        case 3:
            activity.settings.setSortKey("time", 0);
            break;
        // Any index outside 0 to 3 leaves the stored key unchanged.
        default:
            break;
        }
    }

    FileSortDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
