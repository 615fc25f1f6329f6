/*
 * Stores ascending order with 1 as the second setSortType argument, then posts message 10 to the
 * activity handler once the setting has been written.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class AscendingFolderSortListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.settings.setSortType("ascending", 1);
        activity.handler.sendEmptyMessage(10);
    }

    AscendingFolderSortListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
