/*
 * Worker for message 700: on a thread with its own Looper, runs searchFiles for the given path and
 * key, then enters the loop.
 */
package cn.brirovia.filemanager;

import android.os.Looper;

class SearchRunnable implements Runnable {
	final MainHandler handler;
	private final String path;
	private final String key;

	SearchRunnable(MainHandler h, String p, String k) {
		handler = h;
		this.path = p;
		this.key = k;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler.activity.searchFiles(path, key, Thread.currentThread(), 100L);
		Looper.loop();
	}
}
