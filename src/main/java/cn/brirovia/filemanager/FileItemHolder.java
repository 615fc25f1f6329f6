/*
 * Caches the child views of one row for FileListAdapter. The adapter creates a holder once for
 * each inflated row and keeps it as that row's tag, so a recycled row reuses the lookups already
 * made for it.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * lazily looks up and caches the child views of a file list item
 *
 */
public final class FileItemHolder {
    final FileListAdapter adapter;

    private ImageView icon, selected, operation;
    private TextView nameView, attrsView;
    private View itemView;

    public FileItemHolder(final FileListAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    /**
     * If the inflated layout has no view with this id, findViewById returns null and the field
     * stays null. The lookup is then repeated on every call and the null is passed on to the
     * caller.
     */
    public ImageView getIcon() {
        if (icon == null) {
            icon = (ImageView) itemView.findViewById(R.id.file_img);
        }
        return icon;
    }

    public TextView getName() {
        if (nameView == null) {
            nameView = (TextView) itemView.findViewById(R.id.file_name);
        }
        return nameView;
    }

    public TextView getAttrs() {
        if (attrsView == null) {
            attrsView = (TextView) itemView.findViewById(R.id.file_attrs);
        }
        return attrsView;
    }

    public ImageView getSelected() {
        if (selected == null){
            selected = (ImageView) itemView.findViewById(R.id.file_selected);
        }
        return selected;
    }


    /**
     * In view mode 1, FileListAdapter uses this view to show a row's select or unselect mark.
     */
    public ImageView getOperation(){
        if (operation == null){
            operation = (ImageView) itemView.findViewById(R.id.operation);
        }
        return operation;
    }


}
