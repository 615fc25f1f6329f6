/*
 * Returns false, so a long press on the closed drawer's content is not consumed and normal
 * handling continues.
 */
package cn.brirovia.filemanager;

import android.view.View;

class DrawerClosedLongClickListener implements View.OnLongClickListener {
	final DrawerCloseListener drawerCloseListener;
	DrawerClosedLongClickListener(DrawerCloseListener dcl){
		drawerCloseListener = dcl;
	}
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
