/*
 * Stores the sort key picked from a four-item list dialog with 1 as the second argument; the order
 * differs from FileSortDialogListener: index 1 is size, 2 count and 3 createtime.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class FolderSortDialogListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        case 0:
            activity.settings.setSortKey("name", 1);
            break;
        case 1:
            activity.settings.setSortKey("size", 1);
            break;
        case 2:
            activity.settings.setSortKey("count", 1);
            break;
        case 3:
            activity.settings.setSortKey("createtime", 1);
            break;
        // Any other index changes nothing.
        default:
            break;
        }
    }

    FolderSortDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
