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

    public MixedGridAdapter(MainActivity mainactivity, Context context)
    {
        activity = mainactivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return activity.fileList.size();
    }

    /**
     * Returns null and id 0 for every position, so callers read entries directly.
     */
    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SelectableItemHolder selectableitemholder;
        // A recycled view reuses the holder kept in its tag instead of searching its children
        // again.
        if(view == null)
        {
            view = inflater.inflate(R.layout.grid_item, null);
            selectableitemholder = new SelectableItemHolder(activity, view);
            view.setTag(selectableitemholder);
        } else
        {
            selectableitemholder = (SelectableItemHolder)view.getTag();
        }
        // Rows with position 0 are cast to LocalFileEntry, and fileIcons must map their file,
        // since a missing key fails on unboxing.
        if(activity.fileList.get(i).getPosition() == 0)
        {
            // skipThumbnails suppresses picture loading even when the "thumbnail" preference is
            // on.
            if(activity.prefs.getBoolean("thumbnail", true) && activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(i)).getFile()) == R.drawable.picturefile && !activity.searching)
            {
                selectableitemholder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(i)).getFile().getPath());
                // A null return shows the placeholder until the callback finds the view through
                // its path tag.
                Bitmap bitmap1 = activity.iconLoader.loadIcon(1, ((LocalFileEntry)activity.fileList.get(i)).getFile().getPath(), new PictureLoadCallback(this));
                if(bitmap1 == null)
                    selectableitemholder.getIcon().setImageResource(R.drawable.picturefile);
                else
                    selectableitemholder.getIcon().setImageBitmap(bitmap1);
            } else
            if(((LocalFileEntry)activity.fileList.get(i)).getFile().getName().endsWith(".apk"))
            {
                selectableitemholder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(i)).getFile().getPath());
                Bitmap bitmap = activity.iconLoader.loadIcon(2, ((LocalFileEntry)activity.fileList.get(i)).getFile().getPath(), new ApkIconCallback(this));
                if(bitmap == null)
                    selectableitemholder.getIcon().setImageResource(R.drawable.unknowfile);
                else
                    selectableitemholder.getIcon().setImageBitmap(bitmap);
            } else
            {
                selectableitemholder.getIcon().setTag(null);
                selectableitemholder.getIcon().setImageResource(activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(i)).getFile()));
            }
            selectableitemholder.getName().setText(((LocalFileEntry)activity.fileList.get(i)).getFile().getName());
            // Here the hidden flag shows or hides the select marker, where FileGridAdapter swaps
            // its image.
            if(activity.fileList.get(i).hidden)
                selectableitemholder.getSelect().setVisibility(View.VISIBLE);
            else
                selectableitemholder.getSelect().setVisibility(View.GONE);
        } else
        if(activity.fileList.get(i).getPosition() == 1)
        {
            selectableitemholder.getIcon().setTag(((DescribedFileEntry)activity.fileList.get(i)).getSummary());
            Bitmap bitmap2 = activity.iconLoader.loadIcon(0, ((DescribedFileEntry)activity.fileList.get(i)).getSummary(), new AppIconLoadCallback(this));
            if(bitmap2 == null)
                selectableitemholder.getIcon().setImageResource(R.drawable.picturefile);
            else
                selectableitemholder.getIcon().setImageBitmap(bitmap2);
            // These rows show the entry path as their name.
            selectableitemholder.getName().setText(activity.fileList.get(i).getPath());
            selectableitemholder.getSelect().setImageResource(R.drawable.checkbox_normal);
            selectableitemholder.getSelect().setVisibility(View.VISIBLE);
        }
        return view;
    }

    private LayoutInflater inflater;
    final MainActivity activity;
}
