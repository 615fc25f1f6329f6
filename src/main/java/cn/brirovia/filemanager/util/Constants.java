/*
 * Holds fixed tables for the menus and for mapping file extensions to MIME types, plus one shared
 * list of the entries an operation is working on. Callers fill the list with setSelectedFiles or
 * setPendingEntries, which replace its whole contents with a copy of the given list. They then
 * take entries out one at a time with removePendingEntry or release as each one finishes, and both
 * pairs lock on the class.
 */
package cn.brirovia.filemanager.util;

import cn.brirovia.filemanager.R;
import cn.brirovia.filemanager.model.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu items, MIME types, and the entries that a running operation works on.
 */
public class Constants {

	/**
	 * Icon and title arrays pair by index, so FILE_MENU_ICONS[i] goes with FILE_MENU_TITLES[i];
	 * adding an item means adding to both arrays at the same position.
	 */
	public static final Integer[] FILE_MENU_ICONS = { R.drawable.menu_multichoice_selector,
			R.drawable.menu_newfile, R.drawable.menu_search, R.drawable.menu_usage,
			R.drawable.menu_set, R.drawable.menu_more, R.drawable.menu_feedback };
	public static final Integer[] FILE_MENU_TITLES = { R.string.multiplechoice,
			R.string.newfile, R.string.search, R.string.useage, R.string.set,
			R.string.more, R.string.feedback };
	/**
	 * The same pairing by index holds for the four app menu items.
	 */
	public static final Integer[] APP_MENU_ICONS = { R.drawable.menu_usage,
			R.drawable.menu_set, R.drawable.menu_more, R.drawable.menu_feedback };
	public static final Integer[] APP_MENU_TITLES = { R.string.useage, R.string.set,
			R.string.more, R.string.feedback };

	// extension, MIME type
	public static final String[][] MIME_TYPES = { { "apk", "application/vnd.android.package-archive" },
			{ "txt", "text/plain" }, { "log", "text/plain" }, { "xml", "text/xml" },
			{ "htm", "text/html" }, { "html", "text/html" }, { "pdf", "application/pdf" },
			{ "doc", "application/msword" }, { "xls", "application/vnd.ms-excel" },
			{ "ppt", "application/vnd.ms-powerpoint" }, { "zip", "application/zip" },
			{ "jpg", "image/jpeg" }, { "jpeg", "image/jpeg" }, { "png", "image/png" },
			{ "gif", "image/gif" }, { "bmp", "image/bmp" }, { "mp3", "audio/mpeg" },
			{ "wav", "audio/x-wav" }, { "ogg", "audio/ogg" }, { "amr", "audio/amr" },
			{ "mid", "audio/midi" }, { "mp4", "video/mp4" }, { "3gp", "video/3gpp" },
			{ "avi", "video/x-msvideo" } };

	/**
	 * A copy of the entries handed to the last operation; finished entries are dropped from it.
	 */
	private static final List<FileEntry> pendingEntries = new ArrayList<FileEntry>();

	public static synchronized void setSelectedFiles(List<FileEntry> entries) {
		// Clearing first means entries from an earlier operation never linger; a null list makes
		// addAll throw after the list has already been emptied.
		pendingEntries.clear();
		pendingEntries.addAll(entries);
	}

	public static void setPendingEntries(List<FileEntry> entries) {
		setSelectedFiles(entries);
	}

	public static synchronized void removePendingEntry(FileEntry entry) {
		// Removes only the first entry equal to the argument, and does nothing if none matches.
		pendingEntries.remove(entry);
	}

	public static void release(FileEntry entry) {
		removePendingEntry(entry);
	}
}
