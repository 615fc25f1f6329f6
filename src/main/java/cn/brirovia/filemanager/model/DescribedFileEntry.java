/*
 * FileEntry subtype that adds a summary, a description and a label to the path, hidden flag, type
 * and position it inherits.
 */
package cn.brirovia.filemanager.model;

import java.io.Serializable;

public class DescribedFileEntry extends FileEntry implements Serializable {

	private String summary;
	private String description;

	private String label;

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSummary(String s) {
		summary = s;
	}

	public void setDescription(String s) {
		description = s;
	}
}
