/*
 * Binds each entry of the activity's fileList to a grid cell and reuses cells through a
 * SelectableItemHolder kept in the view tag. When the thumbnail preference is on, picture files
 * start an icon load keyed by their path; names ending in ".apk" do the same with a different
 * loader kind. Both show a fallback drawable until a bitmap arrives, and tag the icon view with
 * the path so that ThumbnailLoadCallback or ApkIconLoadCallback can find it later. Every other
 * file takes its drawable from iconResMap, and the hidden flag picks the checkbox image.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

/**
 * Grid over activity.fileList, whose entries are each cast to LocalFileEntry.
 */
class FileGridAdapter extends BaseAdapter {

    public FileGridAdapter(MainActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read from fileList on every call; the adapter keeps no copy of the entries.
        return activity.fileList.size();
    }

    /**
     * Returns null and id 0 for every position, so callers read fileList directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableItemHolder selectableItemHolder;
        if(convertView == null)
        {
            // A new view gets its holder once and stores it in the tag, so a recycled view reuses
            // that holder instead of building another.
            convertView = inflater.inflate(R.layout.grid_item, null);
            selectableItemHolder = new SelectableItemHolder(activity, convertView);
            convertView.setTag(selectableItemHolder);
        } else
        {
            selectableItemHolder = (SelectableItemHolder)convertView.getTag();
        }
        // Thumbnails load only when the "thumbnail" preference is on (default true) and the file's
        // icon is picturefile; iconResMap must map every shown file, since a missing key fails on
        // unboxing.
        if(activity.prefs.getBoolean("thumbnail", true) && activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()) == R.drawable.picturefile)
        {
            // The path tag lets the callback find this view once the thumbnail is loaded
            selectableItemHolder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
            // A null result shows the picture drawable for now; ThumbnailLoadCallback later finds
            // this view through the path tag set just above.
            Bitmap bitmap = activity.iconLoader.loadIcon(1, ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new ThumbnailLoadCallback(this));
            if(bitmap == null)
                selectableItemHolder.getIcon().setImageResource(R.drawable.picturefile);
            else
                selectableItemHolder.getIcon().setImageBitmap(bitmap);
        } else
        if(((LocalFileEntry)activity.fileList.get(position)).getFile().getName().endsWith(".apk"))
        {
            selectableItemHolder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
            // The picture test runs first, so this branch is reached by ".apk" names whenever
            // thumbnails are off or the icon is not picturefile; the test is case-sensitive, so
            // "A.APK" falls through to iconResMap.
            Bitmap bitmap = activity.iconLoader.loadIcon(2, ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new ApkIconLoadCallback(this));
            if(bitmap == null)
                selectableItemHolder.getIcon().setImageResource(R.drawable.unknowfile);
            else
                selectableItemHolder.getIcon().setImageBitmap(bitmap);
        } else
        {
            // Clearing the tag means a late callback for the path this recycled view showed before
            // cannot find it and overwrite the static icon.
            selectableItemHolder.getIcon().setTag(null);
            selectableItemHolder.getIcon().setImageResource(activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()));
        }
        selectableItemHolder.getName().setText(((LocalFileEntry)activity.fileList.get(position)).getFile().getName());
        // Both branches set an image, so a recycled view never keeps the previous row's checkbox
        // state.
        if(activity.fileList.get(position).hidden)
            selectableItemHolder.getSelect().setImageResource(R.drawable.checkbox_selected);
        else
            selectableItemHolder.getSelect().setImageResource(R.drawable.checkbox_normal);
        return convertView;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible so that the load callbacks can reach activity.gridView through the adapter.
     */
    final MainActivity activity;
}
