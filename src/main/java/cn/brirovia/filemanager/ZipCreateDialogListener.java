/*
 * Starts ZipService to compress one fileList entry when the compress dialog is confirmed. The
 * target folder is either the current path or the typed path, depending on which radio button is
 * checked, and the archive path is that folder plus the source name and ".zip". If the folder
 * already holds that path, the zip conflict dialog opens instead. Otherwise the entry is set to
 * type 5, placed in a single-item list passed to Constants.setPendingEntries, and sent in an
 * ActionInfo with code 0, the folder as icon and the archive path as label.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.brirovia.filemanager.model.ActionInfo;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.util.Constants;

import java.io.File;
import java.util.ArrayList;

class ZipCreateDialogListener
    implements DialogInterface.OnClickListener
{

    /**
     * file is the entry being compressed; the archive is named after it with ".zip" added, and
     * position must index it in activity.fileList.
     */
    ZipCreateDialogListener(MainActivity activity, RadioButton currentButton, File file, int position, RadioButton definedButton, EditText input)
    {
        this.activity = activity;
        currentPathButton = currentButton;
        source = file;
        this.position = position;
        definedPathButton = definedButton;
        pathInput = input;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(currentPathButton.isChecked())
        {
            // For example, current path /sdcard/docs and source report give
            // /sdcard/docs/report.zip.
            String zipPath = activity.getCurrentPath() + "/" + source.getName() + ".zip";
            // listFiles returns null when the path is not a readable directory; that case skips
            // the conflict check and the service starts.
            File[] files = new File(activity.getCurrentPath()).listFiles();
            // Ask first when an archive of that name already exists
            if(files == null || !MainActivity.containsFile(activity, zipPath, files))
            {
                ZipService zipService = new ZipService();
                zipService.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipService.getClass());
                ActionInfo info = new ActionInfo();
                info.setCode(0);
                // The entry inside fileList is changed in place before it becomes the target and
                // the pending source.
                activity.fileList.get(position).setType(5);
                info.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> sources = new ArrayList<FileEntry>();
                sources.add(activity.fileList.get(position));
                Constants.setPendingEntries(sources);
                info.setIcon(activity.getCurrentPath());
                info.setLabel(zipPath);
                // ActionInfo travels as the "bean" extra, so it must be a type that putExtra
                // accepts.
                intent.putExtra("bean", info);
                activity.startService(intent);
                sources.clear();
            } else
            {
                // The conflict dialog receives the same position, archive path and folder that the
                // service would have been given.
                MainActivity.showZipConflictDialog(activity, position, zipPath, activity.getCurrentPath());
            }
        } else
        if(definedPathButton.isChecked())
        {
            // Built from the typed text rather than from folder, so the path keeps the text
            // exactly as entered.
            String zipPath = pathInput.getText().toString() + "/" + source.getName() + ".zip";
            File folder = new File(pathInput.getText().toString());
            // A missing folder is created with mkdirs; if it is still not a directory afterwards,
            // listFiles gives null and the conflict check is skipped.
            if(!folder.exists())
                folder.mkdirs();
            else
            if(!folder.isDirectory())
            {
                // An existing path that is not a directory stops the job here with
                // zip_fileexist_error, and no service is started.
                Toast.makeText(activity, R.string.zip_fileexist_error, Toast.LENGTH_SHORT).show();
                return;
            }
            File[] files = folder.listFiles();
            if(files == null || !MainActivity.containsFile(activity, zipPath, files))
            {
                // The same start sequence as the current-path branch, with the typed folder as the
                // icon value.
                ZipService zipService = new ZipService();
                zipService.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipService.getClass());
                ActionInfo info = new ActionInfo();
                info.setCode(0);
                activity.fileList.get(position).setType(5);
                info.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> sources = new ArrayList<FileEntry>();
                sources.add(activity.fileList.get(position));
                Constants.setPendingEntries(sources);
                info.setIcon(pathInput.getText().toString());
                info.setLabel(zipPath);
                intent.putExtra("bean", info);
                activity.startService(intent);
                sources.clear();
            } else
            {
                MainActivity.showZipConflictDialog(activity, position, zipPath, pathInput.getText().toString());
            }
        }
    }

    final MainActivity activity;
    private final RadioButton currentPathButton;
    private final File source;
    private final int position;
    private final RadioButton definedPathButton;
    private final EditText pathInput;
}
