/*
 * Runs UsageActivity.refresh() on message 1, then drops any queued messages with the same code so
 * that several requests lead to one refresh.
 */
package cn.brirovia.filemanager;

import android.os.Handler;
import android.os.Message;

class UsageHandler extends Handler{

    final UsageActivity activity;

    UsageHandler(final UsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.refresh();
                break;
        }
        // This removal runs for every code, including codes other than 1.
        activity.handler.removeMessages(msg.what);
    }
}
