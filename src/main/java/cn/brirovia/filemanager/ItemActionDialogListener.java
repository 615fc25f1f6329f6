/*
 * Runs the action picked from an item's menu dialog. The clicked index is mapped through
 * activity.menuItems to a string resource id, so the list the activity builds and this switch must
 * agree on ids, not on order. The position fixed at construction names the fileList entry acted
 * on. Most actions hand that position to MainActivity, while uninstall, shortcut and apkattrs cast
 * the entry to DescribedFileEntry first.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.brirovia.filemanager.model.DescribedFileEntry;

class ItemActionDialogListener
    implements DialogInterface.OnClickListener
{

    ItemActionDialogListener(MainActivity mainactivity, int i)
    {
        activity = mainactivity;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The menu items hold the string ids of the actions shown
        switch(activity.menuItems.get(i))
        {
        case R.string.cut:
            MainActivity.cutEntry(activity, position);
            break;
        case R.string.copy:
            MainActivity.copyEntry(activity, position);
            break;
        case R.string.delete:
            MainActivity.deleteEntry(activity, position, 0);
            break;
        case R.string.rename:
            activity.showRenameDialog(position);
            break;
        case R.string.zip:
            activity.showZipDialog(position);
            break;
        case R.string.unzip:
            activity.showUnzipDialog(position);
            break;
        case R.string.share:
            activity.share(position);
            break;
        case R.string.addbookmark:
            activity.addBookmark(position);
            break;
        case R.string.attrs:
            // Exceptions from showAttributes are only printed; the user gets no message and the
            // activity keeps running.
            try
            {
                activity.showAttributes(position);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            break;
        case R.string.uninstall:
            // The cast assumes the entry at position is a DescribedFileEntry; any other entry type
            // throws ClassCastException here.
            MainActivity.uninstall(activity, (DescribedFileEntry)activity.fileList.get(position));
            break;
        case R.string.shortcut:
            try
            {
                // A failed shortcut, unlike a failed attributes view, also shows the
                // shortcut_error toast.
                MainActivity.createShortcut(activity, (DescribedFileEntry)activity.fileList.get(position));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Toast.makeText(activity, R.string.shortcut_error, Toast.LENGTH_SHORT).show();
            }
            break;
        case R.string.apkattrs:
            MainActivity.showApkAttributes(activity, ((DescribedFileEntry)activity.fileList.get(position)).getSummary());
            break;
        // Ids not handled here are ignored.
        default:
            break;
        }
    }

    final MainActivity activity;
    /**
     * Captured when the menu was opened and not rechecked, so it must still index the same entry
     * when an action is chosen.
     */
    private final int position;
}
