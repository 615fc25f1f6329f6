/*
 * Places loaded pictures on the MixedGridAdapter grid view tagged with that path, and marks failed
 * loads there as well.
 */
package cn.brirovia.filemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.brirovia.filemanager.util.IconCallback;

class PictureLoadCallback implements IconCallback {

    PictureLoadCallback(MixedGridAdapter mixedgridadapter) {
        adapter = mixedgridadapter;
    }

    @Override
    public void onIconLoaded(Bitmap bitmap, String tag) {
        ImageView imageview = (ImageView)adapter.activity.gridView.findViewWithTag(tag);
        // Unlike ApkIconCallback, a null bitmap is not ignored: the view shows failpicturefile, so
        // a failed picture load is visible in the grid.
        if(imageview != null)
            if(bitmap == null)
                imageview.setImageResource(R.drawable.failpicturefile);
            else
                imageview.setImageBitmap(bitmap);
    }

    final MixedGridAdapter adapter;
}
