/*
 * Worker for message 900: runs reloadInBackground on a thread given its own Looper, then loops on
 * it.
 */
package cn.brirovia.filemanager;

import android.os.Looper;

class RefreshRunnable implements Runnable {
	final MainHandler handler;
	RefreshRunnable(MainHandler h) {
		this.handler = h;
	}
	@Override
	public void run() {
		Looper.prepare();
		handler.activity.reloadInBackground(Thread.currentThread());
		Looper.loop();
	}
}
