/*
 * Started by MainHandler for message 500; on that new thread it loads the current path's entries
 * into fileList.
 */
package cn.brirovia.filemanager;

class LoadListRunnable implements Runnable {
	final MainHandler handler;
	LoadListRunnable(MainHandler h) {
		this.handler = h;
	}
	@Override
	public void run() {
		handler.activity.loadFileList(Thread.currentThread(), handler.activity.fileList, handler.activity.getCurrentPath(), 100L);
	}
}
