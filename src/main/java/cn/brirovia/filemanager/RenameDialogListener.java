/*
 * Applies the name typed in a rename dialog. A non-empty name is compared with every entry in the
 * activity's fileList, and the rename goes to fileOperator only if no other entry already uses it.
 * After a rename, or an empty name with its error toast, the list is reloaded for the current path
 * and message 11 is posted; a duplicate name returns after the toast without either.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import cn.brirovia.filemanager.model.LocalFileEntry;

import java.io.File;

class RenameDialogListener
    implements DialogInterface.OnClickListener
{

    RenameDialogListener(MainActivity activity, EditText nameInput, String oldName, File file)
    {
        this.activity = activity;
        this.nameInput = nameInput;
        this.oldName = oldName;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Only the empty string is refused here; a name made of spaces passes this check.
        if(nameInput.getText() != null && !nameInput.getText().toString().equals("")) {
            // Refuse a name that another entry in the folder already uses
            for (Object fileEntry : activity.fileList) {
                // Every entry is cast to LocalFileEntry, so fileList must hold only those; entries
                // named oldName are skipped, so typing the old name again passes the check.
                if (!((LocalFileEntry) fileEntry).getFile().getName().equals(oldName)) {
                    // An exact, case-sensitive match: with b.txt present, renaming to B.txt is
                    // allowed.
                    if (((LocalFileEntry) fileEntry).getFile().getName().equals(nameInput.getText().toString())) {
                        Toast.makeText(activity, R.string.rename_exist_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            activity.fileOperator.rename(file, nameInput.getText().toString());
            MainActivity.refreshList(activity, activity.getCurrentPath());
            activity.handler.sendEmptyMessage(11);
        } else
        {
            Toast.makeText(activity, R.string.rename_empty_error, Toast.LENGTH_SHORT).show();
            MainActivity.refreshList(activity, activity.getCurrentPath());
            activity.handler.sendEmptyMessage(11);
        }
    }

    final MainActivity activity;
    private final EditText nameInput;
    private final String oldName;
    private final File file;
}
