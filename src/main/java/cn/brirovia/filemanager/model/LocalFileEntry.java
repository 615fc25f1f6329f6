/*
 * FileEntry backed by a java.io.File, with a length value stored separately from it, so setting
 * one does not change the other.
 */
package cn.brirovia.filemanager.model;

import java.io.File;
import java.io.Serializable;

public class LocalFileEntry extends FileEntry implements Serializable{
	
	private long length;
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File f) {
		file = f;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long l) {
		length = l;
	}
}
