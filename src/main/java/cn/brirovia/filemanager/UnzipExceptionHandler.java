/*
 * On an uncaught error in an unzip thread, clears its running flag to end the progress loop,
 * cancels its notification and shows an error toast.
 */
package cn.brirovia.filemanager;

import android.widget.Toast;

class UnzipExceptionHandler implements Thread.UncaughtExceptionHandler {
	final UnzipThread task;

	UnzipExceptionHandler(final UnzipThread task) {
		this.task = task;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {

		e.printStackTrace();
		task.running = false;
		task.service.notificationManager.cancel(task.notificationId);
		Toast.makeText(task.service, R.string.thread_error, Toast.LENGTH_SHORT)
				.show();
	}
}
