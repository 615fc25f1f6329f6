/*
 * Places each icon reported by the loader on the MixedGridAdapter grid view tagged with the same
 * key; a null bitmap, or no view still carrying that tag, leaves the fallback icon in place.
 */
package cn.brirovia.filemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.brirovia.filemanager.util.IconCallback;

class ApkIconCallback implements IconCallback {

    ApkIconCallback(MixedGridAdapter mixedgridadapter) {
        adapter = mixedgridadapter;
    }

    @Override
    public void onIconLoaded(Bitmap bitmap, String tag) {
        ImageView imageview = (ImageView)adapter.activity.gridView.findViewWithTag(tag);
        if(imageview != null && bitmap != null)
            imageview.setImageBitmap(bitmap);
    }

    final MixedGridAdapter adapter;
}
