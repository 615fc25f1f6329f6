/*
 * Copies or moves a list of local file entries into one target directory on its own thread. The
 * constructor sums the entries' lengths into total, then starts a PasteProgressThread that reads
 * transfer.getCopiedBytes() against that total. run handles the entries in order, removes each
 * from the pending list whether it succeeded or failed, then clears running, cancels the
 * notification and reports targetPath through service.sendStatus. A Looper is prepared so that
 * toasts can be shown from this thread.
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * paste service thread
 *
 * create a {@code PasteProgressThread} to update paste progress and
 * execute copy/move operation in this thread.
 */
class PasteThread extends Thread {
    final PasteService service;
    /**
     * running is volatile because PasteProgressThread and PasteExceptionHandler read or write it
     * from other threads.
     */
    volatile boolean running = true;
    /**
     * total starts at 1 so the percentage division never uses zero.
     */
    long total = 1;
    /**
     * The progress thread reads the copied-byte count from this same FileOps while this thread
     * copies.
     */
    FileOps transfer = new FileOps();
    Notification notification = null;
    /**
     * Each paste takes the next PasteService.nextNotifyId value as its notification id, so
     * concurrent pastes keep separate notifications.
     */
    int notificationId = PasteService.nextNotifyId++;
    String targetPath = "";
	
    List<FileEntry> items = new ArrayList<FileEntry>();
	
    /**
     * items is a raw List. Every element must be a LocalFileEntry, because both the size sum and
     * run cast to it.
     */
    public PasteThread(final PasteService service, String path, List items) {
        this.service = service;
        this.targetPath = path;
        this.items = items;
        transfer.setCopiedBytes(0);
        // For an empty list, no progress thread, daemon flag or exception handler is set up, and
        // run only shows the finish toast and reports the status.
        if (items.size() != 0) {
            // get paste target total bytes first
            long b = calculateTotalSize(items);
            if (b != 0)
                total = b;
            else {
                // When the total is 0 bytes, copiedBytes is set to 1 against a total of 1. The
                // first progress poll then reads 100% and cancels the notification.
                transfer.setCopiedBytes(1);
            }
            // The progress thread starts here in the constructor, before this thread's start(),
            // and first polls while nothing has been copied yet.
            new PasteProgressThread(this).start();
            // run paste thread in daemon
            setDaemon(true);
            // Handles only what this thread throws.
            setUncaughtExceptionHandler(new PasteExceptionHandler(this));
        }
    }

    /**
     * Returns the sum of getLength() over the entries. For example, 2 MB and 3 MB give 5 MB.
     */
    private long calculateTotalSize(List<FileEntry> list) {
        if (list.size() != 0) {
            long total = 0;
            for (FileEntry e : list) {
                total += ((LocalFileEntry)e).getLength();
            }
            return total;
        }
        return 0;
    }

    @Override
    public void run() {
        // Toast.makeText needs a Looper on the calling thread; without this call the toasts below
        // would throw.
        Looper.prepare();

        for (FileEntry entry : items) {
            // target is the destination directory. A directory is moved or copied into it, and a
            // plain file goes to target/name.
            File target = new File(targetPath);
            // type 0: move, type 1: copy
            if (entry.getType() == 0) {
                try {
                    if (((LocalFileEntry)entry).getFile().isDirectory()) {
                        transfer.moveInto(((LocalFileEntry)entry).getFile(), target);
                    } else {
                        transfer.moveFile(((LocalFileEntry)entry).getFile(), new File(target.getPath() + File.separator + ((LocalFileEntry)entry).getFile().getName()), true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed item shows a toast and the loop goes on to the next entry.
                    Toast.makeText(service, R.string.paste_error, Toast.LENGTH_SHORT).show();
                } finally {
                    // 复制/移动完成之后，清空list中的文件
                    Constants.removePendingEntry(entry);
                }
            } else if (entry.getType() == 1) {
                try {
                    if (((LocalFileEntry)entry).getFile().isDirectory()) {
                        transfer.copyInto(((LocalFileEntry)entry).getFile(), target);
                    } else {
                        transfer.copyFile(((LocalFileEntry)entry).getFile(), new File(target.getPath() + File.separator + ((LocalFileEntry)entry).getFile().getName()), true);
                    }
                } catch (IOException e) {
                    Toast.makeText(service, R.string.paste_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } finally {
                    // 复制/移动完成之后，清空list中的文件
                    Constants.removePendingEntry(entry);
                }
            }
        }

        // 复制/移动完成
        running = false;
        // This cancel also covers the case where the progress thread has not yet polled again
        // after running was cleared.
        service.notificationManager.cancel(notificationId);
        Toast.makeText(service, R.string.paste_finish, Toast.LENGTH_SHORT).show();

        // The listener receives the destination path.
        service.sendStatus(targetPath);
        // loop() blocks, so the lines after it run only once this thread's looper quits, five
        // seconds on, past a long toast.
        new Handler().postDelayed(Looper.myLooper()::quit, 5000);
        Looper.loop();
        // items is the list the caller passed in, so clear() empties the caller's list too.
        items.clear();
        items = null;
        try {
            // Joining the current thread cannot finish early, so this waits the full 100 ms before
            // run returns.
            currentThread().join(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
