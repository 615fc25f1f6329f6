/*
 * Reads the ActionInfo sent as "bean" and picks a worker by its code. Code 0 starts a ZipThread
 * with the label, icon and target. Code 1 starts an UnzipThread that also gets the tags. Any other
 * code starts nothing. Either worker runs on its own thread.
 */
package cn.brirovia.filemanager;

import android.content.Intent;

import cn.brirovia.filemanager.model.ActionInfo;

public class ZipService extends NotifyIntentService {
    static int nextNotifyId = 40 * 1000;
    public ZipService(){
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            ActionInfo info = (ActionInfo) intent.getSerializableExtra("bean");
            if(info.getCode()==0){
                new ZipThread(this, info.getLabel(), info.getIcon(), info.getTarget()).start();
            }else if(info.getCode()==1){

                new UnzipThread(this, info.getTags(),info.getLabel(), info.getIcon(), info.getTarget()).start();


            }

    }

}
