/*
 * Shows the files under a folder, or the user-installed apps, in one GridView, and runs the file
 * operations started from its buttons, long-press menu, popups and dialogs. Most visible changes
 * are requested as numbered messages to MainHandler rather than made in place. Loaders build a
 * fresh list, swap it into fileList under that list's monitor, then send message 1. Shared state
 * is fileList with its icon and size maps, the copiedFiles clipboard, the category, currentPath
 * and searching fields, and the static mode flags. Entries move through the clipboard tagged by
 * type: 0 move, 1 copy, 2 delete.
 */
package cn.brirovia.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirovia.filemanager.database.BookmarkDao;
import cn.brirovia.filemanager.model.Bookmark;
import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.util.FileOps;
import cn.brirovia.filemanager.util.FileSorter;
import cn.brirovia.filemanager.util.FileUtil;
import cn.brirovia.filemanager.util.IconLoader;
import cn.brirovia.filemanager.util.SettingsStore;
import cn.brirovia.filemanager.view.BookmarkView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The main screen: the SD card, the phone root ("file") or the installed apps ("app") in a list or
 * grid, with the drawer of bookmarks, the menu and storage popups and the file operations.
 */
public class MainActivity extends Activity implements StatusListener, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Read by showStorageInfo, where "rom" maps to the SD root, "myimg" to its Pictures folder and
     * any other value is opened as a path. Nothing in this class assigns it.
     */
    public static String selectedLocation;
    /**
     * Consumed once by onResume, which opens it and then clears it.
     */
    public static String pendingPath;
    /**
     * 0 shows normal rows, 1 rows with the select mark.
     */
    public static int viewMode = 0;
    /**
     * 1 while multiple choice is on.
     */
    public static int mode = 0;

    /**
     * Created first in onCreate, because later setup steps send messages to it.
     */
    MainHandler handler;
    SettingsStore settings;
    SharedPreferences prefs;
    IconLoader iconLoader;
    FileOps fileOperator;
    ProgressDialog progressDialog;
    PackageManager packageManager;
    AppListPollRunnable appSizeChecker;

    /**
     * Backing list for the grid. Click and long-press positions index straight into it, so a
     * position is valid only until the next load replaces the contents.
     */
    List<FileEntry> fileList = new ArrayList<FileEntry>();
    /**
     * Drawable id chosen by addEntry for each file, read back by addBookmark as the bookmark's
     * icon type. A reload overwrites the value for the same File, and nothing here removes
     * entries.
     */
    HashMap<File, Integer> iconResMap = new HashMap<File, Integer>();
    /**
     * Package name to size, cleared on each app refresh and passed to the sorter.
     * showApkAttributes shows "..." for a package with no entry yet.
     */
    HashMap<String, Long> appSizes = new HashMap<String, Long>();
    /**
     * Clipboard for paste. Each entry carries its type, 0 for a move and 1 for a copy. It is
     * replaced by a new list rather than cleared.
     */
    List<FileEntry> copiedFiles = new ArrayList<FileEntry>();
    /**
     * String ids of the long-press dialog in display order. The index the dialog reports lines up
     * with this list, so the order here decides which action an index means.
     */
    List<Integer> menuItems = new ArrayList<Integer>();

    GridView gridView;
    BaseAdapter adapter;
    TextView emptyText;
    SlidingDrawer drawer;
    PopupWindow menuWindow;
    PopupWindow popupWindow;
    private TextView titleText;
    private TextView categoryButton;
    private View menuButton;
    private LinearLayout drawerContent;

    boolean isScrolling = false;
    /**
     * True after searchFiles fills the list. Back then reopens currentPath instead of going up.
     * openPath and the category button reset it.
     */
    boolean searching = false;
    int selectedItemPosition = 0;
    /**
     * 0 searches currentPath and 1 the whole SD card. It is reset to 0 each time the search dialog
     * opens.
     */
    int searchScope = 0;
    /**
     * One of "homefile" (under the SD root), "file" (elsewhere, with "/" as root) or "app".
     * openPath chooses between the first two by path prefix.
     */
    String category = "homefile";
    private String currentPath;
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        handler = new MainHandler(this);
        settings = new SettingsStore(this);
        prefs = getSharedPreferences("bbmf_prefs", MODE_PRIVATE);
        iconLoader = new IconLoader(this);
        fileOperator = new FileOps();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        packageManager = getPackageManager();
        appSizeChecker = new AppListPollRunnable(this);

        titleText = (TextView) findViewById(R.id.title);
        categoryButton = (TextView) findViewById(R.id.category);
        menuButton = findViewById(R.id.menubutton);
        emptyText = (TextView) findViewById(R.id.emptytext);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemSelectedListener(new ItemSelectionListener(this));
        gridView.setOnScrollListener(new ScrollStateListener(this));
        // Each id must exist in R.layout.main; otherwise findViewById returns null and
        // setOnClickListener throws.
        int[] controls = { R.id.title, R.id.category, R.id.sortbutton, R.id.viewbutton,
                R.id.bookmarkbutton, R.id.menubutton, R.id.opcopy, R.id.opcut, R.id.opdelete,
                R.id.opcancel, R.id.paste, R.id.pastecancel };
        for (int id : controls) {
            findViewById(id).setOnClickListener(this);
        }

        drawer = (SlidingDrawer) findViewById(R.id.drawer);
        ImageView handleView = (ImageView) findViewById(R.id.handle);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this, handleView));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this, handleView));
        drawerContent = (LinearLayout) findViewById(R.id.drawercontent);
        // Needs drawerContent and handler, both assigned above.
        refreshBookmarks();

        // Set before the first messages are sent, since loading and the header read currentPath.
        currentPath = sdRoot();
        handler.sendEmptyMessage(300);
        handler.sendEmptyMessage(500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending path wins over a plain refresh, and it is cleared after use so the next resume
        // does not reopen it.
        if (pendingPath != null) {
            openPath(pendingPath);
            pendingPath = null;
        } else {
            // Settings may have changed the view or the thumbnails.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // A menu already on screen is dismissed; otherwise a new one is built.
            toggleMenu(menuWindow != null && menuWindow.isShowing() ? 1 : 0);
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is handled in priority order: leave multiple choice, then leave search results,
        // then quit at a root or in the app list, else go up one folder. With SD root /sdcard in
        // "homefile", /sdcard/Download opens /sdcard, and /sdcard itself finishes the activity.
        if (mode == 1) {
            handler.sendEmptyMessage(6);
        } else if (searching) {
            openPath(currentPath);
        } else if (category.equals("app") || currentPath.equals(categoryRoot())
                || new File(currentPath).getParent() == null) {
            finish();
        } else {
            openPath(new File(currentPath).getParent());
        }
        return true;
    }

    /**
     * Path of the external storage directory. It sets the start folder, the "homefile" prefix and
     * the whole-card search root.
     */
    static String sdRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The top at which Back stops and to which showRoot goes: "/" for "file", otherwise the SD
     * root.
     */
    private String categoryRoot() {
        return category.equals("file") ? "/" : sdRoot();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Opens a file with the app that views its type; shows a folder in the file category it lies
     * in, reloading it in the background (900).
     */
    void openPath(String path) {
        File file = new File(path);
        // A regular file is handed to a viewer and leaves all state unchanged. Anything else,
        // including a path that does not exist, becomes the current folder.
        if (file.isFile()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), FileUtil.getMimeType(file)));
            } catch (ActivityNotFoundException e) {
                // With no app for the MIME type the error is only logged, and the user sees
                // nothing.
                e.printStackTrace();
            }
            return;
        }
        // A plain prefix test. With SD root /sdcard, /sdcard/DCIM gives "homefile" and /system
        // gives "file". Opening a folder also leaves the app category.
        category = path.startsWith(sdRoot()) ? "homefile" : "file";
        currentPath = path;
        searching = false;
        handler.sendEmptyMessage(900);
    }

    void loadFileList(Thread thread, List<FileEntry> list, String path, long delay) {
        // The new list is built apart from list and only swapped in under list's monitor, so code
        // locking list never sees it half filled.
        List<FileEntry> loaded = new ArrayList<FileEntry>();
        File[] files = new File(path).listFiles();
        // listFiles returns null for a missing or unreadable folder. The loop then adds nothing,
        // and the grid ends up empty.
        for (int i = 0; files != null && i < files.length; i++) {
            addEntry(loaded, files[i]);
        }
        FileSorter.sortFiles(this, category, settings, packageManager, loaded, appSizes);
        synchronized (list) {
            list.clear();
            list.addAll(loaded);
        }
        // The redraw is queued after the swap, delay milliseconds later.
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private void addEntry(List<FileEntry> list, File file) {
        LocalFileEntry entry = new LocalFileEntry();
        // Position 0 marks a file entry, and onItemClick opens only those. App rows use 1.
        entry.setPosition(0);
        entry.setFile(file);
        entry.setPath(file.getPath());
        entry.setLength(file.length());
        String ext = FileUtil.getExtension(file);
        // The first match wins: folder, then image by MIME type, then apk, then zip, else unknown.
        // A folder named x.zip still gets the folder icon.
        int icon = R.drawable.unknowfile;
        if (file.isDirectory()) {
            icon = R.drawable.folder;
        } else if (FileUtil.getMimeType(file).startsWith("image/")) {
            icon = R.drawable.picturefile;
        } else if (ext.equals("apk")) {
            icon = R.drawable.apkfile;
        } else if (ext.equals("zip")) {
            icon = R.drawable.zipfile;
        }
        iconResMap.put(file, icon);
        list.add(entry);
    }

    void refreshFiles(String path) {
        loadFileList(Thread.currentThread(), fileList, path, 0);
    }

    /**
     * Static entry point that just delegates to refreshFiles.
     */
    static void refreshList(MainActivity activity, String path) {
        activity.refreshFiles(path);
    }

    void reloadInBackground(Thread thread) {
        // Loads with no delay on message 1, then queues message 1000, so 1 runs before 1000 on
        // this handler.
        loadFileList(thread, fileList, currentPath, 0);
        handler.sendEmptyMessage(1000);
    }

    void refreshView() {
        // Null before the first adapter is set; the call is then skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets both static modes and hides both bars. copiedFiles itself is kept, so only the paste
     * bar disappears.
     */
    void initView() {
        mode = 0;
        viewMode = 0;
        findViewById(R.id.operationbar).setVisibility(View.GONE);
        findViewById(R.id.pastebar).setVisibility(View.GONE);
    }

    void reloadView() {
        // Re-sorts fileList in place with the current settings, without reloading from disk.
        FileSorter.sortFiles(this, category, settings, packageManager, fileList, appSizes);
        refreshView();
    }

    void updateHeader() {
        if (searching) {
            titleText.setText(R.string.search_result);
        } else if (category.equals("app")) {
            titleText.setText(R.string.apps);
        } else {
            titleText.setText(currentPath);
        }
        // The category button is labelled with the category it switches to.
        categoryButton.setText(category.equals("app") ? R.string.files : R.string.apps);
    }

    void showRoot() {
        // The app list has no folder to open, so it is rebuilt and the header redrawn here. File
        // categories go through openPath instead.
        if (category.equals("app")) {
            refreshCategory();
            updateHeader();
        } else {
            openPath(categoryRoot());
        }
    }

    void refreshCategory() {
        if (!category.equals("app")) {
            refreshFiles(currentPath);
            return;
        }
        // Cleared first, so sizes from the previous refresh do not linger for removed apps.
        fileList.clear();
        appSizes.clear();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // Apps with FLAG_SYSTEM are skipped, leaving only user-installed apps.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            DescribedFileEntry entry = new DescribedFileEntry();
            // Each app row stores its label as path and its package name as summary. uninstall,
            // createShortcut and showApkAttributes read the package name from summary.
            entry.setPosition(1);
            entry.setPath(info.loadLabel(packageManager).toString());
            entry.setSummary(info.packageName);
            fileList.add(entry);
            // Sizes are requested per package and arrive asynchronously through the observer.
            packageManager.getPackageSizeInfo(info.packageName,
                    new CacheSizeObserver(this, info.packageName));
        }
        FileSorter.sortFiles(this, category, settings, packageManager, fileList, appSizes);
        // Posted after all size requests have been issued.
        handler.post(appSizeChecker);
    }

    void switchView() {
        // Any stored value other than "list" becomes "list". Message 1 redraws with the new
        // layout.
        settings.setDefaultView(settings.getDefaultView().equals("list") ? "grid" : "list");
        handler.sendEmptyMessage(1);
    }

    void sortBy(int n) {
        if (category.equals("app")) {
            // Reuses the dialog listeners with a null dialog, so their onClick must not use the
            // dialog argument. n is an index into the matching sort array.
            new FolderSortDialogListener(this).onClick(null, n);
        } else {
            new FileSortDialogListener(this).onClick(null, n);
        }
        handler.sendEmptyMessage(10);
    }

    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sort_title);
        if (category.equals("app")) {
            // The checked row is the stored key's index in this list, so the list must follow the
            // order of R.array.app_sort. A key not listed gives -1, and no row is checked. Slot 1
            // holds the app sort key.
            int checked = Arrays.asList("name", "size", "count", "createtime").indexOf(settings.getSortKey(1));
            builder.setSingleChoiceItems(R.array.app_sort, checked, new FolderSortDialogListener(this));
            builder.setPositiveButton(R.string.ascending, new AscendingFolderSortListener(this));
            builder.setNegativeButton(R.string.descending, new DescendingFolderSortListener(this));
        } else {
            // Same scheme for files, in the order of R.array.file_sort, with the key in slot 0.
            int checked = Arrays.asList("name", "type", "size", "time").indexOf(settings.getSortKey(0));
            builder.setSingleChoiceItems(R.array.file_sort, checked, new FileSortDialogListener(this));
            builder.setPositiveButton(R.string.ascending, new AscendingSortListener(this));
            builder.setNegativeButton(R.string.descending, new DescendingSortListener(this));
        }
        builder.create().show();
    }

    void toggleMenu(int n) {
        // n 0 builds a new focusable popup each time and replaces menuWindow. n 1 only dismisses a
        // popup that is showing.
        if (n == 0) {
            GridView menuGrid = new GridView(this);
            menuGrid.setNumColumns(4);
            menuGrid.setBackgroundColor(0xff37474f);
            MenuAdapter menuAdapter = new MenuAdapter(this, category);
            menuGrid.setAdapter(menuAdapter);
            menuGrid.setOnItemClickListener(new MenuItemClickListener(this, menuAdapter));
            menuGrid.setOnKeyListener(new PopupKeyListener(this));
            menuWindow = new PopupWindow(menuGrid, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuWindow.setBackgroundDrawable(new ColorDrawable(0xff37474f));
            menuWindow.setOnDismissListener(new PopupDismissListener(this));
            menuWindow.showAtLocation(gridView, Gravity.BOTTOM, 0, 0);
            handler.sendEmptyMessage(200);
        } else if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    void setMenuState(int n) {
        // The button is shown selected when n is 0.
        menuButton.setSelected(n == 0);
    }

    void setTitleState(int n) {
        titleText.setBackgroundColor(n == 1 ? 0xff546e7a : 0);
    }

    void showDetails() {
        // The popup is anchored below the title. Its dismissal, from any cause, reaches onDismiss
        // and message 100.
        View content = getLayoutInflater().inflate(R.layout.storage, null);
        content.setOnKeyListener(new MenuKeyListener(this));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindowbg));
        popupWindow.setOnDismissListener(this);
        popupWindow.showAsDropDown(titleText);
        handler.sendEmptyMessage(101);
    }

    void hideDetails() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        handler.sendEmptyMessage(100);
    }

    void showStorageInfo() {
        String path = selectedLocation;
        // Example: "rom" opens the SD root, "myimg" opens the SD root plus "/Pictures", and
        // "/mnt/usb" opens as given.
        if ("rom".equals(path)) {
            path = sdRoot();
        } else if ("myimg".equals(path)) {
            path = sdRoot() + "/Pictures";
        }
        openPath(path);
        drawer.close();
    }

    void refreshBookmarks() {
        // The bookmark view is rebuilt from scratch rather than updated in place.
        drawerContent.removeAllViews();
        drawerContent.addView(new BookmarkView(this, handler));
    }

    boolean isAcceptedName(String name) {
        // A case-insensitive substring test against the last search key, so an empty key accepts
        // every name. The key "Doc" accepts "mydocs.txt".
        return name.toLowerCase().contains(searchKey.toLowerCase());
    }

    @Override
    public void onStatusChanged(String targetPath) {
        // The target path travels in the message Bundle under "path".
        Message msg = handler.obtainMessage(4002);
        Bundle data = new Bundle();
        data.putString("path", targetPath);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title) {
            // The same button opens or closes the storage popup, depending on whether it is
            // showing.
            handler.sendEmptyMessage(popupWindow != null && popupWindow.isShowing() ? 109 : 9);
        } else if (id == R.id.category) {
            // Both "homefile" and "file" switch to "app". Switching back always lands in
            // "homefile".
            category = category.equals("app") ? "homefile" : "app";
            searching = false;
            handler.sendEmptyMessage(3);
        } else if (id == R.id.sortbutton) {
            showSortDialog();
        } else if (id == R.id.viewbutton) {
            switchView();
        } else if (id == R.id.bookmarkbutton) {
            startActivity(new Intent(this, BookActivity.class));
        } else if (id == R.id.menubutton) {
            toggleMenu(menuWindow != null && menuWindow.isShowing() ? 1 : 0);
        } else if (id == R.id.opcopy || id == R.id.opcut) {
            // In multiple choice, the hidden flag marks selected rows. Each marked entry is tagged
            // 0 for cut or 1 for copy and collected into a fresh clipboard, then messages 6 and 8
            // are queued in that order.
            copiedFiles = new ArrayList<FileEntry>();
            for (FileEntry entry : fileList) {
                if (entry.hidden) {
                    entry.setType(id == R.id.opcut ? 0 : 1);
                    copiedFiles.add(entry);
                }
            }
            handler.sendEmptyMessage(6);
            handler.sendEmptyMessage(8);
        } else if (id == R.id.opdelete) {
            // With n 1 the position argument is ignored.
            deleteEntry(this, 0, 1);
        } else if (id == R.id.opcancel) {
            handler.sendEmptyMessage(6);
        } else if (id == R.id.paste) {
            new AlertDialog.Builder(this).setTitle(R.string.paste).setMessage(R.string.paste_here)
                    .setPositiveButton(R.string.ok, new PasteDialogListener(this))
                    .setNegativeButton(R.string.cancel, new NoOpDialogListener(this)).create().show();
        } else if (id == R.id.pastecancel) {
            new AlertDialog.Builder(this).setMessage(R.string.clear_clipboard)
                    .setPositiveButton(R.string.ok, new MainCancelListener(this))
                    .setNegativeButton(R.string.cancel, new NoopDialogListener(this)).create().show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileEntry entry = fileList.get(position);
        // In multiple choice a tap only toggles the row's mark. Otherwise only file entries open,
        // and a tap on an app row does nothing.
        if (mode == 1) {
            entry.hidden = !entry.hidden;
            adapter.notifyDataSetChanged();
        } else if (entry.getPosition() == 0) {
            openPath(((LocalFileEntry) entry).getFile().getPath());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // For a file the items are cut, copy, delete, rename, then zip or unzip, then share for
        // files only, then bookmark and attributes. For a.zip that is 8 items, with unzip at 4 and
        // share at 5; a folder gets 7, with attributes at 6.
        menuItems = new ArrayList<Integer>();
        if (category.equals("app")) {
            menuItems.addAll(Arrays.asList(R.string.uninstall, R.string.shortcut, R.string.apkattrs));
        } else {
            // Outside "app", every row comes from addEntry, so the cast holds.
            File file = ((LocalFileEntry) fileList.get(position)).getFile();
            menuItems.addAll(Arrays.asList(R.string.cut, R.string.copy, R.string.delete, R.string.rename,
                    file.getName().endsWith(".zip") ? R.string.unzip : R.string.zip));
            if (file.isFile()) {
                menuItems.add(R.string.share);
            }
            menuItems.addAll(Arrays.asList(R.string.addbookmark, R.string.attrs));
        }
        String[] titles = new String[menuItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(menuItems.get(i));
        }
        new AlertDialog.Builder(this).setTitle(fileList.get(position).getPath())
                .setItems(titles, new ItemActionDialogListener(this, position)).create().show();
        return true;
    }

    void showNewFileDialog() {
        // Index 0 is a folder and index 1 a file.
        String[] choices = { getString(R.string.file_type_folder), getString(R.string.file_type_file) };
        new AlertDialog.Builder(this).setTitle(R.string.newfile)
                .setItems(choices, new DialogClickListener(this)).create().show();
    }

    void onChoiceSelected(int type) {
        EditText input = new EditText(this);
        // type carries the index chosen in showNewFileDialog.
        new AlertDialog.Builder(this).setTitle(R.string.newfile).setView(input)
                .setPositiveButton(R.string.ok, new CreateFileClickListener(this, input, type))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this)).create().show();
    }

    void showRenameDialog(int position) {
        File file = ((LocalFileEntry) fileList.get(position)).getFile();
        EditText input = new EditText(this);
        // Prefilled with the old name. The listener also gets the old name and the File to compare
        // and rename.
        input.setText(file.getName());
        new AlertDialog.Builder(this).setTitle(R.string.rename).setView(input)
                .setPositiveButton(R.string.ok, new RenameDialogListener(this, input, file.getName(), file))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).create().show();
    }

    static void cutEntry(MainActivity activity, int position) {
        clip(activity, position, 0);
    }

    static void copyEntry(MainActivity activity, int position) {
        clip(activity, position, 1);
    }

    /**
     * type 0 moves the entry on paste, type 1 copies it.
     */
    private static void clip(MainActivity activity, int position, int type) {
        // The entry object is shared with fileList, so setType tags the row itself. A single cut
        // or copy replaces the whole clipboard.
        FileEntry entry = activity.fileList.get(position);
        entry.setType(type);
        activity.copiedFiles = new ArrayList<FileEntry>();
        activity.copiedFiles.add(entry);
        activity.handler.sendEmptyMessage(8);
    }

    void showPasteBar() {
        findViewById(R.id.operationbar).setVisibility(View.GONE);
        findViewById(R.id.pastebar).setVisibility(View.VISIBLE);
    }

    void onCancelConfirmed() {
        // A new list, since a running paste may still hold the old one.
        copiedFiles = new ArrayList<FileEntry>();
        findViewById(R.id.pastebar).setVisibility(View.GONE);
    }

    /**
     * n 0 deletes the entry at position, n 1 the entries marked in multiple choice.
     */
    static void deleteEntry(MainActivity activity, int position, int n) {
        // Matching entries are tagged 2 before the user confirms. Example: n 0 with position 3
        // picks only item 3; n 1 picks every marked row and gives an empty list when nothing is
        // marked.
        List<FileEntry> items = new ArrayList<FileEntry>();
        for (int i = 0; i < activity.fileList.size(); i++) {
            FileEntry entry = activity.fileList.get(i);
            if (n == 0 ? i == position : entry.hidden) {
                entry.setType(2);
                items.add(entry);
            }
        }
        new AlertDialog.Builder(activity).setTitle(R.string.delete).setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.ok, new DeleteDialogListener(activity, items))
                .setNegativeButton(R.string.cancel, new IgnoreDialogListener(activity)).create().show();
    }

    void showZipDialog(int position) {
        showPathDialog(position, true);
    }

    void showUnzipDialog(int position) {
        showPathDialog(position, false);
    }

    private void showPathDialog(int position, boolean zip) {
        View content = getLayoutInflater().inflate(R.layout.pathdialog, null);
        RadioGroup group = (RadioGroup) content.findViewById(R.id.pathmode);
        LinearLayout pathRow = (LinearLayout) content.findViewById(R.id.pathlayout);
        RadioButton current = (RadioButton) content.findViewById(R.id.current_path);
        RadioButton defined = (RadioButton) content.findViewById(R.id.defined_path);
        EditText input = (EditText) content.findViewById(R.id.pathinput);
        // The target path starts as the current folder. The radio group toggles the row holding
        // it.
        input.setText(currentPath);
        File file = ((LocalFileEntry) fileList.get(position)).getFile();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(content)
                .setNegativeButton(R.string.cancel, new NoOpListener(this));
        if (zip) {
            group.setOnCheckedChangeListener(new PathModeListener(this, pathRow));
            builder.setTitle(R.string.zip).setPositiveButton(R.string.ok,
                    new ZipCreateDialogListener(this, current, file, position, defined, input));
        } else {
            group.setOnCheckedChangeListener(new ScanPathModeListener(this, pathRow));
            builder.setTitle(R.string.unzip).setPositiveButton(R.string.ok,
                    new ZipTargetDialogListener(this, input, current, position, defined));
        }
        builder.create().show();
    }

    /**
     * Compares exact path strings. files must not be null, since the for-each would throw.
     */
    static boolean containsFile(MainActivity activity, String path, File[] files) {
        for (File file : files) {
            if (file.getPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    static List<String> findConflicts(MainActivity activity, List<String> paths, File[] files) {
        // Each conflicting path is kept once, in the order of paths. Example: [a, b, a] with only
        // a on disk gives [a].
        List<String> conflicts = new ArrayList<String>();
        for (String path : paths) {
            if (!conflicts.contains(path) && containsFile(activity, path, files)) {
                conflicts.add(path);
            }
        }
        return conflicts;
    }

    static void showZipConflictDialog(MainActivity activity, int position, String zipPath, String folder) {
        new AlertDialog.Builder(activity).setTitle(R.string.zip)
                .setMessage(activity.getString(R.string.zip_exist, zipPath))
                .setPositiveButton(R.string.overwrite, new ZipCurrentDirListener(activity, position, zipPath))
                .setNegativeButton(R.string.cancel, new ConfirmNoOpListener(activity)).create().show();
    }

    static void showUnzipConflictDialog(MainActivity activity, List<String> paths, int position, String folder) {
        // folder must exist and be listable; a null listing makes containsFile throw.
        List<String> conflicts = findConflicts(activity, paths, new File(folder).listFiles());
        new AlertDialog.Builder(activity).setTitle(R.string.unzip)
                .setMessage(activity.getString(R.string.unzip_exist, folder))
                .setPositiveButton(R.string.overwrite, new ZipCompressListener(activity, position, folder))
                .setNeutralButton(R.string.skip, new ZipFilesDialogListener(activity, position, folder, conflicts))
                .setNegativeButton(R.string.cancel, new CancelClickListener(activity)).create().show();
    }

    void share(int position) {
        File file = ((LocalFileEntry) fileList.get(position)).getFile();
        // Shares one file as a stream, typed by its MIME type, through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(FileUtil.getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    void addBookmark(int position) {
        File file = ((LocalFileEntry) fileList.get(position)).getFile();
        Bookmark bookmark = new Bookmark();
        bookmark.setPathname(file.getPath());
        bookmark.setName(file.getName());
        // The icon is the drawable id addEntry stored for this file, so the entry must have been
        // loaded through addEntry.
        bookmark.setIconType(iconResMap.get(file));
        new BookmarkDao(this).addBookmark(bookmark);
        handler.sendEmptyMessage(4);
    }

    void showAttributes(int position) {
        File file = ((LocalFileEntry) fileList.get(position)).getFile();
        boolean folder = file.isDirectory();
        // The arguments fill R.string.file_attributes in this order: name, path, type, size,
        // contents, modified time. Folders use computeSize and describeFolder; files use length
        // and "-".
        String text = getString(R.string.file_attributes, file.getName(), file.getPath(),
                getString(fileOperator.getTypeNameRes(file)),
                Formatter.formatFileSize(this, folder ? fileOperator.computeSize(file) : file.length()),
                folder ? fileOperator.describeFolder(this, file) : "-",
                DateFormat.getDateTimeInstance().format(new Date(file.lastModified())));
        new AlertDialog.Builder(this).setTitle(R.string.attrs).setMessage(text)
                .setPositiveButton(R.string.ok, new ConfirmNoOpListener(this)).create().show();
    }

    void enterMultipleChoice() {
        // Sets both static flags to 1 and clears old marks before message 7 is sent.
        setMultipleChoice(1);
        handler.sendEmptyMessage(7);
    }

    void exitMultipleChoice() {
        setMultipleChoice(0);
        findViewById(R.id.operationbar).setVisibility(View.GONE);
    }

    private void setMultipleChoice(int on) {
        // Marks are cleared on every entry, so selections never carry over between sessions.
        mode = on;
        viewMode = on;
        for (FileEntry entry : fileList) {
            entry.hidden = false;
        }
    }

    void showOperationBar() {
        findViewById(R.id.pastebar).setVisibility(View.GONE);
        findViewById(R.id.operationbar).setVisibility(View.VISIBLE);
    }

    void showSearchDialog() {
        View content = getLayoutInflater().inflate(R.layout.searchdialog, null);
        // Reset here so a new dialog starts on the current-folder scope until the radio listener
        // changes it.
        searchScope = 0;
        ((RadioGroup) content.findViewById(R.id.searchscope))
                .setOnCheckedChangeListener(new RadioCheckedListener(this));
        EditText input = (EditText) content.findViewById(R.id.searchkey);
        new AlertDialog.Builder(this).setTitle(R.string.search).setView(content)
                .setPositiveButton(R.string.ok, new SearchClickListener(this, input))
                .setNegativeButton(R.string.cancel, new DialogCancelListener(this)).create().show();
    }

    /**
     * Searches the current folder, or the whole SD card when that scope is chosen.
     */
    void searchFile(String key) {
        if (searchScope == 1) {
            searchAll(key);
        } else {
            startSearch(currentPath, key);
        }
    }

    void searchAll(String key) {
        startSearch(sdRoot(), key);
    }

    private void startSearch(String path, String key) {
        // Path and key travel in the message Bundle under "path" and "key".
        Message msg = handler.obtainMessage(700);
        Bundle data = new Bundle();
        data.putString("path", path);
        data.putString("key", key);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    void searchFiles(String path, String key, Thread thread, long delay) {
        // Set before the walk, so isAcceptedName sees the new key.
        searchKey = key;
        List<FileEntry> found = new ArrayList<FileEntry>();
        collectMatches(new File(path), found);
        FileSorter.sortFiles(this, category, settings, packageManager, found, appSizes);
        // Set before the swap, so Back and updateHeader treat the list as search results.
        searching = true;
        synchronized (fileList) {
            fileList.clear();
            fileList.addAll(found);
        }
        // Message 800 is queued at once; the redraw comes delay milliseconds later.
        handler.sendEmptyMessage(800);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private void collectMatches(File folder, List<FileEntry> found) {
        // Each folder is listed twice: filtered for matches, then in full to find subfolders. A
        // matching folder is both added and searched.
        File[] matches = folder.listFiles(new FileNameFilter(this));
        for (int i = 0; matches != null && i < matches.length; i++) {
            addEntry(found, matches[i]);
        }
        File[] children = folder.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                collectMatches(children[i], found);
            }
        }
    }

    static void uninstall(MainActivity activity, DescribedFileEntry entry) {
        // The summary holds the package name; the system uninstall screen takes over from here.
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + entry.getSummary())));
    }

    static void createShortcut(MainActivity activity, DescribedFileEntry entry) {
        // A launcher broadcast carrying the app's launch intent, its label as the name and the
        // decoded icon.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                activity.packageManager.getLaunchIntentForPackage(entry.getSummary()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.getPath());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, IconLoader.decodeIcon(0, entry.getSummary()));
        activity.sendBroadcast(shortcut);
    }

    static void showApkAttributes(MainActivity activity, String packageName) {
        try {
            PackageInfo info = activity.packageManager.getPackageInfo(packageName, 0);
            // Sizes arrive asynchronously, so a package whose size has not come back yet shows
            // "...".
            Long size = activity.appSizes.get(packageName);
            String text = activity.getString(R.string.apk_attributes,
                    info.applicationInfo.loadLabel(activity.packageManager), packageName, info.versionName,
                    size == null ? "..." : Formatter.formatFileSize(activity, size));
            new AlertDialog.Builder(activity).setTitle(R.string.apkattrs).setMessage(text)
                    .setPositiveButton(R.string.ok, new ConfirmNoOpListener(activity)).create().show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    void showMore() {
        // Opens the store page of this app's own package.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The intent carries no recipient, only the app name as subject.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(intent);
    }
}
