/*
 * Caches the icon, name, count and time views of one usage row for UsageAdapter. The adapter keeps
 * one holder per inflated row as the row's tag.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * lazily looks up and caches the child views of a usage list item
 *
 */
public final class UsageItemHolder {
    final UsageAdapter adapter;

    private ImageView icon;
    private TextView nameView, countView, timeView;
    private View itemView;

    public UsageItemHolder(final UsageAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    /**
     * Each getter calls findViewById only while its field is null. A missing id therefore returns
     * null and the lookup is repeated on later calls.
     */
    public ImageView getIcon() {
        if (icon == null)
            icon = (ImageView) itemView.findViewById(R.id.icon);
        return icon;
    }

    public TextView getName() {
        if (nameView == null)
            nameView = (TextView) itemView.findViewById(R.id.name);
        return nameView;
    }

    public TextView getCount() {
        if (countView == null)
            countView = (TextView) itemView.findViewById(R.id.count);
        return countView;
    }

    public TextView getTime() {
        if (timeView == null)
            timeView = (TextView) itemView.findViewById(R.id.time);
        return timeView;
    }
}
