/*
 * Redraws the zip task's progress notification once a second while the task is running. Progress
 * is the zipper's byte count against totalSize, and the total is shown as a readable size. The
 * notification is built lazily, shared through task.notification, and reset to null at 99 percent
 * so a later pass rebuilds it. The loop ends when running clears or the thread is interrupted, and
 * the notification is then cancelled.
 */
package cn.brirovia.filemanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.RemoteViews;

class ZipNotifyThread extends Thread // 任务通知栏进度条更新线程
{
	final ZipThread task;

	ZipNotifyThread(final ZipThread zipThread) {
		super();
		this.task = zipThread;
	}

	/**
	 * Each new notification is ongoing, and its tap opens MainActivity, reusing it when it is
	 * already on top.
	 */
	private void updateNotification() {
		if (task.notification == null) {
			task.notification = new Notification();
			task.notification.contentView = new RemoteViews(
					task.service.getPackageName(), R.layout.zipnotify);
			task.notification.flags = Notification.FLAG_ONGOING_EVENT;
			task.notification.icon = R.drawable.icon;

			Intent notifyIntent = new Intent();
			notifyIntent.setClass(task.service, MainActivity.class);
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(
					task.service, 0, notifyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			task.notification.contentIntent = contentIntent;
		}

		// Example: 3 MB zipped of a 4 MB total gives 75; the cast drops any fraction.
		int percentage = (int) ((double) task.zipper.getZippedBytes() / task.totalSize * 100);
		task.notification.contentView.setProgressBar(R.id.progress, 100,
				percentage, false);
		task.notification.contentView.setTextViewText(R.id.total,
				Formatter.formatFileSize(task.service, task.totalSize));
		task.notification.contentView.setTextViewText(R.id.progressvale,
				percentage + "%");
		// At 99 percent or more the notification is no longer posted but removed.
		if (percentage < 99)
			task.service.notificationManager
					.notify(task.notifyId, task.notification);
		if (percentage >= 99) {
			task.service.notificationManager.cancel(task.notifyId);
			task.notification = null;
		}
	}

	@Override
	public void run() {
		while (task.running && !Thread.currentThread().isInterrupted()) {
			updateNotification();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
				// Restoring the interrupt flag makes the loop test fail, which ends the thread.
				Thread.currentThread().interrupt();
			}
		}
		task.service.notificationManager.cancel(task.notifyId);
	}
}
