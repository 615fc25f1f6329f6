/*
 * Deletes one bookmark on OK: first from BookmarkDao, then from the activity's list, and then it
 * updates the view.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.view.View;

class BookDeleteListener implements DialogInterface.OnClickListener {
    final BookActivity activity;
    private final int position;

    BookDeleteListener(BookActivity act, int pos) {
        activity = act;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the entry before removing it. In the reverse order the call would get the
        // following bookmark, or throw at the last position.
        activity.bookmarkStore.deleteBookmark(activity.bookmarks.get(position));
        activity.bookmarks.remove(position);
        // Removing the only bookmark, at position 0, leaves size 0, so the grid is hidden instead
        // of refreshed.
        if (activity.bookmarks.size() == 0) {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.gridView.setVisibility(View.GONE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
