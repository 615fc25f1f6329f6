/*
 * Robolectric tests of search from the main menu. The search item opens a dialog where a radio
 * choice picks the current folder or the whole card and a text field takes the key, and OK runs
 * the search behind a progress dialog. Results replace the list and the title, and back returns to
 * the folder the search started from. Tests wait for the progress dialog to close before reading
 * results.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * Search from the menu: the current folder or the whole SD card, and its errors.
 */
public class SearchTest extends AppTest {

    private void search(String key, boolean wholeCard) {
        // When the menu item opens no new dialog there is nothing to fill, and the caller checks
        // the toast instead.
        Dialog before = dialog();
        main.findViewById(R.id.menubutton).performClick();
        GridView menu = (GridView) main.menuWindow.getContentView();
        menu.performItemClick(null, Arrays.asList(((MenuAdapter) menu.getAdapter()).titleIds).indexOf(R.string.search), 0);
        if (dialog() == before) {
            return;
        }
        View content = shadowOf(dialog()).getView();
        ((RadioButton) content.findViewById(wholeCard ? R.id.sd : R.id.currentpath)).setChecked(true);
        ((EditText) content.findViewById(R.id.searchkey)).setText(key);
        ok();
    }

    private void makeFiles() throws Exception {
        file("report.txt", "x");
        file("docs/Report.txt", "x");
        file("docs/other.txt", "x");
        file("docs/sub/old-REPORT.txt", "x");
        folder("docs/reports");
    }

    @Test
    public void searchesTheCurrentFolderIgnoringCase() throws Exception {
        makeFiles();
        start();
        tap("docs");
        search("RePoRt", false);
        // Waits for the search to finish; the check below proves the progress dialog was really
        // shown.
        waitFor(() -> !main.progressDialog.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().contains(main.progressDialog));
        settle();
        // Matching ignores case, looks into subfolders and includes folders; other.txt is the only
        // name in docs without the key.
        assertEquals(Arrays.asList("Report.txt", "old-REPORT.txt", "reports"), names());
        assertEquals(main.getString(R.string.search_result), title());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(new File(sd, "docs").getPath(), title());
        assertEquals(Arrays.asList("Report.txt", "other.txt", "reports", "sub"), names());
    }

    @Test
    public void searchesTheWholeCard() throws Exception {
        makeFiles();
        start();
        tap("docs");
        search("report.txt", true);
        waitFor(() -> !main.progressDialog.isShowing());
        settle();
        // From docs with the whole card chosen, the root's report.txt is found too, while
        // "reports" lacks ".txt" and is left out.
        assertEquals(Arrays.asList("Report.txt", "old-REPORT.txt", "report.txt"), names());
    }

    @Test
    public void refusesAnEmptyKeyAndThePhoneRoot() throws Exception {
        makeFiles();
        start();
        search("", false);
        // An empty key gets a toast and never sets the searching flag; searching from the phone
        // root is refused with another toast.
        assertEquals(main.getString(R.string.without_search_key), ShadowToast.getTextOfLatestToast());
        assertFalse(main.searching);
        main.drawer.getContent().findViewById(R.id.cellphonelayout).performClick();
        settle();
        ShadowToast.reset();
        search("x", false);
        assertEquals(main.getString(R.string.root_unsearch), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsNoThumbnailsWhileResultsShow() throws Exception {
        file("pics/cat.png", "x");
        start();
        search("cat", true);
        waitFor(() -> !main.progressDialog.isShowing());
        settle();
        assertEquals(Arrays.asList("cat.png"), names());
        // No thumbnail tag is set while results show, although the thumbnail setting is on by
        // default.
        assertNull(main.adapter.getView(0, null, main.gridView).findViewById(R.id.file_img).getTag());
    }

    @Test
    public void acceptsNamesHoldingTheKeyInAnyCase() throws Exception {
        start();
        // searchFiles on the test thread sets the key that isAcceptedName then checks. A name is
        // accepted when it holds the key as one unbroken run, in any case.
        main.searchFiles(sd.getPath(), "MiX", Thread.currentThread(), 0);
        assertTrue(main.isAcceptedName("remix.mp3"));
        assertTrue(main.isAcceptedName("MIX"));
        assertFalse(main.isAcceptedName("mi-x.mp3"));
    }
}
