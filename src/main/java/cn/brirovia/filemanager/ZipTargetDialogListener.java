/*
 * Starts ZipService to extract the archive at a fileList position once the target folder is
 * confirmed. The archive's entry names come from fileOperator.listZipEntries for that folder and
 * are checked against its contents with MainActivity.findConflicts. Any overlap opens the unzip
 * conflict dialog with those names. Otherwise the entry is set to type 6, placed in a single-item
 * list passed to Constants.setPendingEntries, and sent in an ActionInfo with code 1 whose icon and
 * label are both the target folder.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.brirovia.filemanager.model.ActionInfo;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ZipTargetDialogListener implements DialogInterface.OnClickListener {

    /**
     * position indexes activity.fileList and must point at a LocalFileEntry, because both branches
     * cast it.
     */
    ZipTargetDialogListener(MainActivity activity, EditText input, RadioButton currentButton, int position, RadioButton definedButton)
    {
        this.activity = activity;
        pathInput = input;
        currentPathButton = currentButton;
        this.position = position;
        definedPathButton = definedButton;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // currentPath is the folder now shown and typedPath the typed path; the checked radio button
        // decides which is the target, and with neither checked nothing happens.
        String currentPath = activity.getCurrentPath();
        String typedPath = pathInput.getText().toString();
        if(currentPathButton.isChecked())
        {
            File archive = ((LocalFileEntry)activity.fileList.get(position)).getFile();
            // The resulting names feed both the conflict check and, if needed, the conflict
            // dialog.
            List<String> entries = activity.fileOperator.listZipEntries(archive, activity.getCurrentPath());
            // listFiles gives null for a missing or unreadable folder, which skips the check and
            // starts extraction.
            File[] files = new File(currentPath).listFiles();
            // Ask first when entries of the archive already exist in the target folder
            if(files == null || MainActivity.findConflicts(activity, entries, files).size() == 0)
            {
                ZipService zipService = new ZipService();
                zipService.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipService.getClass());
                ActionInfo info = new ActionInfo();
                // Code 1 and type 6 here, against 0 and 5 in ZipCreateDialogListener.
                info.setCode(1);
                activity.fileList.get(position).setType(6);
                info.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> sources = new ArrayList<FileEntry>();
                sources.add(activity.fileList.get(position));
                Constants.setPendingEntries(sources);
                info.setIcon(currentPath);
                // Icon and label are both the folder; the archive itself reaches the service as
                // the target entry.
                info.setLabel(currentPath);
                intent.putExtra("bean", info);
                activity.startService(intent);
                sources.clear();
            } else
            {
                MainActivity.showUnzipConflictDialog(activity, entries, position, currentPath);
            }
        } else
        if(definedPathButton.isChecked())
        {
            File archive = ((LocalFileEntry)activity.fileList.get(position)).getFile();
            List<String> entries = activity.fileOperator.listZipEntries(archive, typedPath);
            File folder = new File(typedPath);
            // A missing folder is created; an existing path is used as it is, and when that path
            // is not a directory listFiles returns null, which skips the conflict check.
            if(!folder.exists())
                folder.mkdirs();
            File[] files = folder.listFiles();
            if(files == null || MainActivity.findConflicts(activity, entries, files).size() == 0)
            {
                // The same start sequence as the current-path branch, with the typed folder as
                // both icon and label.
                ZipService zipService = new ZipService();
                zipService.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipService.getClass());
                ActionInfo info = new ActionInfo();
                info.setCode(1);
                activity.fileList.get(position).setType(6);
                info.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> sources = new ArrayList<FileEntry>();
                sources.add(activity.fileList.get(position));
                Constants.setPendingEntries(sources);
                info.setIcon(typedPath);
                info.setLabel(typedPath);
                intent.putExtra("bean", info);
                activity.startService(intent);
                sources.clear();
            } else
            {
                // The conflict dialog receives the typed folder as its target.
                MainActivity.showUnzipConflictDialog(activity, entries, position, typedPath);
            }
        }
    }

    final MainActivity activity;
    private final EditText pathInput;
    private final RadioButton currentPathButton;
    /**
     * Fixed at construction; it must still index the archive entry when the button is pressed,
     * because both branches cast that entry.
     */
    private final int position;
    private final RadioButton definedPathButton;
}
