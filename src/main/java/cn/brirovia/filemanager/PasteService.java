/*
 * Unpacks the FileGroup sent as "bean" and starts a PasteThread with its title and items, so the
 * copy runs on its own thread.
 */
package cn.brirovia.filemanager;

import android.content.Intent;

import cn.brirovia.filemanager.model.FileGroup;

public class PasteService extends NotifyIntentService {
    static int nextNotifyId = 20 * 1000;
    public PasteService(){
        super("name");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            FileGroup bean = (FileGroup) intent.getSerializableExtra("bean");
            new PasteThread(this,bean.getTitle(), bean.getItems()).start();
    }

}
