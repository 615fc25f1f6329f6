/*
 * Handles the confirm button of the create dialog. It checks the typed name, rejects a name
 * already used by a listed entry, and creates an entry of the given type in the current directory.
 * It then reloads the listing, and reports errors by toast instead of throwing.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

class CreateFileClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final EditText input;
	/**
	 * Entry kind, passed unchanged to fileOperator.createEntry.
	 */
	private final int type;
	CreateFileClickListener(MainActivity a, EditText editText, int type) {
		this.activity = a;
		this.input = editText;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rejects null, empty or whitespace-only input.
		if (input.getText() == null || input.getText().toString().trim().equals("")) {
			Toast.makeText(activity, R.string.create_emptyname_error,
					Toast.LENGTH_SHORT).show();
		} else {

			// The duplicate check compares the trimmed text, as the created name is trimmed.
			for (FileEntry entry : activity.fileList) {
				// Each entry is cast to LocalFileEntry so it can be compared by file name.
				if (((LocalFileEntry) entry).getFile().getName()
						.equals(input.getText().toString().trim())) {
					Toast.makeText(activity, R.string.create_samename_error,
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			String fileName = input.getText().toString().trim();
			// Names longer than 70 characters keep only their first 70; a 75-character name loses
			// its last 5.
			if (fileName.length() > 70) {
				fileName = fileName.substring(0, 70);
			}
			try {
				activity.fileOperator.createEntry(type, fileName,
						activity.getCurrentPath());
			} catch (Exception exe) {
				Toast.makeText(activity, R.string.create_file_error,
						Toast.LENGTH_SHORT).show();
				exe.printStackTrace();
			}
			// The reload runs even after a failed create, so the list matches the disk either way.
			activity.refreshFiles(activity.getCurrentPath());
			activity.adapter.notifyDataSetChanged();

		}
	}
}
