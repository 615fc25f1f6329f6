/*
 * Builds the same code 1 ActionInfo as ZipCompressListener, with a type 6 target and archiveName
 * in both icon and label. It also puts the files list in tags, which ZipService passes to
 * UnzipThread as its first data argument. Unlike the other two zip listeners, it does not cancel
 * the dialog first.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import cn.brirovia.filemanager.model.ActionInfo;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.util.Constants;

import java.util.ArrayList;
import java.util.List;

class ZipFilesDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final int position;
	private final String archiveName;
	/**
	 * A raw List, stored as given and passed unchanged to setTags.
	 */
	private final List files;

	ZipFilesDialogListener(MainActivity act, int pos, String zipName, List files) {
		activity = act;
		position = pos;
		this.archiveName = zipName;
		this.files = files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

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
		info.setTags(files);
		intent.putExtra("bean", info);
		activity.startService(intent);

		sources.clear();
	}
}
