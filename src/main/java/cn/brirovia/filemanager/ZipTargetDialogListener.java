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
    ZipTargetDialogListener(MainActivity mainactivity, EditText edittext, RadioButton radiobutton, int i, RadioButton radiobutton1)
    {
        activity = mainactivity;
        pathInput = edittext;
        currentPathButton = radiobutton;
        position = i;
        definedPathButton = radiobutton1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // s is the folder now shown and s1 the typed path; the checked radio button decides which
        // is the target, and with neither checked nothing happens.
        String s = activity.getCurrentPath();
        String s1 = pathInput.getText().toString();
        if(currentPathButton.isChecked())
        {
            File file = ((LocalFileEntry)activity.fileList.get(position)).getFile();
            List<String> list = activity.fileOperator.listZipEntries(file, activity.getCurrentPath());
            // listFiles returns null when the path is not a readable directory, and then no
            // conflict check is made before starting.
            File afile[] = (new File(s)).listFiles();
            // Ask first when entries of the archive already exist in the target folder
            if(afile == null || MainActivity.findConflicts(activity, list, afile).size() == 0)
            {
                ZipService zipservice = new ZipService();
                zipservice.setListener(activity);
                Intent intent = new Intent();
                intent.setClass(activity, zipservice.getClass());
                ActionInfo actioninfo = new ActionInfo();
                // Code 1 with type 6 is what this listener sends, where ZipCreateDialogListener
                // sends 0 with 5.
                actioninfo.setCode(1);
                activity.fileList.get(position).setType(6);
                actioninfo.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> arraylist = new ArrayList<FileEntry>();
                arraylist.add(activity.fileList.get(position));
                // The entry is passed both through Constants and as the target of the bean extra.
                Constants.setPendingEntries(arraylist);
                // Icon and label both carry the target folder here.
                actioninfo.setIcon(s);
                actioninfo.setLabel(s);
                intent.putExtra("bean", actioninfo);
                activity.startService(intent);
                arraylist.clear();
            } else
            {
                // Existing names go to the conflict dialog along with the entry list and target
                // folder, so the user can decide.
                MainActivity.showUnzipConflictDialog(activity, list, position, s);
            }
        } else
        if(definedPathButton.isChecked())
        {
            File file1 = ((LocalFileEntry)activity.fileList.get(position)).getFile();
            List<String> list1 = activity.fileOperator.listZipEntries(file1, s1);
            File file2 = new File(s1);
            // The typed folder is created before listing it; if mkdirs fails, listFiles returns
            // null and the service is started without a conflict check.
            if(!file2.exists())
                file2.mkdirs();
            File afile1[] = file2.listFiles();
            if(afile1 == null || MainActivity.findConflicts(activity, list1, afile1).size() == 0)
            {
                ZipService zipservice1 = new ZipService();
                zipservice1.setListener(activity);
                Intent intent1 = new Intent();
                intent1.setClass(activity, zipservice1.getClass());
                ActionInfo actioninfo1 = new ActionInfo();
                actioninfo1.setCode(1);
                activity.fileList.get(position).setType(6);
                actioninfo1.setTarget(activity.fileList.get(position));
                ArrayList<FileEntry> arraylist1 = new ArrayList<FileEntry>();
                arraylist1.add(activity.fileList.get(position));
                Constants.setPendingEntries(arraylist1);
                actioninfo1.setIcon(s1);
                actioninfo1.setLabel(s1);
                intent1.putExtra("bean", actioninfo1);
                activity.startService(intent1);
                arraylist1.clear();
            } else
            {
                MainActivity.showUnzipConflictDialog(activity, list1, position, s1);
            }
        }
    }

    final MainActivity activity;
    private final EditText pathInput;
    private final RadioButton currentPathButton;
    private final int position;
    private final RadioButton definedPathButton;
}
