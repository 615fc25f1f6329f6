/*
 * Shows saved bookmarks in a grid and sends the user back to MainActivity with a chosen folder.
 * onCreate builds the views, and initViews loads the bookmarks from BookmarkDao into the bookmarks
 * list. Item taps, long presses and the sd button all act on that list. A choice is handed over by
 * writing the static MainActivity.pendingPath and then finishing. A long press opens a confirm
 * dialog whose OK handler, BookDeleteListener, edits this activity's package-visible fields
 * directly.
 */
package cn.brirovia.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirovia.filemanager.database.BookmarkDao;
import cn.brirovia.filemanager.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends Activity implements View.OnClickListener ,
        AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    GridView gridView;
    BookmarkAdapter adapter;
    private Button sdButton;
    private Button listButton;
    private Button openButton;
    private Button closeButton;
    TextView emptyText;
    BookmarkDao bookmarkStore;
    /**
     * Filled in initViews. Grid positions are used as indexes into this list, so the grid's items
     * must stay in the same order as the list.
     */
    List<Bookmark> bookmarks = new ArrayList<Bookmark>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bookmark);

        initViews();
    }

    private void initViews() {
        emptyText = (TextView) findViewById(R.id.emptytext);
        gridView = (GridView) findViewById(R.id.bookmarkcontent);
        sdButton = (Button) findViewById(R.id.sd);
        sdButton.setOnClickListener(this);
        listButton = (Button) findViewById(R.id.list);
        openButton = (Button) findViewById(R.id.open);
        closeButton = (Button) findViewById(R.id.close);
        listButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        bookmarkStore = new BookmarkDao(this);
        bookmarks = bookmarkStore.getBookmarks();
        // With no bookmarks the grid is hidden and adapter stays null. BookDeleteListener only
        // touches adapter when bookmarks remain after a delete, and that needs the list to have
        // been non-empty here.
        if (bookmarks.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            adapter = new BookmarkAdapter(this, this);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sd:
                // Go back to the root of the external storage.
                MainActivity.pendingPath = Environment.
                    getExternalStorageDirectory().toString();
                finish();

                break;
            // The list, open and close buttons are registered in initViews, but they reach this
            // default and do nothing.
            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog for the bookmark at position. OK deletes it through
     * BookDeleteListener, and Cancel goes to CancelOnClickListener.
     */
    private void showDeleteConfirm(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.markdeletetitle);
        builder.setMessage(R.string.markdeleteoperation);
        builder.setPositiveButton(R.string.ok,
                                  new BookDeleteListener(this, position));
        builder.setNegativeButton(R.string.cancel, new CancelOnClickListener(this));
        builder.create().show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
                                   long id) {
        showDeleteConfirm(position);
        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Uses the tapped position to pick the bookmark's path from bookmarks, then closes this
        // screen.
        MainActivity.pendingPath = bookmarks.get(position).getPathname();
        finish();
    }

}
