/*
 * Deletes the bookmark chosen in the confirmation dialog from BookmarkDao and from the owner's
 * list. It then shows the owner's empty text or refreshes its grid.
 */
package cn.brirovia.filemanager.view;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BookmarkView owner;
    private final int position;

    DeleteConfirmListener(BookmarkView bookmarkView, int position) {
        owner = bookmarkView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The bookmark is read by position before the list removal below, since removing first
        // would shift the index onto a different bookmark.
        owner.bookmarkStore.deleteBookmark(owner.bookmarks.get(position));
        owner.bookmarks.remove(position);
        if (owner.bookmarks.size() == 0) {
            owner.emptyText.setVisibility(View.VISIBLE);
            owner.bookmarkGrid.setVisibility(View.GONE);
        } else {
            owner.emptyText.setVisibility(View.GONE);
            owner.bookmarkAdapter.notifyDataSetChanged();
        }
    }
}
