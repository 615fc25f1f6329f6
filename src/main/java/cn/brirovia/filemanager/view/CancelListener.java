/*
 * Closes the bookmark delete confirmation by cancelling the dialog, leaving the bookmarks
 * untouched.
 */
package cn.brirovia.filemanager.view;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final BookmarkView owner;

    CancelListener(BookmarkView bookmarkView) {
        owner = bookmarkView;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
