/*
 * Consumes the menu key while menuWindow is showing and calls toggleMenu(1); otherwise returns
 * false so the key is handled elsewhere.
 */
package cn.brirovia.filemanager;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {
	final MainActivity activity;

	PopupKeyListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (activity.menuWindow != null && activity.menuWindow.isShowing()) {
				activity.toggleMenu(1);
				return true;
			}
		}
		return false;
	}
}
