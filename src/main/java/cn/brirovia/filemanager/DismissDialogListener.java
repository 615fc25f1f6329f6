/*
 * Button handler with an empty onClick; pressing the button changes no state and leaves closing to
 * the dialog itself.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class DismissDialogListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Nothing to do; the dialog just closes.
    }

    DismissDialogListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    final MainActivity activity;
}
