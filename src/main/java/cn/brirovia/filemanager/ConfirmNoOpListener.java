/*
 * Has an empty onClick, so pressing its button only lets AlertDialog close the dialog.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class ConfirmNoOpListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmNoOpListener(MainActivity act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
