/*
 * Caches the icon and name views of one bookmark row, finding each with findViewById on first
 * access and returning the stored view afterwards. BookmarkAdapter keeps one holder in each row's
 * tag.
 */
package cn.brirovia.filemanager.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirovia.filemanager.R;

	public final   class ViewHolder{
	private ImageView icon;
	private TextView nameText;
	private View itemView;
	final BookmarkAdapter adapter;
	public ViewHolder(BookmarkAdapter bookmarkAdapter,View view){
		adapter = bookmarkAdapter;
		itemView = view;
	}
	public ImageView getIcon() {
		if (icon == null) {
			icon = (ImageView) itemView
					.findViewById(R.id.icon);
		}
		return icon;
	}
	public TextView getName() {
		if (nameText == null) {
			nameText = (TextView) itemView
					.findViewById(R.id.name);
		}
		return nameText;
	}
	
}
