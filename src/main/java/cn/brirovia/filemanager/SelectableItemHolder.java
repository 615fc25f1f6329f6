/*
 * Caches the icon, name and select views of one selectable row. Each getter calls findViewById
 * only until a non-null view is found, then returns the cached view.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * lazily looks up and caches the child views of a selectable item
 */
public final class SelectableItemHolder {
    final MainActivity activity;

    private ImageView icon, selectView;
    private TextView nameView;
    private View itemView;

    public SelectableItemHolder(final MainActivity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    /**
     * If the layout has no view with this id, the result is null and the lookup repeats on every
     * call.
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

    public ImageView getSelect() {
        if (selectView == null) {
            selectView = (ImageView) itemView.findViewById(R.id.select);
        }
        return selectView;
    }
}
