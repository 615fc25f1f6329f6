/*
 * Builds a menu list from parallel icon and title resource arrays in Constants. The constructor
 * picks the app menu for the "app" parent and the file menu for every other value. getView binds
 * position i to the i-th icon and title, and greys out the multi-choice icon while
 * MainActivity.viewMode is 1.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirovia.filemanager.util.Constants;

public class MenuAdapter extends BaseAdapter {

    /**
     * iconIds and titleIds are indexed together, and getCount uses only iconIds.length, so
     * titleIds must be at least as long as iconIds.
     */
    Integer[] iconIds;
    Integer[] titleIds;
    LayoutInflater inflater;

    public MenuAdapter(Context context, String parent) {
        inflater = LayoutInflater.from(context);
        // "homefile", "file" and any unrecognised value all get the file menu. A null parent
        // throws NullPointerException at equals.
        if (parent.equals("homefile") || parent.equals("file")) {
            iconIds = Constants.FILE_MENU_ICONS;
            titleIds = Constants.FILE_MENU_TITLES;
        } else if (parent.equals("app")) {
            iconIds = Constants.APP_MENU_ICONS;
            titleIds = Constants.APP_MENU_TITLES;
        } else {
            iconIds = Constants.FILE_MENU_ICONS;
            titleIds = Constants.FILE_MENU_TITLES;
        }
    }

    @Override
    public int getCount() {
        return iconIds.length;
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
        // Only the inflated view is reused; both child views are looked up again on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.menu_item, null);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
        iconView.setBackgroundResource(iconIds[position]);
        TextView titleView = (TextView) convertView.findViewById(R.id.name);
        titleView.setText(titleIds[position]);
        // grey out the multi-choice entry while view mode 1 is active
	    if (iconIds[position] == R.drawable.menu_multichoice_selector && MainActivity.viewMode == 1) {
		    iconView.setBackgroundResource(R.drawable.graymulti_choice);
	    }
        return convertView;
    }
}
