/*
 * On an uncaught error in a zip thread, clears its running flag to end the progress loop, cancels
 * its notification and shows an error toast.
 */
package cn.brirovia.filemanager;

import android.widget.Toast;

class ZipExceptionHandler implements Thread.UncaughtExceptionHandler {
	final ZipThread thread;

	ZipExceptionHandler(ZipThread zipThread) {
		this.thread = zipThread;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {

		e.printStackTrace();
		thread.running = false;
		thread.service.notificationManager.cancel(thread.notifyId);
		Toast.makeText(thread.service, R.string.thread_error,
				Toast.LENGTH_SHORT).show();
	}
}
