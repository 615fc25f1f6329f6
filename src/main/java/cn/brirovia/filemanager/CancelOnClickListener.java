/*
 * Cancels the BookActivity dialog it is attached to, whichever button index is passed.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class CancelOnClickListener implements DialogInterface.OnClickListener {

    CancelOnClickListener(BookActivity bookactivity) {
        activity = bookactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // cancel() rather than dismiss(), so any OnCancelListener set on the dialog also runs.
        dialoginterface.cancel();
    }

    final BookActivity activity;
}
