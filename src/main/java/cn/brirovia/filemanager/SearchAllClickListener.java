/*
 * On OK, reads the search box and calls MainActivity.searchAll with its text, or shows a toast
 * when the box is empty.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class SearchAllClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final EditText searchText;

    SearchAllClickListener(MainActivity act, EditText text) {
        activity = act;
        searchText = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a fully empty box is refused. A space-only entry such as " " is passed on to
        // searchAll as it is.
        if (searchText.getText() == null
            || searchText.getText().toString().equals("")) {
            Toast.makeText(activity, R.string.without_search_key, Toast.LENGTH_SHORT)
            .show();
        } else {
            activity.searchAll(searchText.getText().toString());
        }

    }
}
