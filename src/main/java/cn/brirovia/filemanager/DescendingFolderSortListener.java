/*
 * Stores descending order with 1 as the second setSortType argument, then posts message 10 to the
 * activity handler once the setting has been written.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class DescendingFolderSortListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.settings.setSortType("descending", 1);
        activity.handler.sendEmptyMessage(10);
    }

    DescendingFolderSortListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
