/*
 * Turns a confirmed delete into a DelService start. When the dialog's button is pressed, the
 * entries are wrapped in a FileGroup, registered as pending in Constants and sent with the intent,
 * with the activity set as the listener.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.FileGroup;
import cn.brirovia.filemanager.util.Constants;

import java.util.List;

/**
 * Starts DelService for the confirmed entries, titled with the current path, and leaves multiple
 * choice.
 */
class DeleteDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final List<FileEntry> items;

    DeleteDialogListener(MainActivity act, List<FileEntry> items) {
        activity = act;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The instance is used only to register the activity and to name the class for the intent.
        DelService delService = new DelService();
        delService.setListener(activity);
        Intent intent = new Intent();
        intent.setClass(activity, delService.getClass());
        FileGroup bean = new FileGroup();
        // These entries arrive from MainActivity.deleteEntry already tagged with type 2.
        bean.setItems(items);
        bean.setTitle(activity.getCurrentPath());
        Constants.setPendingEntries(items);
        intent.putExtra("bean", bean);
        activity.startService(intent);
        activity.handler.sendEmptyMessage(6);
    }
}
