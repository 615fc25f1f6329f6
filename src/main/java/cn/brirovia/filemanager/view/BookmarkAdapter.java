/*
 * Supplies the owning BookmarkView's bookmark list to its grid, reading owner.bookmarks live so
 * removals appear after notifyDataSetChanged. Rows reuse recycled views and keep a ViewHolder in
 * each view's tag.
 */
package cn.brirovia.filemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.brirovia.filemanager.R;

class BookmarkAdapter extends BaseAdapter {
    /**
     * The inflater for the layout.
     */
    private LayoutInflater inflater;
    final BookmarkView owner;

    public BookmarkAdapter(BookmarkView bookmarkView, Context context) {
        super();
        owner = bookmarkView;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return owner.bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; BookmarkView looks bookmarks up by position in its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle. The holder stored in the
        // tag then saves repeated findViewById calls for that row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bookmark_item, null);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Icon and name are set on every call because a recycled view still shows the previous
        // bookmark.
        viewHolder.getIcon().setImageResource(owner.bookmarks.get(position).getIconType());
        viewHolder.getName().setText(owner.bookmarks.get(position).getName());
        return convertView;
    }
}
