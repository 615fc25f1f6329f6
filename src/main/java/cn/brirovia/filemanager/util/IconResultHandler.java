package cn.brirovia.filemanager.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Created in loadIcon, so handleMessage runs on that caller's looper thread and passes the bitmap,
 * possibly null, with its request path.
 */
class IconResultHandler extends Handler {
	final IconLoader cache;
	private final IconCallback callback;
	private final String path;

	IconResultHandler(IconLoader cache, IconCallback callback, String path) {
		this.cache = cache;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onIconLoaded((Bitmap) msg.obj, path);
	}
}
