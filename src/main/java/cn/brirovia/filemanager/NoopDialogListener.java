/*
 * Empty click handler: neither the dialog nor the pressed index is read, so the button has no
 * effect beyond the default close.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class NoopDialogListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Nothing to do; the dialog just closes.
    }

    NoopDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
