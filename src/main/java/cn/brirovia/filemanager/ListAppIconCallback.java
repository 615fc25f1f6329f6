/*
 * Puts a loaded app icon into the file list by finding the ImageView in gridView tagged with that
 * summary. If no view carries the tag or the icon is null, the current image stays.
 */
package cn.brirovia.filemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.brirovia.filemanager.util.IconCallback;

class ListAppIconCallback implements IconCallback {

    final FileListAdapter adapter;

    ListAppIconCallback(final FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIconLoaded(Bitmap icon, String tag) {
        ImageView pic = (ImageView) adapter.activity.gridView.findViewWithTag(tag);
        if (pic != null) {
            if (icon != null)
                pic.setImageBitmap(icon);
        }
    }
}
