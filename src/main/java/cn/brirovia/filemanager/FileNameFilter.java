/*
 * Directory listing filter that keeps a name only if the activity's isAcceptedName accepts it; dir
 * is not consulted.
 */
package cn.brirovia.filemanager;

import java.io.File;
import java.io.FilenameFilter;

class FileNameFilter implements FilenameFilter {
	final MainActivity activity;

	FileNameFilter(MainActivity a) {
		this.activity = a;
	}

	@Override
	public boolean accept(File dir, String fileName) {
		return activity.isAcceptedName(fileName);
	}
}
