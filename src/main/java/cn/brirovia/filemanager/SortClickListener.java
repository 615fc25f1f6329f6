/*
 * Maps the sort dialog's item index to a sortBy code: indexes 0 to 2 pass through, while 3 and 4
 * swap to codes 4 and 3.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;

class SortClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	SortClickListener(MainActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.sortBy(0);
			break;
		case 1:
			activity.sortBy(1);
			break;
		case 2:
			activity.sortBy(2);
			break;
		case 3:
			activity.sortBy(4);
			break;
		case 4:
			activity.sortBy(3);
			break;
		default:
			break;
		}
	}

}
