/*
 * Robolectric tests that drive the main browsing activity the way a user would, through view
 * clicks, item clicks, key events and dialog buttons, then read its fields to check the outcome:
 * title, listed names, adapter, drawer, menu and popup windows, and saved settings. Each test lays
 * out files under the sd folder before start(), and calls settle() after an action whose effect
 * the next assertion reads. Launches are checked through the shadow's queue of started intents.
 * Screens the main activity would open are built by hand and returned from with comeBack().
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.preference.ListPreference;
import android.widget.TextView;

import cn.brirovia.filemanager.database.BookmarkDao;
import cn.brirovia.filemanager.model.Bookmark;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.util.FileUtil;
import cn.brirovia.filemanager.view.Usageprogress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The jobs of the main screen: browsing, opening, drawer, views, sort, icons, menu, storage popup,
 * bookmarks and settings.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void browsesTheSdCard() throws Exception {
        file("DCIM/a.txt", "x");
        folder("Empty");
        file("b.txt", "hello");
        start();
        assertEquals(sd.getPath(), title());
        // The default sort key is name, so the card root lists in alphabetical order.
        assertEquals(Arrays.asList("DCIM", "Empty", "b.txt"), names());
        View row = main.adapter.getView(position("b.txt"), null, main.gridView);
        assertEquals("b.txt", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
        // Index 2 is b.txt by the order above, so the row's attribute text must match what
        // FileUtil builds for that same entry.
        assertEquals(FileUtil.buildFileInfo(main, (LocalFileEntry) main.fileList.get(2)),
                ((TextView) row.findViewById(R.id.file_attrs)).getText().toString());

        tap("DCIM");
        assertEquals(new File(sd, "DCIM").getPath(), title());
        assertEquals(Arrays.asList("a.txt"), names());
        // Back returns to the parent folder while a subfolder is open, rather than leaving the
        // activity.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(sd.getPath(), title());
        tap("Empty");
        // An empty folder shows the empty-folder text instead of rows.
        assertEquals(View.VISIBLE, main.emptyText.getVisibility());
        assertEquals(main.getString(R.string.emptyfile), main.emptyText.getText().toString());
        key(KeyEvent.KEYCODE_BACK);
        // The first back goes from Empty to the card root; the second, at the root, finishes the
        // activity.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingAFileOrItsBookmarkOpensIt() throws Exception {
        File photo = file("photo.JPG", "x");
        start();
        tap("photo.JPG");
        // The upper-case JPG extension still maps to image/jpeg, and the intent's data path is the
        // file itself.
        assertViews(photo);

        // Bookmarks a file rather than a folder; its drawer entry at index 0 then opens the file
        // with the same view intent.
        main.addBookmark(position("photo.JPG"));
        settle();
        GridView marks = (GridView) main.drawer.getContent().findViewById(R.id.bookmarkcontent);
        marks.performItemClick(null, 0, 0);
        settle();
        assertViews(photo);
        // Opening a file from a bookmark leaves browsing at the card root with the list unchanged.
        assertEquals(sd.getPath(), title());
        assertEquals(Arrays.asList("photo.JPG"), names());
    }

    private void assertViews(File file) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the next
        // launch.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/jpeg", intent.getType());
        assertEquals(file.getPath(), intent.getData().getPath());
    }

    @Test
    public void drawerOpensLocationsAndBookmarks() throws Exception {
        file("Pictures/cat.png", "x");
        file("Work/plan.txt", "x");
        start();
        View drawerView = main.drawer.getContent();
        drawerView.findViewById(R.id.cellphonelayout).performClick();
        settle();
        // The phone entry browses from the file system root in the "file" category, while the
        // pictures entry switches to "homefile" and lists only the picture found.
        assertEquals("/", title());
        assertEquals("file", main.category);
        drawerView.findViewById(R.id.mypicturelayout).performClick();
        settle();
        assertEquals(Arrays.asList("cat.png"), names());
        assertEquals("homefile", main.category);

        key(KeyEvent.KEYCODE_BACK);
        // position("Work") needs Work among the listed names, which the back key restores here.
        main.addBookmark(position("Work"));
        settle();
        GridView marks = (GridView) main.drawer.getContent().findViewById(R.id.bookmarkcontent);
        // One bookmark was just added, so the drawer grid holds exactly one entry, and clicking it
        // opens the Work folder.
        assertEquals(1, marks.getAdapter().getCount());
        marks.performItemClick(null, 0, 0);
        settle();
        assertEquals(Arrays.asList("plan.txt"), names());

        // A long click followed by OK deletes the bookmark; a fresh BookmarkDao checks the stored
        // rows rather than the grid.
        marks.getOnItemLongClickListener().onItemLongClick(marks, null, 0, 0);
        ok();
        assertEquals(0, new BookmarkDao(main).getBookmarks().size());
        drawerView.findViewById(R.id.sdlayout).performClick();
        settle();
        assertEquals(sd.getPath(), title());
    }

    @Test
    public void switchesListAndGridAndKeepsIt() throws Exception {
        file("a.txt", "x");
        start();
        assertTrue(main.adapter instanceof FileListAdapter);
        main.findViewById(R.id.viewbutton).performClick();
        settle();
        // The view button swaps the list adapter for a three-column grid adapter.
        assertEquals(3, main.gridView.getNumColumns());
        assertTrue(main.adapter instanceof MixedGridAdapter);
        // start() again builds a new activity, which opens in grid view because the choice was
        // saved as default view "grid".
        start();
        assertTrue(main.adapter instanceof MixedGridAdapter);
        assertEquals("grid", main.settings.getDefaultView());
    }

    @Test
    public void sortsFilesAndKeepsTheChoice() throws Exception {
        file("small.txt", "1");
        file("big.txt", "1234567890123");
        file("mid.txt", "12345");
        start();
        // Sizes are 1, 13 and 5 bytes, so this opening order comes from the names, not the sizes.
        assertEquals(Arrays.asList("big.txt", "mid.txt", "small.txt"), names());
        main.findViewById(R.id.sortbutton).performClick();
        shadowOf(dialog()).clickOnItem(2);
        // Choosing item 2 and then pressing the negative button discards the choice and keeps the
        // name order.
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(Arrays.asList("big.txt", "mid.txt", "small.txt"), names());
        main.findViewById(R.id.sortbutton).performClick();
        shadowOf(dialog()).clickOnItem(2);
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
        // After the positive button the order follows size from smallest: 1, 5 and 13 bytes. The
        // new activity from start() keeps it, so the choice was saved.
        assertEquals(Arrays.asList("small.txt", "mid.txt", "big.txt"), names());
        start();
        assertEquals(Arrays.asList("small.txt", "mid.txt", "big.txt"), names());
    }

    @Test
    public void showsIconsAndThumbnailsWhileTheSettingIsOn() throws Exception {
        File pic = file("pic.png", "x");
        file("app.apk", "x");
        file("arch.zip", "x");
        file("doc.txt", "x");
        File dir = folder("dir");
        start();
        // Icons follow the extension: png, apk and zip get their own drawables, txt falls to the
        // unknown-file drawable, and a folder gets the folder drawable.
        assertEquals(R.drawable.picturefile, (int) main.iconResMap.get(pic));
        assertEquals(R.drawable.apkfile, (int) main.iconResMap.get(new File(sd, "app.apk")));
        assertEquals(R.drawable.zipfile, (int) main.iconResMap.get(new File(sd, "arch.zip")));
        assertEquals(R.drawable.unknowfile, (int) main.iconResMap.get(new File(sd, "doc.txt")));
        assertEquals(R.drawable.folder, (int) main.iconResMap.get(dir));

        // With thumbnails on, the icon view is tagged with the file path. After the pref is
        // committed, a freshly built row has no tag and the plain picture drawable, so the adapter
        // reads the setting for each row.
        assertEquals(pic.getPath(), icon("pic.png").getTag());
        main.prefs.edit().putBoolean("thumbnail", false).commit();
        ImageView off = icon("pic.png");
        assertNull(off.getTag());
        assertEquals(R.drawable.picturefile, shadowOf(off.getDrawable()).getCreatedFromResId());
    }

    private ImageView icon(String name) {
        // Builds a fresh row for the named file and returns its icon view, so each call reflects
        // the current settings.
        return (ImageView) main.adapter.getView(position(name), null, main.gridView).findViewById(R.id.file_img);
    }

    @Test
    public void menuItemsDoTheirJobs() throws Exception {
        start();
        key(KeyEvent.KEYCODE_MENU);
        // The menu key opens the popup menu, whose grid holds seven items.
        assertTrue(main.menuWindow.isShowing());
        assertEquals(7, menu().getAdapter().getCount());
        clickMenu(R.string.useage);
        // Picking an item closes the menu before the chosen screen starts.
        assertFalse(main.menuWindow.isShowing());
        assertEquals(UsageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickMenu(R.string.set);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickMenu(R.string.more);
        // The "more" item opens the market page for this app's package id.
        assertEquals("market://details?id=cn.brirovia.filemanager", shadowOf(main).getNextStartedActivity().getDataString());
        clickMenu(R.string.feedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Multiple choice sets the static MainActivity.mode to 1, and the reopened menu's first
        // item then shows the gray multiple-choice icon.
        clickMenu(R.string.multiplechoice);
        assertEquals(1, MainActivity.mode);
        main.findViewById(R.id.menubutton).performClick();
        View first = menu().getAdapter().getView(0, null, menu());
        assertEquals(R.drawable.graymulti_choice,
                shadowOf(first.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
    }

    private GridView menu() {
        return (GridView) main.menuWindow.getContentView();
    }

    /**
     * Opens the menu when it does not exist yet or is hidden. It finds the item by its title
     * string in the adapter's titleIds, so tests do not depend on menu order, then clicks it and
     * settles.
     */
    private void clickMenu(int title) {
        if (main.menuWindow == null || !main.menuWindow.isShowing()) {
            main.findViewById(R.id.menubutton).performClick();
        }
        menu().performItemClick(null, Arrays.asList(((MenuAdapter) menu().getAdapter()).titleIds).indexOf(title), 0);
        settle();
    }

    @Test
    public void storagePopupShowsTheThreeBars() {
        start();
        // Tapping the title toggles the storage popup. Its content carries three Usageprogress
        // bars tagged ram, rom and sd, and a second tap hides it.
        main.findViewById(R.id.title).performClick();
        settle();
        assertTrue(main.popupWindow.isShowing());
        View content = main.popupWindow.getContentView();
        for (String tag : new String[] { "ram", "rom", "sd" }) {
            assertTrue(content.findViewWithTag(tag) instanceof Usageprogress);
        }
        main.findViewById(R.id.title).performClick();
        settle();
        assertFalse(main.popupWindow.isShowing());
    }

    @Test
    public void bookmarksScreenOpensDeletesAndReturns() throws Exception {
        file("Music/song.mp3", "x");
        file("Docs/a.txt", "x");
        // The bookmarks are written straight to the database before start(), Docs first and Music
        // second.
        BookmarkDao dao = new BookmarkDao(RuntimeEnvironment.getApplication());
        for (String name : new String[] { "Docs", "Music" }) {
            Bookmark mark = new Bookmark();
            mark.setPathname(new File(sd, name).getPath());
            mark.setName(name);
            mark.setIconType(R.drawable.folder);
            dao.addBookmark(mark);
        }
        start();
        main.findViewById(R.id.bookmarkbutton).performClick();
        assertEquals(BookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not run the started intent, so BookActivity is built by hand over the
        // same database.
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        // Index 0 is Music because the DAO lists newest first. Clicking it finishes the screen,
        // and after comeBack() the main screen shows the Music folder.
        book.gridView.performItemClick(null, 0, 0);
        assertTrue(book.isFinishing());
        comeBack();
        assertEquals(Arrays.asList("song.mp3"), names());

        book = Robolectric.buildActivity(BookActivity.class).setup().get();
        // Long click and OK delete the entry at index 0, Music, leaving only Docs stored.
        book.gridView.getOnItemLongClickListener().onItemLongClick(book.gridView, null, 0, 0);
        ok();
        assertEquals(Arrays.asList("Docs"), Arrays.asList(dao.getBookmarks().get(0).getName()));
        // The sd shortcut on the bookmarks screen sends the main screen back to the card root.
        book.findViewById(R.id.sd).performClick();
        comeBack();
        assertEquals(sd.getPath(), title());
    }

    @Test
    public void settingsChangeWhatTheMainScreenShows() throws Exception {
        file("pic.png", "x");
        start();
        // The preferences are changed through SettingActivity itself. After comeBack() the main
        // screen uses the grid adapter, and its cells carry no thumbnail tag.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ListPreference) settings.findPreference("default_view")).setValue("grid");
        ((android.preference.CheckBoxPreference) settings.findPreference("thumbnail")).setChecked(false);
        comeBack();
        assertTrue(main.adapter instanceof MixedGridAdapter);
        View cell = main.adapter.getView(0, null, main.gridView);
        assertNull(cell.findViewById(R.id.icon).getTag());
    }
}
