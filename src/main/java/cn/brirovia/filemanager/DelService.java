/*
 * Takes the FileGroup sent under the "bean" extra and hands its title and items to a new
 * DeleteThread, so the delete runs on that thread and not in onHandleIntent.
 */
package cn.brirovia.filemanager;

import android.content.Intent;

import cn.brirovia.filemanager.model.FileGroup;

public class DelService extends NotifyIntentService {
    /**
     * Starts at 30000. PasteService starts its own at 20000 and ZipService at 40000.
     */
    static int nextNotifyId = 30 * 1000;
    public DelService(){
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        FileGroup bean = (FileGroup) intent.getSerializableExtra("bean");
        System.out.println("onhandleintent list size is:"+bean.getItems().size());
        try {
            new DeleteThread(this,bean.getTitle(), bean.getItems()).start();
        }catch(StackOverflowError e){
            e.printStackTrace();
            new Thread(new DelErrorToastRunnable(this)).start();
        }
    }

}
