/*
 * Works like PasteConfirmListener, but it cancels the dialog first and also skips the paste when
 * copiedFiles is null.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import cn.brirovia.filemanager.model.FileGroup;
import cn.brirovia.filemanager.util.Constants;

class PasteDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PasteDialogListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // A null or empty list leaves this branch empty, so no service starts.
        if (activity.copiedFiles == null || activity.copiedFiles.size() == 0) {

        } else {
            PasteService pasteService = new PasteService();
            pasteService.setListener(activity);
            Intent intent = new Intent();
            intent.setClass(activity, pasteService.getClass());
            FileGroup bean = new FileGroup();
            bean.setItems(activity.copiedFiles);
            Constants.setSelectedFiles(activity.copiedFiles);
            // The title is the current folder, which PasteService passes to PasteThread as the
            // paste target. The items are the copied files.
            bean.setTitle(activity.getCurrentPath());
            intent.putExtra("bean", bean);
            activity.startService(intent);
        }

    }
}
