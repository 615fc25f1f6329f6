/*
 * Binds fileList to grid cells holding two kinds of entry, told apart by getPosition. Local files
 * (0) follow the same picture, apk or static-icon choice as FileGridAdapter, except that picture
 * loading is skipped while searching and the hidden flag shows or hides the checkbox rather than
 * swapping its image. Described entries (1) load an icon keyed by their summary, are labelled with
 * the entry path and always show an unchecked box. Each loading icon view is tagged with its load
 * key, so PictureLoadCallback, ApkIconCallback or AppIconLoadCallback can find it when the bitmap
 * arrives.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

/**
 * Grid over activity.fileList, with two row kinds chosen by getPosition: 0 for local files and 1
 * for described entries.
 */
class MixedGridAdapter
    extends BaseAdapter
{

    public MixedGridAdapter(MainActivity activity, Context context)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Read from fileList on every call; the adapter keeps no copy of the entries.
        return activity.fileList.size();
    }

    /**
     * Returns null and id 0 for every position, so callers read fileList directly.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SelectableItemHolder selectableItemHolder;
        if(convertView == null)
        {
            // A new view gets its holder once and stores it in the tag, so a recycled view reuses
            // that holder.
            convertView = inflater.inflate(R.layout.grid_item, null);
            selectableItemHolder = new SelectableItemHolder(activity, convertView);
            convertView.setTag(selectableItemHolder);
        } else
        {
            selectableItemHolder = (SelectableItemHolder)convertView.getTag();
        }
        // Rows with position 0 are cast to LocalFileEntry, and iconResMap must map their file,
        // since a missing key fails on unboxing.
        if(activity.fileList.get(position).getPosition() == 0)
        {
            // searching suppresses picture loading even when the "thumbnail" preference is
            // on.
            if(activity.prefs.getBoolean("thumbnail", true) && activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()) == R.drawable.picturefile && !activity.searching)
            {
                selectableItemHolder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
                // A null result shows the picture drawable for now; PictureLoadCallback later
                // swaps in the bitmap, or failpicturefile if the load yields null.
                Bitmap bitmap = activity.iconLoader.loadIcon(1, ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new PictureLoadCallback(this));
                if(bitmap == null)
                    selectableItemHolder.getIcon().setImageResource(R.drawable.picturefile);
                else
                    selectableItemHolder.getIcon().setImageBitmap(bitmap);
            } else
            if(((LocalFileEntry)activity.fileList.get(position)).getFile().getName().endsWith(".apk"))
            {
                selectableItemHolder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
                // The ".apk" test is case-sensitive, and a null result leaves unknowfile until
                // ApkIconCallback delivers the icon.
                Bitmap bitmap = activity.iconLoader.loadIcon(2, ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new ApkIconCallback(this));
                if(bitmap == null)
                    selectableItemHolder.getIcon().setImageResource(R.drawable.unknowfile);
                else
                    selectableItemHolder.getIcon().setImageBitmap(bitmap);
            } else
            {
                // Clearing the tag keeps a late callback for this recycled view's earlier key from
                // overwriting the static icon.
                selectableItemHolder.getIcon().setTag(null);
                selectableItemHolder.getIcon().setImageResource(activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()));
            }
            selectableItemHolder.getName().setText(((LocalFileEntry)activity.fileList.get(position)).getFile().getName());
            // For local files, hidden decides whether the checkbox is shown at all; GONE also
            // removes it from the layout.
            if(activity.fileList.get(position).hidden)
                selectableItemHolder.getSelect().setVisibility(View.VISIBLE);
            else
                selectableItemHolder.getSelect().setVisibility(View.GONE);
        } else
        if(activity.fileList.get(position).getPosition() == 1)
        {
            // Described entries are keyed by summary rather than by path, and AppIconLoadCallback
            // looks the view up by that same summary.
            selectableItemHolder.getIcon().setTag(((DescribedFileEntry)activity.fileList.get(position)).getSummary());
            Bitmap bitmap = activity.iconLoader.loadIcon(0, ((DescribedFileEntry)activity.fileList.get(position)).getSummary(), new AppIconLoadCallback(this));
            if(bitmap == null)
                selectableItemHolder.getIcon().setImageResource(R.drawable.picturefile);
            else
                selectableItemHolder.getIcon().setImageBitmap(bitmap);
            // The label is the entry's full path, not just a file name.
            selectableItemHolder.getName().setText(activity.fileList.get(position).getPath());
            selectableItemHolder.getSelect().setImageResource(R.drawable.checkbox_normal);
            // Set to VISIBLE here because a view recycled from a local-file row may have been left
            // GONE.
            selectableItemHolder.getSelect().setVisibility(View.VISIBLE);
        }
        // Rows whose getPosition is neither 0 nor 1 are not bound; the view is returned as it was
        // inflated or recycled.
        return convertView;
    }

    private LayoutInflater inflater;
    /**
     * Package-visible so that the load callbacks can reach activity.gridView through the adapter.
     */
    final MainActivity activity;
}
