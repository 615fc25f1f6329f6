/*
 * Puts a loaded thumbnail into the file list by finding the ImageView in gridView tagged with that
 * path. If loading returned null, the failed-picture icon is shown; if no view carries the tag,
 * nothing changes.
 */
package cn.brirovia.filemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.brirovia.filemanager.util.IconCallback;

class ListPictureLoadCallback implements IconCallback {

    final FileListAdapter adapter;

    ListPictureLoadCallback(final FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIconLoaded(Bitmap icon, String tag) {
        ImageView pic = (ImageView) adapter.activity.gridView.findViewWithTag(tag);
        if (pic != null) {
            if (icon == null)
                pic.setImageResource(R.drawable.failpicturefile);
            else
                pic.setImageBitmap(icon);
        }
    }
}
