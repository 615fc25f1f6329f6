/*
 * When the popup is dismissed, sends message 201, which MainHandler turns into setMenuState(1).
 */
package cn.brirovia.filemanager;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity activity;

	PopupDismissListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void onDismiss() {
		activity.handler.sendEmptyMessage(201);
	}
}
