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
    ZipCreateDialogListener(MainActivity mainactivity, RadioButton radiobutton, File file, int i, RadioButton radiobutton1, EditText edittext)
    {
        activity = mainactivity;
        currentPathButton = radiobutton;
        file1 = file;
        position = i;
        definedPathButton = radiobutton1;
        pathInput = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(currentPathButton.isChecked())
        {
            // Example: current path /sdcard/docs and file notes give /sdcard/docs/notes.zip.
            String s = (new StringBuilder()).append(activity.getCurrentPath()).append("/").append(file1.getName()).append(".zip").toString();
            // A null listing, meaning an unreadable folder, skips the name check and starts at
            // once.
            File afile[] = (new File(activity.getCurrentPath())).listFiles();
            // Ask first when an archive of that name already exists
            if(afile == null || !MainActivity.containsFile(activity, s, afile))
            {
                ZipService zipservice = new ZipService();
                zipservice.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipservice.getClass());
                ActionInfo actioninfo = new ActionInfo();
                // Code 0 with type 5 is what this listener sends, where ZipTargetDialogListener
                // sends 1 with 6.
                actioninfo.setCode(0);
                activity.fileList.get(position).setType(5);
                actioninfo.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> arraylist = new ArrayList<FileEntry>();
                arraylist.add(activity.fileList.get(position));
                Constants.setPendingEntries(arraylist);
                // The icon carries the target folder and the label the full archive path.
                actioninfo.setIcon(activity.getCurrentPath());
                actioninfo.setLabel((new StringBuilder()).append(activity.getCurrentPath()).append("/").append(file1.getName()).append(".zip").toString());
                intent.putExtra("bean", actioninfo);
                activity.startService(intent);
                arraylist.clear();
            } else
            {
                // The conflict dialog gets the archive path and its folder so the user can decide.
                MainActivity.showZipConflictDialog(activity, position, s, activity.getCurrentPath());
            }
        } else
        if(definedPathButton.isChecked())
        {
            // Same naming rule as above, applied to the typed folder.
            String s1 = (new StringBuilder()).append(pathInput.getText().toString()).append("/").append(file1.getName()).append(".zip").toString();
            File file = new File(pathInput.getText().toString());
            // A missing folder is created; an existing path that is not a directory gets an error
            // toast and no archive is made.
            if(!file.exists())
                file.mkdirs();
            else
            if(!file.isDirectory())
            {
                Toast.makeText(activity, R.string.zip_fileexist_error, Toast.LENGTH_SHORT).show();
                return;
            }
            File afile1[] = file.listFiles();
            if(afile1 == null || !MainActivity.containsFile(activity, s1, afile1))
            {
                ZipService zipservice1 = new ZipService();
                zipservice1.setListener(activity);
                Intent intent1 = new Intent();
                intent1.setClass(activity, zipservice1.getClass());
                ActionInfo actioninfo1 = new ActionInfo();
                actioninfo1.setCode(0);
                activity.fileList.get(position).setType(5);
                actioninfo1.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> arraylist1 = new ArrayList<FileEntry>();
                arraylist1.add(activity.fileList.get(position));
                Constants.setPendingEntries(arraylist1);
                actioninfo1.setIcon(pathInput.getText().toString());
                actioninfo1.setLabel(s1);
                intent1.putExtra("bean", actioninfo1);
                activity.startService(intent1);
                arraylist1.clear();
            } else
            {
                // The conflict dialog gets the archive path and the typed folder.
                MainActivity.showZipConflictDialog(activity, position, s1, pathInput.getText().toString());
            }
        }
    }

    final MainActivity activity;
    private final RadioButton currentPathButton;
    private final File file1;
    private final int position;
    private final RadioButton definedPathButton;
    private final EditText pathInput;
}
