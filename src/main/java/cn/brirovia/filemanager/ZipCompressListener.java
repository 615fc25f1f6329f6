/*
 * On OK, sends ZipService an ActionInfo with code 1 for the file at position in the activity's
 * list, and ZipService runs code 1 as an UnzipThread. The entry's type is set to 6 in place. The
 * entry becomes the target and is also stored as the only item through Constants.setSelectedFiles.
 * archiveName goes into both icon and label, and UnzipThread receives these as its label and icon
 * arguments.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import cn.brirovia.filemanager.model.ActionInfo;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

class ZipCompressListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final int position;
	private final String archiveName;

	ZipCompressListener(MainActivity act, int pos, String zipName) {
		activity = act;
		position = pos;
		archiveName = zipName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		ZipService zipService = new ZipService();
		zipService.setListener(activity);
		Intent intent = new Intent();
		intent.setClass(activity, zipService.getClass());
		ActionInfo info = new ActionInfo();
		info.setCode(1);
		activity.fileList.get(position).setType(6);
		info.setTarget(activity.fileList.get(position));
		List<FileEntry> sources = new ArrayList<FileEntry>();
		sources.add(activity.fileList.get(position));
		Constants.setSelectedFiles(sources);
		info.setIcon(archiveName);
		info.setLabel(archiveName);
		intent.putExtra("bean", info);
		activity.startService(intent);

		sources.clear();

	}

}
