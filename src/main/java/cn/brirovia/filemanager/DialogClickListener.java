/*
 * Forwards a dialog choice to the activity: index 0 or 1 goes to onChoiceSelected, and any other
 * index is ignored.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	DialogClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.onChoiceSelected(0);
			break;
		case 1:
			activity.onChoiceSelected(1);
			break;
		default:
			break;
		}
	}
}
