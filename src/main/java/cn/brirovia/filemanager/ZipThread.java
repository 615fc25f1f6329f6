/*
 * Zips one local entry into the destination path for a ZipService, while ZipNotifyThread shows
 * progress from the zipper's byte count against the entry's length. The finally block clears
 * running and cancels the notification. It also releases the entry and reports zipName to the
 * service, whether zipping returned or threw.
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

import java.io.File;

class ZipThread extends Thread // 压缩线程
{

	final ZipService service;
	String destPath = ""; // 目标目录
	String zipName = "";
	FileOps zipper = new FileOps();

	Notification notification = null;
	/**
	 * Taken from a counter shared by zip tasks, so each task gets its own notification id.
	 */
	int notifyId = ZipService.nextNotifyId++;

	/**
	 * Stays 1 for an entry of zero length, which keeps the progress percentage from dividing by
	 * zero.
	 */
	long totalSize = 1;// 压缩文件的全部大小
	volatile boolean running = true;

	File sourceFile, destFile;
	FileEntry item;

	public ZipThread(final ZipService service, String dest, final String name,
			final FileEntry item) {
		this.service = service;
		this.destPath = dest;
		this.zipName = name;
		sourceFile = ((LocalFileEntry) item).getFile();
		this.destFile = new File(dest);
		System.out.println("----file name is:" + sourceFile.getPath());
		System.out.println("----destpath name is:" + destFile.getPath());
		this.item = item;
		if (((LocalFileEntry) item).getLength() > 0) {
			totalSize = ((LocalFileEntry) item).getLength();
		}
		new ZipNotifyThread(this).start();
		this.setDaemon(true);
		// Handles only what this thread throws.
		this.setUncaughtExceptionHandler(new ZipExceptionHandler(this));
	}

	@Override
	public void run() {
		// The Looper lets this background thread show toasts.
		Looper.prepare();
		boolean result;
		try {
			result = zipper.zipFile(sourceFile, destFile);
			// A false result shows no toast at all.
			if (result) {
				Toast.makeText(service, "zip ok...", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(service, R.string.zip_error, Toast.LENGTH_SHORT)
					.show();
		} finally {
			this.running = false;
			this.service.notificationManager.cancel(this.notifyId);
			Constants.release(item);
			this.service.sendStatus(zipName);
		}
		// Blocks until the looper quits, five seconds on, past a long toast. The join below runs
		// only after that.
		new Handler().postDelayed(Looper.myLooper()::quit, 5000);
		Looper.loop();
		try {
			Thread.currentThread().join(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
