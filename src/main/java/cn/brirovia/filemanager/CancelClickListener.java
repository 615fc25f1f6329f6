/*
 * Dialog button listener that cancels the dialog it belongs to, for any button pressed.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	CancelClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
