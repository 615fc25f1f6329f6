/*
 * Installed by PasteThread's constructor. It clears running, which ends PasteProgressThread's
 * loop, then cancels the paste notification and shows an error toast.
 */
package cn.brirovia.filemanager;

import android.widget.Toast;

/**
 * stops the paste progress and reports an uncaught error
 *
 */
class PasteExceptionHandler implements Thread.UncaughtExceptionHandler {

    final PasteThread pasteThread;
    PasteExceptionHandler(final PasteThread pasteThread) {
        this.pasteThread = pasteThread;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        pasteThread.running = false;
        pasteThread.service.notificationManager.cancel(pasteThread.notificationId);
        Toast.makeText(pasteThread.service, R.string.thread_error, Toast.LENGTH_SHORT).show();
    }
}
