/*
 * Serializable holder for a numeric code, a label, an icon string, a tag list and the FileEntry
 * that the action targets, all set and read through plain accessors.
 */
package cn.brirovia.filemanager.model;

import java.io.Serializable;
import java.util.List;

public class ActionInfo implements Serializable {

	private int code;
	private String label;
	private String icon;
	private List<String> tags;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * FileEntry is Serializable, so serializing an ActionInfo also writes out its target entry.
	 */
	private FileEntry target;

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public FileEntry getTarget() {
		return target;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTarget(FileEntry target) {
		this.target = target;
	}

}
