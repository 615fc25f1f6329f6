/*
 * Polls a PasteThread once a second while its running flag is set. On each poll it builds the
 * notification if it does not exist yet, computes the percentage of bytes copied, and posts or
 * cancels the notification. It reads the transfer, total, notification and notificationId fields
 * of the paste thread, which the paste thread also uses.
 */
package cn.brirovia.filemanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.RemoteViews;

/**
 * create this thread to update notification progress
 *
 */
class PasteProgressThread extends Thread {

    final PasteThread pasteThread;

    PasteProgressThread(final PasteThread pasteThread) {
        this.pasteThread = pasteThread;
    }

    private void updateNotification() {
        // The notification is built on the first update, and again after a completed update has
        // reset it to null. FLAG_ONGOING_EVENT keeps the user from dismissing it while the paste
        // runs.
        if (pasteThread.notification == null) {
            pasteThread.notification = new Notification();
            pasteThread.notification.contentView = new RemoteViews(pasteThread.service.getPackageName(),
                    R.layout.notify);
            pasteThread.notification.flags = Notification.FLAG_ONGOING_EVENT;
            pasteThread.notification.icon = R.drawable.icon;

            Intent notificationIntent = new Intent();
            notificationIntent.setClass(pasteThread.service, MainActivity.class);
            // Tapping the notification opens MainActivity. SINGLE_TOP reuses an instance that is
            // already on top, and FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with
            // this intent.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(pasteThread.service, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pasteThread.notification.contentIntent = contentIntent;
        }

        // 根据转移的字节数目更新通知栏
        int percent = (int) ((double)pasteThread.transfer.getCopiedBytes() / pasteThread.total * 100);
        // Example: 300 KB copied of a 1200 KB total gives 0.25 × 100 = 25. The int cast truncates,
        // so 99.9 becomes 99. An empty paste starts at 1 of 1, which is 100 and is cancelled at
        // once.
        pasteThread.notification.contentView.setProgressBar(
                R.id.progress, 100, percent, false);
        pasteThread.notification.contentView.setTextViewText(R.id.total,
                Formatter.formatFileSize(pasteThread.service, pasteThread.total));
        pasteThread.notification.contentView.setTextViewText(R.id.progressvale, percent + "%");

        // At 99% or more the notification is no longer posted but removed.
        if (percent < 99)
            pasteThread.service.notificationManager.notify(pasteThread.notificationId, pasteThread.notification);

        // 转移完成，取消通知栏
        if (percent >= 99) {
            // Setting notification to null means a later update builds a fresh one instead of
            // reusing the cancelled one.
            pasteThread.service.notificationManager.cancel(pasteThread.notificationId);
            pasteThread.notification = null;
        }
    }

    @Override
    public void run() {
        // An interrupt during sleep is re-asserted in the catch block, so the next isInterrupted
        // check ends the loop.
        while (pasteThread.running && !currentThread().isInterrupted()) {
            updateNotification();
            try {
                sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                currentThread().interrupt();
            }
        }
        // The final cancel removes the notification whatever percentage was last reached.
        pasteThread.service.notificationManager.cancel(pasteThread.notificationId);
    }
}
