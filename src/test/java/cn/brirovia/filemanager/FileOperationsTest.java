/*
 * Runs each file operation the way a user would: long-tap an entry, choose the action by title,
 * answer its dialogs, then run the service the app queued so its worker thread does the real work
 * on the card. Assertions wait on the refreshed list or on the files themselves, because results
 * appear only after background threads post back. Snapshots from tasks() taken before an operation
 * let tasksEnd wait until each delete or zip thread started afterwards has ended.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import cn.brirovia.filemanager.database.BookmarkDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The file operations, each from the main screen through its dialogs, services and threads.
 */
public class FileOperationsTest extends AppTest {

    /**
     * Returns the exception text instead of throwing, so a missing file shows as a readable
     * assertion mismatch and waitFor lambdas can call it.
     */
    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Choice 0 in the new-entry dialog makes a folder and choice 1 a file, as the checks on the
     * card below show.
     */
    private void newEntry(int choice, String name) {
        main.showNewFileDialog();
        shadowOf(dialog()).clickOnItem(choice);
        enter(name);
        settle();
    }

    @Test
    public void createsFoldersAndFiles() throws Exception {
        file("a.txt", "x");
        start();
        newEntry(0, "Notes");
        newEntry(1, "todo.txt");
        assertTrue(new File(sd, "Notes").isDirectory());
        assertTrue(new File(sd, "todo.txt").isFile());
        // The folder Notes is listed ahead of the two files.
        assertEquals(Arrays.asList("Notes", "a.txt", "todo.txt"), names());
        // An empty name and a name already taken each give a toast and create nothing; asking for
        // a folder named a.txt leaves the file intact and the count at 3.
        newEntry(1, "");
        assertEquals(main.getString(R.string.create_emptyname_error), ShadowToast.getTextOfLatestToast());
        newEntry(0, "a.txt");
        assertEquals(main.getString(R.string.create_samename_error), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(sd, "a.txt").isFile());
        assertEquals(3, names().size());
    }

    @Test
    public void renamesWithItsErrors() throws Exception {
        file("a.txt", "x");
        file("b.txt", "y");
        start();
        action("a.txt", R.string.rename);
        // Rename keeps the contents, as the text check on c.txt shows.
        enter("c.txt");
        assertEquals(Arrays.asList("b.txt", "c.txt"), names());
        assertEquals("x", text(new File(sd, "c.txt")));
        action("c.txt", R.string.rename);
        enter("");
        assertEquals(main.getString(R.string.rename_empty_error), ShadowToast.getTextOfLatestToast());
        action("c.txt", R.string.rename);
        // Renaming onto the existing b.txt is refused, and c.txt keeps its text.
        enter("b.txt");
        assertEquals(main.getString(R.string.rename_exist_error), ShadowToast.getTextOfLatestToast());
        assertEquals("x", text(new File(sd, "c.txt")));
    }

    @Test
    public void deletesAFileAndAFolder() throws Exception {
        file("a.txt", "x");
        file("dir/sub/b.txt", "y");
        file("keep.txt", "z");
        start();
        // Snapshot of task threads already alive, so tasksEnd waits only for the ones this test
        // starts.
        List<Thread> before = tasks();
        action("a.txt", R.string.delete);
        // OK confirms the delete, which only queues a service; running it starts the deletion.
        ok();
        runStartedService();
        waitFor(() -> !names().contains("a.txt"));
        action("dir", R.string.delete);
        ok();
        runStartedService();
        // The nested dir/sub/b.txt goes with dir, leaving only keep.txt.
        waitFor(() -> names().equals(Arrays.asList("keep.txt")));
        assertFalse(new File(sd, "dir").exists());
        // After both deletes no notification remains and the default uncaught-exception handler is
        // no longer a DeleteExceptionHandler.
        waitFor(() -> shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof DeleteExceptionHandler);
        tasksEnd(before);
    }

