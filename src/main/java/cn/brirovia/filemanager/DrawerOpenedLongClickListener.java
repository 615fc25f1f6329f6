/*
 * Returns true, which consumes every long press on the open drawer's content, so nothing else
 * reacts to it.
 */
package cn.brirovia.filemanager;

import android.view.View;

class DrawerOpenedLongClickListener implements View.OnLongClickListener{

	final DrawerOpenListener drawerOpenListener;
	DrawerOpenedLongClickListener(DrawerOpenListener dol){
		drawerOpenListener = dol;
	}
	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
