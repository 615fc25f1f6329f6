/*
 * Maps the search scope radio choice to activity.searchScope: the current-path button sets 0, the
 * sd button sets 1, and any other id leaves it unchanged.
 */
package cn.brirovia.filemanager;

import android.widget.RadioGroup;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener{

	final MainActivity activity;
	RadioCheckedListener(MainActivity a) {
		this.activity = a;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.currentpath: {
			activity.searchScope = 0;
			break;
		}
		case R.id.sd: {
			activity.searchScope = 1;
			break;
		}
		}
	}	
}
