/*
 * Base for IntentServices that post notifications and report a status string. notificationManager
 * is set in onCreate, so it is null before that.
 */
package cn.brirovia.filemanager;

import android.app.IntentService;
import android.app.NotificationManager;

public abstract class NotifyIntentService extends IntentService {

    public NotifyIntentService(String name) {
        super(name);
    }

    public NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * listener is static, so setListener on any instance replaces the listener for every subclass.
     * sendStatus does nothing while no listener is set.
     */
    public static StatusListener listener;

    public void setListener(StatusListener listener) {
        NotifyIntentService.listener = listener;
    }

    public void sendStatus(String status){
        if (listener != null){
            listener.onStatusChanged(status);
        }
    }
}
