/*
 * On OK, starts PasteService to paste the activity's copied files into the current folder. When
 * nothing is copied, it does nothing.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import cn.brirovia.filemanager.model.FileGroup;
import cn.brirovia.filemanager.util.Constants;

class PasteConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PasteConfirmListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (activity.copiedFiles.size() != 0) {
            PasteService pasteService = new PasteService();
            pasteService.setListener(activity);
            Intent intent = new Intent();
            intent.setClass(activity, pasteService.getClass());
            FileGroup bean = new FileGroup();
            bean.setItems(activity.copiedFiles);
            // The same list is also stored through Constants.setSelectedFiles alongside the
            // FileGroup.
            Constants.setSelectedFiles(activity.copiedFiles);
            // The title carries the destination, which is the path the activity shows at the
            // moment of the click.
            bean.setTitle(activity.getCurrentPath());
            intent.putExtra("bean", bean);
            activity.startService(intent);
        }
    }
}
