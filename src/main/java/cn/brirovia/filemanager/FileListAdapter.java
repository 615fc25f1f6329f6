/*
 * Binds MainActivity.fileList to list rows. Local file entries, marked 0 by getPosition, get a
 * thumbnail, an apk icon or a static type icon. App entries, marked 1, get an app icon and a size.
 * Images that load asynchronously go through iconLoader, with the path or summary as the key. The
 * key is also set as the ImageView's tag so that the ListPictureLoadCallback, ListApkIconCallback
 * and ListAppIconCallback callbacks can later find the right view through findViewWithTag.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.util.FileUtil;

class FileListAdapter extends BaseAdapter {

    /**
     * The activity owns all the shared state read on each bind: fileList, prefs, iconResMap,
     * iconLoader, appSizes and the searching flag.
     */
    final MainActivity activity;

    private LayoutInflater inflater;
    private Context context;

    public FileListAdapter(final MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder = null;

        // The layout is chosen only when a row is first inflated. A recycled view keeps the layout
        // it was built with, even if MainActivity.viewMode has changed since.
        if (convertView == null) {
            // view mode 1 uses the multi-select item layout
            if (MainActivity.viewMode == 0)
                convertView = inflater.inflate(R.layout.filelist_item, null);
            else if (MainActivity.viewMode == 1)
                convertView = inflater.inflate(R.layout.multi_filelist_item, null);
	        else
	                convertView = inflater.inflate(R.layout.filelist_item, null);
            holder = new FileItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }
        try {
            // 0: local file entry, 1: app entry
            if (activity.fileList.get(position).getPosition() == 0) {
                // A thumbnail is tried only when the "thumbnail" preference (default true) is on,
                // the file's mapped icon is the picture icon and no search is running. Otherwise a
                // picture file falls through to the apk check or the plain icon branch.
                if (activity.prefs.getBoolean("thumbnail", true) && activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()) == R.drawable.picturefile && !activity.searching) {
                    // Tagging the view with the path lets the load callback find it later. If the
                    // row is recycled before the load ends, the tag no longer matches and the late
                    // bitmap finds no view.
                    holder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
                    // 加载缩略图片
                    Bitmap bmp = activity.iconLoader.loadIcon(1,
                            ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new ListPictureLoadCallback(this));
                    // A null result leaves the generic picture icon in place.
                    // ListPictureLoadCallback later sets the bitmap, or the failed-picture icon if
                    // loading returns null.
                    if (bmp == null)
                        holder.getIcon().setImageResource(R.drawable.picturefile);
                    else
                        holder.getIcon().setImageBitmap(bmp);
                } else if(((LocalFileEntry)activity.fileList.get(position)).getFile().getName().endsWith(".apk")) {

                    // The ".apk" check is a case-sensitive suffix match, so a name ending in
                    // ".APK" gets the plain type icon from the branch below.
                    holder.getIcon().setTag(((LocalFileEntry)activity.fileList.get(position)).getFile().getPath());
                    // 加载应用图标
                    Bitmap bmp = activity.iconLoader.loadIcon(2,
                            ((LocalFileEntry)activity.fileList.get(position)).getFile().getPath(), new ListApkIconCallback(this));
                    if (bmp == null)
                        holder.getIcon().setImageResource(R.drawable.unknowfile);
                    else
                        holder.getIcon().setImageBitmap(bmp);
                } else {
                    // Clearing the tag stops a pending callback for the file this recycled row
                    // showed earlier from replacing the static icon.
                    holder.getIcon().setTag(null);
                    holder.getIcon().setImageResource(activity.iconResMap.get(((LocalFileEntry)activity.fileList.get(position)).getFile()));
                }
                holder.getName().setText(((LocalFileEntry)activity.fileList.get(position)).getFile().getName());
                holder.getAttrs().setText(FileUtil.buildFileInfo(context, (LocalFileEntry)activity.fileList.get(position)));

                // The operation view is made non-focusable and non-clickable so that it does not
                // take the row's own clicks. Its image follows the entry's hidden flag: select
                // when true, unselect when false.
                if (MainActivity.viewMode == 1) {
                    if (activity.fileList.get(position).hidden)
                        holder.getOperation().setImageResource(R.drawable.select);
                    else
                        holder.getOperation().setImageResource(R.drawable.unselect);
                    holder.getOperation().setFocusable(false);
                    holder.getOperation().setClickable(false);
                    holder.getOperation().setSelected(false);
                }

            } else if (activity.fileList.get(position).getPosition() == 1) {

                // App entries are keyed by their summary for both the icon tag and the size
                // lookup.
                holder.getIcon().setTag(((DescribedFileEntry)activity.fileList.get(position)).getSummary());
                // Loader type 0 fetches the app icon. Until ListAppIconCallback sets it, the
                // picture icon stands in; a null callback result leaves that icon in place.
                Bitmap bmp = activity.iconLoader.loadIcon(0,
                        ((DescribedFileEntry)activity.fileList.get(position)).getSummary(), new ListAppIconCallback(this));
                if (bmp == null)
                    holder.getIcon().setImageResource(R.drawable.picturefile);
                else
                    holder.getIcon().setImageBitmap(bmp);
                // The row's name text comes from the entry's getPath().
                holder.getName().setText(activity.fileList.get(position).getPath());
                // Until appSizes holds a size for this summary, the row shows "..." as a
                // placeholder.
                if (activity.appSizes.get(((DescribedFileEntry)activity.fileList.get(position)).getSummary()) != null) {
                    holder.getAttrs().setText(
                            Formatter.formatFileSize(activity,
                                       activity.appSizes.get(((DescribedFileEntry)activity.fileList.get(position)).getSummary())));
                } else {
                    holder.getAttrs().setText("...");
                }
                // App rows always reset the selected mark to the normal checkbox.
                holder.getSelected().setImageResource(R.drawable.checkbox_normal);
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the row is returned partly bound.
            // Examples are a failed cast, or a missing iconResMap value that is unboxed as null.
            e.printStackTrace();
        }
        return convertView;
    }
}
