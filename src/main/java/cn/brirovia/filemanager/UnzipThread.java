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
import java.util.ArrayList;
import java.util.List;

/**
 * unzip service thread
 *
 * create a {@code UnzipNotifyThread} and execute unzip operation in
 * this thread.
 *
 */
class UnzipThread extends Thread {

    final ZipService service;
    FileOps transfer = new FileOps();
    List<String> entries = new ArrayList<String>();
    String outputDir = "";
    String resultPath = "";

    File zipFile;
    /**
     * total stays 1 when the archive length is 0 or less, which keeps progress division away from
     * zero.
     */
    long total = 1;
    Notification notification = null;
    /**
     * Each unzip takes the next ZipService.nextNotifyId value as its notification id.
     */
    int notificationId = ZipService.nextNotifyId++;
    volatile boolean running = true;


    FileEntry item;

    public UnzipThread(final ZipService service, List entries, String outputDir,String resultPath, FileEntry pend) {
        this.service = service;
        this.entries = entries;
        this.outputDir = outputDir;
        this.resultPath = resultPath;
        this.zipFile = ((LocalFileEntry)pend).getFile();
        this.item = pend;
        if (((LocalFileEntry)pend).getLength() > 0) {
            total = ((LocalFileEntry)pend).getLength();
        }
        // 开启通知栏
        new UnzipNotifyThread(this).start();
        // 设置为守护线程
        setDaemon(true);
        // Handles only what this thread throws.
        setUncaughtExceptionHandler(new UnzipExceptionHandler(this));
    }

    @Override
    public void run() {
        // Toast needs a Looper on the calling thread, so this worker prepares one.
        Looper.prepare();
        try {
            boolean isSuccess = transfer.unzipFile(zipFile, outputDir, entries);
            // A false result shows no toast at all.
            if (isSuccess)
                Toast.makeText(service, "unzip ok...", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(service, R.string.unzip_error, Toast.LENGTH_SHORT).show();
        } finally {
            // 解压缩完成
            running = false;
            // Whether the unzip succeeds, returns false or throws, the notify loop stops, the
            // notification is cancelled, the entry leaves the pending list and resultPath goes to
            // the listener.
            service.notificationManager.cancel(notificationId);
            // 解压缩完成之后，清空list中的文件
            Constants.removePendingEntry(item);
            service.sendStatus(resultPath);
        }

        // loop() blocks, so the join below runs only once this thread's looper quits, five seconds
        // on, past a long toast.
        new Handler().postDelayed(Looper.myLooper()::quit, 5000);
        Looper.loop();
        try {
            currentThread().join(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
