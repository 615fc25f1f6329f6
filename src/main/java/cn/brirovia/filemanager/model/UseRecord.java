/*
 * Plain bean for one userecord row: the SQLite _id, the package name, a use count and the last-use
 * time as a long. UseRecordDao writes and reads these rows.
 */
package cn.brirovia.filemanager.model;

public class UseRecord {
	
	private int id;
	private String packageName;
	private int useCount;
	private long lastUseTime;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUseCount() {
		return useCount;
	}
	public String getPackageName() {
		return packageName;
	}
	public long getLastUseTime() {
		return lastUseTime;
	}
	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setLastUseTime(long lastUseTime) {
		this.lastUseTime = lastUseTime;
	}

	
}
