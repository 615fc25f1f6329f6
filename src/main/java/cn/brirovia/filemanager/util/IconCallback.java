package cn.brirovia.filemanager.util;

import android.graphics.Bitmap;

public interface IconCallback {
	/**
	 * Receives the decoded bitmap, or null when decoding failed, along with the src given to
	 * loadIcon.
	 */
	void onIconLoaded(Bitmap bitmap, String src);
}