    @Test
    public void copiesAndMovesIntoAnotherFolder() throws Exception {
        file("a.txt", "x");
        file("dir/b.txt", "y");
        folder("dest");
        start();
        action("a.txt", R.string.copy);
        // Cutting after copying replaces what was held, so only dir reaches dest below.
        action("dir", R.string.cut);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pastebar).getVisibility());
        tap("dest");
        main.findViewById(R.id.paste).performClick();
        ok();
        runStartedService();
        // The move leaves dir with its file inside dest and removes it from the root.
        waitFor(() -> names().equals(Arrays.asList("dir")));
        assertEquals("y", text(new File(sd, "dest/dir/b.txt")));
        assertFalse(new File(sd, "dir").exists());

        // Back returns to the root to pick the next source.
        key(KeyEvent.KEYCODE_BACK);
        action("a.txt", R.string.copy);
        tap("dest");
        main.findViewById(R.id.paste).performClick();
        ok();
        runStartedService();
        waitFor(() -> names().equals(Arrays.asList("a.txt", "dir")));
        assertEquals("x", text(new File(sd, "a.txt")));
        // Cancelling the paste asks for confirmation, then empties copiedFiles and hides the bar.
        main.findViewById(R.id.pastecancel).performClick();
        ok();
        assertTrue(main.copiedFiles.isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.pastebar).getVisibility());

        // dest/dir/b.txt already holds "y", so moving a dir whose b.txt holds "mine" clashes; a
        // toast follows and neither file changes.
        file("dir/b.txt", "mine");
        key(KeyEvent.KEYCODE_BACK);
        action("dir", R.string.cut);
        tap("dest");
        main.findViewById(R.id.paste).performClick();
        ok();
        // Toasts are counted before the service runs so the wait ends on a new toast, not an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        runStartedService();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("mine", text(new File(sd, "dir/b.txt")));
        assertEquals("y", text(new File(sd, "dest/dir/b.txt")));
    }

    /**
     * With a null path the dialog's default target, the current folder, is kept; otherwise the
     * typed-path radio is chosen and the path entered.
     */
    private void pathDialog(String name, int title, String typedPath) {
        action(name, title);
        if (typedPath != null) {
            View content = shadowOf(dialog()).getView();
            ((RadioButton) content.findViewById(R.id.defined_path)).setChecked(true);
            ((EditText) content.findViewById(R.id.pathinput)).setText(typedPath);
        }
        ok();
        settle();
    }

    @Test
    public void zipsIntoTheCurrentOrATypedFolder() throws Exception {
        file("dir/a.txt", "x");
        folder("dir/empty");
        file("taken", "file");
        start();
        List<Thread> before = tasks();
        pathDialog("dir", R.string.zip, null);
        runStartedService();
        waitFor(() -> names().contains("dir.zip"));
        new File(sd, "dir/b.txt").createNewFile();
        pathDialog("dir", R.string.zip, null);
        // This zip needs one more OK because dir.zip already exists; the rebuilt archive then
        // holds b.txt too.
        ok();
        runStartedService();
        // The empty folder is stored as the directory entry "empty/", and entries are compared
        // sorted.
        waitFor(() -> entries(new File(sd, "dir.zip")).equals(Arrays.asList("a.txt", "b.txt", "empty/")));

        pathDialog("dir", R.string.zip, new File(sd, "out").getPath());
        runStartedService();
        // A typed folder that does not yet exist still ends up holding out/dir.zip with all three
        // entries.
        waitFor(() -> entries(new File(sd, "out/dir.zip")).size() == 3);
        pathDialog("dir", R.string.zip, new File(sd, "taken").getPath());
        // A typed path naming an existing file is rejected with this toast.
        assertEquals(main.getString(R.string.zip_fileexist_error), ShadowToast.getTextOfLatestToast());
        tasksEnd(before);
    }

    private static List<String> entries(File zip) {
        try (ZipFile file = new ZipFile(zip)) {
            // Any read failure, such as an archive still being written, gives an empty list so
            // waitFor keeps polling.
            return file.stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
        } catch (Exception e) {
            return Arrays.asList();
        }
    }

    /** Whether this process still holds the file open. */
    private static boolean isOpen(File file) throws Exception {
        // Each entry under /proc/self/fd links to a file this process holds open, so this works
        // only where Linux procfs exists.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unzipsOverwritingOrSkippingExistingFiles() throws Exception {
        // The archive has a bare folder entry, two files holding "new" and an empty c.txt,
        // covering folders, nested files and zero-length files.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(sd, "arch.zip")))) {
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("new".getBytes());
            zip.putNextEntry(new ZipEntry("docs/b.txt"));
            zip.write("new".getBytes());
            zip.putNextEntry(new ZipEntry("c.txt"));
        }
        start();
        pathDialog("arch.zip", R.string.unzip, null);
        runStartedService();
        waitFor(() -> names().contains("a.txt"));
        assertEquals("new", text(new File(sd, "docs/b.txt")));
        // Afterwards the default handler is no longer an UnzipExceptionHandler and the archive is
        // not held open.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof UnzipExceptionHandler);
        assertFalse(isOpen(new File(sd, "arch.zip")));

        // Old copies of a.txt and docs/b.txt plus a missing c.txt set up the clash for the next
        // two runs.
        file("a.txt", "old");
        file("docs/b.txt", "old");
        new File(sd, "c.txt").delete();
        pathDialog("arch.zip", R.string.unzip, null);
        // The neutral button skips existing files: c.txt is written but the old texts stay.
        press(DialogInterface.BUTTON_NEUTRAL);
        runStartedService();
        waitFor(() -> new File(sd, "c.txt").exists());
        assertEquals("old", text(new File(sd, "a.txt")));
        assertEquals("old", text(new File(sd, "docs/b.txt")));
        pathDialog("arch.zip", R.string.unzip, null);
        // OK overwrites instead, bringing back "new".
        ok();
        runStartedService();
        waitFor(() -> text(new File(sd, "a.txt")).equals("new"));

        pathDialog("arch.zip", R.string.unzip, new File(sd, "out").getPath());
        runStartedService();
        waitFor(() -> new File(sd, "out/docs/b.txt").exists());
    }

    @Test
    public void sharesAFile() throws Exception {
        File photo = file("cat.png", "x");
        start();
        action("cat.png", R.string.share);
        // The send intent is wrapped in a chooser under EXTRA_INTENT; its type matches the png row
        // of Constants.MIME_TYPES.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void addsABookmark() throws Exception {
        folder("Music");
        start();
        action("Music", R.string.addbookmark);
        // The bookmark is stored through BookmarkDao under the folder name and appears in the
        // drawer's grid.
        assertEquals("Music", new BookmarkDao(main).getBookmarks().get(0).getName());
        GridView marks = (GridView) main.drawer.getContent().findViewById(R.id.bookmarkcontent);
        assertEquals(1, marks.getAdapter().getCount());
    }

    @Test
    public void showsAttributes() throws Exception {
        file("dir/a.txt", "12345");
        file("dir/sub/b.txt", "123");
        start();
        action("dir", R.string.attrs);
        String text = shadowOf(dialog()).getMessage().toString();
        assertTrue(text, text.contains("Name: dir\nPath: " + new File(sd, "dir").getPath() + "\nType: folder(s)"));
        // The size counts every file below the folder, 5 + 3 = 8 bytes, and the contents line
        // counts sub plus the two files.
        assertTrue(text, text.contains("Size: 8 B") && text.contains("Contents: 1 folder(s),2 file(s)"));
    }

    @Test
    public void multipleChoiceCopiesCutsAndDeletesTheMarkedEntries() throws Exception {
        file("a.txt", "x");
        file("b.txt", "y");
        file("c.txt", "z");
        start();
        // Message 5 turns on multiple choice and shows the operation bar; taps then mark entries
        // instead of opening them.
        main.handler.sendEmptyMessage(5);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.operationbar).getVisibility());
        tap("a.txt");
        tap("c.txt");
        tap("b.txt");
        // Tapping b.txt twice unmarks it, so only a.txt and c.txt are copied.
        tap("b.txt");
        main.findViewById(R.id.opcopy).performClick();
        settle();
        assertEquals(2, main.copiedFiles.size());
        // Copying ends the mode: mode is back to 0 and the first entry's hidden flag is false
        // again.
        assertEquals(0, MainActivity.mode);
        assertFalse(main.fileList.get(0).hidden);

        main.handler.sendEmptyMessage(5);
        settle();
        tap("a.txt");
        tap("b.txt");
        main.findViewById(R.id.opdelete).performClick();
        ok();
        runStartedService();
        waitFor(() -> names().equals(Arrays.asList("c.txt")));

        main.handler.sendEmptyMessage(5);
        settle();
        tap("c.txt");
        // Back leaves the mode the same way, without running an operation.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(0, MainActivity.mode);
        assertFalse(main.fileList.get(0).hidden);
    }
}
