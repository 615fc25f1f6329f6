/*
 * Shows the bookmark screen: three fixed location entries plus a grid of saved bookmarks loaded
 * from BookmarkDao. Tapping any entry stores a location in MainActivity.selectedLocation and then
 * sends empty message 400 to the handler passed in at construction. A long press opens a
 * confirmation dialog, whose DeleteConfirmListener removes the bookmark from the database and from
 * the shared bookmarks list. The list, grid, empty text, DAO and adapter are package-private
 * because BookmarkAdapter and DeleteConfirmListener read and change them directly.
 */
package cn.brirovia.filemanager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirovia.filemanager.MainActivity;
import cn.brirovia.filemanager.R;
import cn.brirovia.filemanager.database.BookmarkDao;
import cn.brirovia.filemanager.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    View rootView;
    private Context context;
    private Handler handler;
    private LinearLayout sdLayout;
    private LinearLayout cellphoneLayout;
    private LinearLayout pictureLayout;
    TextView emptyText;
    GridView bookmarkGrid;
    BookmarkDao bookmarkStore;
    /**
     * Filled from BookmarkDao in initViews. BookmarkAdapter reads rows from this same object and
     * DeleteConfirmListener removes from it.
     */
    List<Bookmark> bookmarks = new ArrayList<Bookmark>();
    /**
     * Stays null when there were no bookmarks at startup.
     */
    BookmarkAdapter bookmarkAdapter;

    public BookmarkView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        rootView = LayoutInflater.from(context).inflate(R.layout.bookmark, null);
        initViews();
        // The inflated root is sized to its content inside this RelativeLayout.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        rootView.setFocusable(true);
        addView(rootView);
    }

    private void initViews() {
        sdLayout = (LinearLayout) rootView.findViewById(R.id.sdlayout);
        cellphoneLayout = (LinearLayout) rootView.findViewById(R.id.cellphonelayout);
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.mypicturelayout);
        emptyText = (TextView) rootView.findViewById(R.id.emptytext);
        bookmarkGrid = (GridView) rootView.findViewById(R.id.bookmarkcontent);
        sdLayout.setOnClickListener(this);
        cellphoneLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        bookmarkGrid.setOnItemClickListener(this);
        bookmarkGrid.setOnItemLongClickListener(this);
        bookmarkStore = new BookmarkDao(context);
        bookmarks = bookmarkStore.getBookmarks();
        // With no bookmarks the grid is hidden, the empty text is shown and no adapter is created.
        if (bookmarks.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            bookmarkGrid.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            bookmarkAdapter = new BookmarkAdapter(this, context);
            bookmarkGrid.setAdapter(bookmarkAdapter);
        }

    }

    /**
     * The dialog's OK button deletes the bookmark at this position, which is captured when the
     * dialog opens.
     */
    private void confirmDelete(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.markdeletetitle);
        builder.setMessage(R.string.markdeleteoperation);
        builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this, position));
        builder.setNegativeButton(R.string.cancel, new CancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
        confirmDelete(position);
        // Returning true consumes the long press so no item click follows.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // A bookmark's path name becomes the selected location before the handler is notified.
        MainActivity.selectedLocation = bookmarks.get(position).getPathname();
        handler.sendEmptyMessage(400);
    }

    @Override
    public void onClick(View view) {
        // Each fixed entry highlights itself and selects its location string. Other ids still send
        // the message with selectedLocation unchanged.
        switch (view.getId()) {
            case R.id.sdlayout:
                sdLayout.setBackgroundColor(Color.parseColor("#f4b956"));
                MainActivity.selectedLocation = "rom";
                break;
            case R.id.cellphonelayout:
                cellphoneLayout.setBackgroundColor(Color.parseColor("#f4b956"));
                MainActivity.selectedLocation = "/";
                break;
            case R.id.mypicturelayout:
                pictureLayout.setBackgroundColor(Color.parseColor("#f4b956"));
                MainActivity.selectedLocation = "myimg";
                break;
            default:
                break;
        }
        handler.sendEmptyMessage(400);

    }
}
