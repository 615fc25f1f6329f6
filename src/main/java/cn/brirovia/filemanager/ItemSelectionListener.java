/*
 * Copies the position of whichever item the adapter view selects into the activity's
 * selectedItemPosition field, and leaves that field unchanged when the selection clears.
 */
package cn.brirovia.filemanager;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	ItemSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		activity.selectedItemPosition = position;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
