/*
 * Deletes a list of entries in the background for a DelService, counting the files up front so
 * DeleteNotifyThread can show progress. Each entry of type 2 is deleted with FileOps, recursively
 * for directories, and released afterwards whether or not the delete worked. Any failure shows a
 * toast and marks the run as failed. At the end the thread stops the progress loop, cancels the
 * notification and reports the directory path to the service. It shows a success toast only if
 * nothing failed.
 */
package cn.brirovia.filemanager;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.util.Constants;
import cn.brirovia.filemanager.util.FileOps;

import java.util.ArrayList;
import java.util.List;

class DeleteThread extends Thread // 删除线程
{

	final DelService service;
	/**
	 * Cleared when deleting ends or fails, which stops the notifier loop; volatile so the notifier
	 * thread sees the change.
	 */
	volatile boolean running = true;
	Notification notification = null;
	int notifyId = 0;
	FileOps deleter = new FileOps();
	List<FileEntry> items = new ArrayList<FileEntry>();
	String dirPath = "";

	long totalCount = 1;// number of files to delete

	public DeleteThread(final DelService service, String path, List items) {
		this.service = service;
		this.items = items;
		// Each task takes its own id from a counter shared by delete tasks, so concurrent tasks
		// keep separate notifications.
		this.notifyId = DelService.nextNotifyId++;
		this.dirPath = path;
		// A zero count keeps totalCount at 1, so the progress percentage never divides by zero.
		if (deleter.countAllFiles(this.items) > 0) {
			totalCount = deleter.countAllFiles(this.items);
		}
		System.out.println("----total size is:" + totalCount);
		System.out.println("list size is:" + this.items.size());

		// The notifier starts in the constructor, after totalCount is set, so its first percentage
		// uses the real count.
		new DeleteNotifyThread(this).start();
		this.setDaemon(true);
		// Handles only what this thread throws.
		this.setUncaughtExceptionHandler(new DeleteExceptionHandler(
				this));
	}

	@Override
	public void run() {
		// The Looper lets this background thread show toasts.
		Looper.prepare();

		boolean result = true;
		for (FileEntry item : this.items) {
			// Only entries of type 2 are deleted; any other entry is skipped.
			if (item.getType() == 2) {
				try {
					if (((LocalFileEntry) item).getFile().isDirectory())
					{
						if (!deleter
								.deleteRecursively(((LocalFileEntry) item)
										.getFile())) {
							result = false;
							Toast.makeText(
									service,
									service.getString(R.string.delete_error)
											+ ":" +
											((LocalFileEntry) item).getFile()
													.getName(), Toast.LENGTH_SHORT)
									.show();

						}
					} else {
						if (!deleter.deleteFile(((LocalFileEntry) item)
								.getFile())) {
							result = false;
							Toast.makeText(
									service,
									service.getString(R.string.delete_error) +
											((LocalFileEntry) item).getFile()
													.getName(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
					Toast.makeText(
							service,
							service.getString(R.string.delete_error) +
									((LocalFileEntry) item).getFile().getName(),
							Toast.LENGTH_SHORT).show();
				} finally {
					Constants.release(item);
				}
			}
		}
		this.running = false;
		this.service.notificationManager.cancel(this.notifyId);
		this.service.sendStatus(dirPath);

		if (result) {
			Toast.makeText(service, R.string.delete_success, Toast.LENGTH_SHORT)
					.show();
		}
		// The looper serves the toasts above for five seconds, past a long toast, then quits.
		new Handler().postDelayed(Looper.myLooper()::quit, 5000);
		Looper.loop();

		this.items.clear();
		this.items = null;
		try {
			Thread.currentThread().join(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
