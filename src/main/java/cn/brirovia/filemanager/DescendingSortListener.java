/*
 * Stores descending order with 0 as the second setSortType argument, then posts message 10 to the
 * activity handler once the setting has been written.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class DescendingSortListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.settings.setSortType("descending", 0);
        activity.handler.sendEmptyMessage(10);
    }

    DescendingSortListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
