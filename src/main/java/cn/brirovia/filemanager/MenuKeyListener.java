/*
 * Consumes the menu key to dismiss popupWindow while it is showing; any other key, or the menu key
 * with no popup showing, is passed on by returning false.
 */
package cn.brirovia.filemanager;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
	final MainActivity activity;

	MenuKeyListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				return true;
			}
		}

		return false;
	}
}
