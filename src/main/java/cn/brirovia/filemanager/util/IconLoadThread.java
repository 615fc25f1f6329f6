package cn.brirovia.filemanager.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class IconLoadThread extends Thread {
	final IconLoader cache;
	private final int type;
	private final String path;
	private final Handler handler;

	IconLoadThread(IconLoader cache, int type, String path, Handler handler) {
		this.cache = cache;
		this.type = type;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = IconLoader.decodeIcon(type, path);
		// A null result is cached too; its reference yields null, so loadIcon treats it as a miss
		// and tries again.
		cache.bitmapCache.put(path, new SoftReference<Bitmap>(bitmap));
		
		Message message = handler.obtainMessage(0, bitmap);
		handler.sendMessage(message);
	}
}
