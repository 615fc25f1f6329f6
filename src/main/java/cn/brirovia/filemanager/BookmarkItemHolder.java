/*
 * Holds one bookmark row's view and looks up its icon and name child views lazily, caching each on
 * first request so later calls skip findViewById.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class BookmarkItemHolder { // 书签Holder
	private View view;
	private ImageView iconView;
	private TextView nameView;

	final BookmarkAdapter parent;

	public BookmarkItemHolder(final BookmarkAdapter parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	public ImageView getIconView() {
		// Null means the view has not been looked up yet.
		if (iconView == null) {
			iconView = (ImageView) view.findViewById(R.id.icon);
		}
		return iconView;
	}

	public TextView getNameView() {
		if (nameView == null) {
			nameView = (TextView) view.findViewById(R.id.name);
		}
		return nameView;
	}

}
