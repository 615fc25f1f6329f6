/*
 * Handles taps in the popup menu by the tapped row's title string id. The actions include entering
 * multiple choice, opening dialogs, and starting the usage or settings screen. After an action it
 * calls toggleMenu(1), except when multiple choice is already on.
 */
package cn.brirovia.filemanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	private final MenuAdapter adapter;
	MenuItemClickListener(MainActivity a, MenuAdapter adapter) {
		this.activity = a;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (adapter.titleIds[position]) {
		case R.string.multiplechoice: {
			// Message 5 enters multiple choice; when mode is already 1 the method returns early
			// and toggleMenu is not called.
			if (MainActivity.mode != 1) {
				activity.handler.sendEmptyMessage(5);
			} else {
				return;
			}
			break;
		}
		case R.string.newfile: {
			activity.showNewFileDialog();
			break;
		}
		case R.string.search: {
			// Search is refused in the "file" category with a toast, and the menu is still
			// toggled.
			if (activity.category.equals("file")) {
				Toast.makeText(activity, R.string.root_unsearch,
						Toast.LENGTH_SHORT).show();
				break;
			}
			activity.showSearchDialog();
			break;
		}
		case R.string.more: {
			activity.showMore();
			break;
		}
		case R.string.feedback: {
			activity.sendFeedback();
			break;
		}
		case R.string.useage: {
			activity
					.startActivity(
							new Intent(activity, UsageActivity.class)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			break;
		}
		case R.string.set: {
			activity.startActivity(new Intent(activity, SettingActivity.class));
			break;
		}
		}

		activity.toggleMenu(1);
	}
}
