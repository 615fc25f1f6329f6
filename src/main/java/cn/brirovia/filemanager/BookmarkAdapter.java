/*
 * Supplies one list row for each entry of BookActivity.bookmarks, with that bookmark's icon
 * resource and name. getCount and getView read the live list, so the adapter sees a change to it
 * only after it is notified.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows come from activity.bookmarks with a single layout. Rows are recycled through the
 * BookmarkItemHolder tag.
 */
class BookmarkAdapter extends BaseAdapter {

    final BookActivity activity;

    private LayoutInflater inflater;

    public BookmarkAdapter(final BookActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.bookmarks.size();
    }

    /**
     * getItem and getItemId return null and 0; each row's content is read from activity.bookmarks
     * by position instead.
     */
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
        BookmarkItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookmark_item, null);
            holder = new BookmarkItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkItemHolder) convertView.getTag();
        }
        // Both the icon and the name are set on every call, whether the row is new or recycled, so
        // a reused row never keeps the previous bookmark's content.
        holder.getIconView().setImageResource(activity.bookmarks.get(position).getIconType());
        holder.getNameView().setText(activity.bookmarks.get(position).getName());
        return convertView;
    }
}
