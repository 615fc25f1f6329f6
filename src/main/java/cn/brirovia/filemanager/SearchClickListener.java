/*
 * Makes the same empty-box check as SearchAllClickListener, but a non-empty key goes to
 * MainActivity.searchFile instead.
 */
package cn.brirovia.filemanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class SearchClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final EditText searchText;

    SearchClickListener(MainActivity act, EditText text) {
        activity = act;
        searchText = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null Editable or zero-length text shows the without_search_key toast, and no search
        // starts.
        if (searchText.getText() == null
            || searchText.getText().toString().equals("")) {
            Toast.makeText(activity, R.string.without_search_key, Toast.LENGTH_SHORT)
            .show();
        } else {

            activity.searchFile(searchText.getText().toString());
        }

    }
}
