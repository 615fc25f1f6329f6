/*
 * Serializable titled group of FileEntry items. The list reference is stored as passed in, so the
 * caller and the group share one list.
 */
package cn.brirovia.filemanager.model;

import java.io.Serializable;
import java.util.List;

public class FileGroup implements Serializable{
	
	private String title;
	private List<FileEntry> items;

	public String getTitle() {
		return title;
	}

	public List<FileEntry> getItems() {
		return items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List<FileEntry> items) {
		this.items = items;
	}

}
