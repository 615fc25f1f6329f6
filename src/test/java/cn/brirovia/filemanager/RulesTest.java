/*
 * Unit tests that call the helper classes directly on the application context: the file sorter,
 * the settings store, file type lookup, both DAOs, file copy, move, delete and zip operations, the
 * shared selection list, and event-log parsing. The sort tests share one SettingsStore, the
 * package manager and a sizes map keyed by package name, all passed to FileSorter.sortFiles.
 * sortFiles writes a key and type into a category slot and then sorts the given list in place, so
 * each sort call starts from the previous call's order. Logcat input is written through
 * UsageTest's event-file helpers.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.brirovia.filemanager.database.BookmarkDao;
import cn.brirovia.filemanager.database.UseRecordDao;
import cn.brirovia.filemanager.model.ActivityLogEntry;
import cn.brirovia.filemanager.model.Bookmark;
import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;
import cn.brirovia.filemanager.model.UseRecord;
import cn.brirovia.filemanager.util.Constants;
import cn.brirovia.filemanager.util.FileOps;
import cn.brirovia.filemanager.util.FileSorter;
import cn.brirovia.filemanager.util.FileUtil;
import cn.brirovia.filemanager.util.LogcatReader;
import cn.brirovia.filemanager.util.SettingsStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The rules the jobs rest on: sorting, settings, file types, the DAOs, file operations and the
 * event log.
 */
public class RulesTest extends AppTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SettingsStore settings = new SettingsStore(context);
    final PackageManager pm = context.getPackageManager();
    /**
     * App sizes keyed by package name; only the app sort test fills it.
     */
    final HashMap<String, Long> sizes = new HashMap<String, Long>();

    /**
     * Wraps each file as a LocalFileEntry carrying the file, its path and its length as read at
     * call time.
     */
    private List<FileEntry> local(File... files) {
        List<FileEntry> list = new ArrayList<FileEntry>();
        for (File f : files) {
            LocalFileEntry entry = new LocalFileEntry();
            entry.setFile(f);
            entry.setPath(f.getPath());
            entry.setLength(f.length());
            list.add(entry);
        }
        return list;
    }

    private static List<String> order(List<FileEntry> list) {
        List<String> names = new ArrayList<String>();
        for (FileEntry e : list) {
            names.add(new File(e.getPath()).getName());
        }
        return names;
    }

    private List<String> sortFiles(String category, String key, String type, List<FileEntry> list) {
        // Apps keep their sort settings in slot 1 and every other category in slot 0, so the key
        // and type must go to the slot the category reads.
        int id = category.equals("app") ? 1 : 0;
        settings.setSortKey(key, id);
        settings.setSortType(type, id);
        FileSorter.sortFiles(context, category, settings, pm, list, sizes);
        return order(list);
    }

    @Test
    public void fileSorterOrdersFilesAndFallsBack() throws Exception {
        File b = file("b.txt", "123");
        File a = file("Zeta.png", "1");
        File c = file("alpha.doc", "12345");
        a.setLastModified(3000000);
        b.setLastModified(1000000);
        c.setLastModified(2000000);
        List<FileEntry> list = local(b, a, c);
        // Name order is case-sensitive: "Zeta" sorts before "alpha" and "b" because upper-case
        // letters come first in character order.
        assertEquals(Arrays.asList("Zeta.png", "alpha.doc", "b.txt"), sortFiles("homefile", "name", "ascending", list));
        assertEquals(Arrays.asList("b.txt", "alpha.doc", "Zeta.png"), sortFiles("file", "name", "descending", list));
        // Type order follows the extension: doc, png, txt.
        assertEquals(Arrays.asList("alpha.doc", "Zeta.png", "b.txt"), sortFiles("file", "type", "ascending", list));
        // Sizes are 5, 3 and 1 bytes, so descending gives alpha.doc, b.txt, Zeta.png.
        assertEquals(Arrays.asList("alpha.doc", "b.txt", "Zeta.png"), sortFiles("file", "size", "descending", list));
        // The unknown type "sideways" still sorts by time oldest first: 1000000, 2000000, 3000000
        // ms.
        assertEquals(Arrays.asList("b.txt", "alpha.doc", "Zeta.png"), sortFiles("file", "time", "sideways", list));
        // The unknown key "colour" falls back to the ascending name order.
        assertEquals(Arrays.asList("Zeta.png", "alpha.doc", "b.txt"), sortFiles("file", "colour", "ascending", list));
        settings.setSortKey("size", 0);
        // The "other" category with a null sizes map does not apply the size key. Sizes 1, 5 and 3
        // would give another order, yet the name order stays.
        FileSorter.sortFiles(context, "other", settings, pm, list, null);
        assertEquals(Arrays.asList("Zeta.png", "alpha.doc", "b.txt"), order(list));
    }

    /**
     * Builds an app entry whose path is the label and whose summary is the package name; sizes,
     * use counts and apk files in this test are all matched by that package.
     */
    private static DescribedFileEntry app(String pkg, String label) {
        DescribedFileEntry entry = new DescribedFileEntry();
        entry.setPosition(1);
        entry.setPath(label);
        entry.setSummary(pkg);
        return entry;
    }

    @Test
    public void fileSorterOrdersAppsByTheirOwnKeys() throws Exception {
        String[] pkgs = { "com.example.a", "com.example.b", "com.example.c" };
        long[] installed = { 2000000, 3000000, 1000000 };
        List<FileEntry> apps = new ArrayList<FileEntry>();
        UseRecordDao dao = new UseRecordDao(context);
        for (int i = 0; i < 3; i++) {
            AppsTest.install(pkgs[i], "app" + i, 0);
            // Each app gets an apk in the card root named after its package, and the "createtime"
            // results below follow these modification times.
            file(pkgs[i] + ".apk", "x").setLastModified(installed[i]);
            apps.add(app(pkgs[i], "app" + i));
            sizes.put(pkgs[i], (long) (10 - i));
            UseRecord record = new UseRecord();
            record.setPackageName(pkgs[i]);
            record.setUseCount(i == 1 ? 9 : i);
            dao.addUseRecord(record);
        }
        // Slot 0 is set to descending to show that the app slot is separate: every app sort below
        // comes out ascending.
        settings.setSortType("descending", 0);
        // Use counts are 0, 9 and 2, so ascending gives app0, app2, app1.
        assertEquals(Arrays.asList("app0", "app2", "app1"), sortFiles("app", "count", "ascending", apps));
        // Sizes are 10, 9 and 8 for app0 to app2, so ascending reverses them.
        assertEquals(Arrays.asList("app2", "app1", "app0"), sortFiles("app", "size", "ascending", apps));
        // The apk times 2000000, 3000000 and 1000000 give app2, app0, app1.
        assertEquals(Arrays.asList("app2", "app0", "app1"), sortFiles("app", "createtime", "ascending", apps));
        // An unknown key falls back to label order.
        assertEquals(Arrays.asList("app0", "app1", "app2"), sortFiles("app", "unknown", "ascending", apps));
    }

    @Test
    public void settingsStoreKeepsKeysPerCategoryWithDefaults() {
        // Unset values default to key "name", type "ascending" and view "list".
        assertEquals("name", settings.getSortKey(0));
        assertEquals("ascending", settings.getSortType(1));
        assertEquals("list", settings.getDefaultView());
        settings.setSortKey("size", 0);
        settings.setSortKey("count", 1);
        settings.setSortKey("time", 2);
        settings.setSortKey("name", 5);
        settings.setSortType("descending", 7);
        // Ids 0, 1 and 2 each keep their own key.
        assertEquals(Arrays.asList("size", "count", "time", "time"),
                Arrays.asList(settings.getSortKey(0), settings.getSortKey(1), settings.getSortKey(2), settings.getSortKey(5)));
        assertEquals(Arrays.asList("ascending", "descending"), Arrays.asList(settings.getSortType(0), settings.getSortType(2)));
        settings.setDefaultView("grid");
        // The default view is written through to the shared preferences file, which is read here
        // without the store.
        assertEquals("grid", context.getSharedPreferences("bbmf_prefs", 0).getString("default_view", null));
    }

    @Test
    public void fileUtilReadsExtensionsAndMimeTypes() {
        // Extensions come back lower-case and from the last dot only; a name that starts with its
        // only dot has none.
        assertEquals("jpg", FileUtil.getExtension(new File("Photo.JPG")));
        assertEquals("gz", FileUtil.getExtension(new File("a.tar.gz")));
        assertEquals("", FileUtil.getExtension(new File(".nomedia")));
        assertEquals("image/jpeg", FileUtil.getMimeType(new File("Photo.JPG")));
        assertEquals("application/vnd.android.package-archive", FileUtil.getMimeType(new File("x.apk")));
        assertEquals("*/*", FileUtil.getMimeType(new File("x.unknown")));
        assertEquals("*/*", FileUtil.getMimeType(new File("README")));
    }

    @Test
    public void bookmarkDaoAddsListsNewestFirstAndDeletes() {
        BookmarkDao dao = new BookmarkDao(context);
        for (String name : new String[] { "a", "b", "c" }) {
            Bookmark mark = new Bookmark();
            mark.setPathname("/sdcard/" + name);
            mark.setName(name);
            mark.setIconType(R.drawable.folder);
            dao.addBookmark(mark);
        }
        List<Bookmark> marks = dao.getBookmarks();
        // Bookmarks list newest first, c, b, a; deleting b leaves c then a.
        assertEquals("c", marks.get(0).getName());
        assertEquals("/sdcard/a", marks.get(2).getPathname());
        assertEquals(R.drawable.folder, marks.get(1).getIconType());
        dao.deleteBookmark(marks.get(1));
        marks = dao.getBookmarks();
        assertEquals(2, marks.size());
        assertEquals("a", marks.get(1).getName());
    }

    @Test
    public void fileOpsCopiesAndMovesIntoFolders() throws Exception {
        FileOps ops = new FileOps();
        file("src/a.txt", "new");
        file("src/sub/b.txt", "b");
        file("dest/src/a.txt", "old");
        // copyInto places src inside dest as dest/src and copies new files such as sub/b.txt. It
        // keeps the existing dest/src/a.txt with "old" and leaves the source in place.
        ops.copyInto(new File(sd, "src"), new File(sd, "dest"));
        assertEquals("b", read(new File(sd, "dest/src/sub/b.txt")));
        assertEquals("old", read(new File(sd, "dest/src/a.txt")));
        assertTrue(new File(sd, "src/a.txt").exists());
        // moveInto deletes the source after placing it as moved/src.
        ops.moveInto(new File(sd, "src"), folder("moved"));
        assertFalse(new File(sd, "src").exists());
        assertEquals("b", read(new File(sd, "moved/src/sub/b.txt")));
        // Moving moved/src into the folder that already holds it leaves it where it is.
        ops.moveInto(new File(sd, "moved/src"), new File(sd, "moved"));
        assertTrue(new File(sd, "moved/src/a.txt").exists());
    }

    @Test
    public void fileOpsDeletesAndCountsFiles() throws Exception {
        FileOps ops = new FileOps();
        File dir = folder("dir");
        file("dir/a", "1");
        file("dir/sub/b", "2");
        // deleteFile on a folder that still holds files returns false; deleteRecursively removes
        // the whole tree.
        assertFalse(ops.deleteFile(dir));
        // Only files count: a and sub/b make 2, while dir and sub are not counted. The deleted
        // count after deleteRecursively is the same 2.
        assertEquals(2, ops.countAllFiles(local(dir)));
        assertTrue(ops.deleteRecursively(dir));
        assertFalse(dir.exists());
        assertEquals(2, ops.getDeletedCount());
    }

    @Test
    public void fileOpsZipsAFolderAndAFile() throws Exception {
        FileOps ops = new FileOps();
        file("docs/a.txt", "aaa");
        file("docs/sub/b.txt", "bb");
        File single = file("one.txt", "1");
        // The out folder does not exist yet, so zipFile creates the parent of its target.
        ops.zipFile(new File(sd, "docs"), new File(sd, "out/docs.zip"));
        ops.zipFile(single, new File(sd, "one.zip"));
        // Entries are named relative to the zipped folder, without the folder's own name, and a
        // single file is stored under its bare name.
        assertEquals(Arrays.asList("a.txt", "sub/b.txt"), entryNames(new File(sd, "out/docs.zip")));
        assertEquals(Arrays.asList("one.txt"), entryNames(new File(sd, "one.zip")));
        // The zipped byte count adds up across both calls on one FileOps: 3 + 2 + 1 = 6.
        assertEquals(6, ops.getZippedBytes());
    }

    private static List<String> entryNames(File zip) throws Exception {
        List<String> names = new ArrayList<String>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(e -> names.add(e.getName()));
        }
        // Sorting the names makes the check independent of the order entries were written.
        names.sort(null);
        return names;
    }

    /**
     * Writes a zip whose entries hold their own names as content, so reading an extracted file
     * shows which entry it came from.
     */
    private File zip(String name, String... entries) throws Exception {
        File zip = new File(sd, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
            }
        }
        return zip;
    }

    @Test
    public void fileOpsUnzipsWithExclusionsAndRefusesEntriesOutside() throws Exception {
        FileOps ops = new FileOps();
        File target = folder("out");
        File zip = zip("a.zip", "top.txt", "docs/x.txt", "keep/y.txt");
        List<String> listed = ops.listZipEntries(zip, target.getPath());
        // Listing gives one path under the target per top-level item, in entry order, with each
        // folder named once: docs/x.txt becomes out/docs.
        assertEquals(Arrays.asList(target + "/top.txt", target + "/docs", target + "/keep"), listed);
        // Excluded paths are full target paths. An excluded folder skips every entry inside it, so
        // only keep/y.txt is written.
        ops.unzipFile(zip, target.getPath(), Arrays.asList(target + "/docs", target + "/top.txt"));
        assertFalse(new File(target, "docs").exists());
        assertFalse(new File(target, "top.txt").exists());
        assertEquals("keep/y.txt", read(new File(target, "keep/y.txt")));
        try {
            // An entry whose name climbs out of the target with ../ makes unzipFile throw
            // IOException, and no file appears beside the target.
            ops.unzipFile(zip("evil.zip", "../evil.txt"), target.getPath(), null);
            fail();
        } catch (java.io.IOException e) {
            assertFalse(new File(sd, "evil.txt").exists());
        }
    }

    @Test
    public void constantsKeepACopyOfTheEntriesHandedOver() throws Exception {
        List<FileEntry> entries = local(new File("a"), new File("b"));
        FileEntry first = entries.get(0);
        Constants.setSelectedFiles(entries);
        entries.clear();
        // pendingEntries is private and static, so reflection reads it. This shows that clearing
        // the handed-over list leaves both entries kept, and that removePendingEntry removes from
        // the kept copy.
        Field field = Constants.class.getDeclaredField("pendingEntries");
        field.setAccessible(true);
        List<?> kept = (List<?>) field.get(null);
        assertEquals(2, kept.size());
        Constants.removePendingEntry(first);
        assertEquals(1, kept.size());
    }

    @Test
    public void activityLogEntryParsesAnEventLine() {
        // The line carries month and day 12-16 with no year, so only month, date and time are
        // checked; Calendar months count from 0, which makes December 11.
        ActivityLogEntry entry = new ActivityLogEntry(UsageTest.line("09:08:07.654", "am_restart_activity", "com.example.mail/.Inbox"));
        // Restart, resume and destroy events parse to types 2, 3 and 5. The process is the part
        // before the slash and the component the part after it.
        assertEquals(2, entry.getEventType());
        assertEquals("com.example.mail", entry.getProcessName());
        assertEquals(".Inbox", entry.getComponentName());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(entry.getTimeMillis());
        assertEquals(Arrays.asList(11, 16, 9, 8, 7, 654), Arrays.asList(time.get(Calendar.MONTH),
                time.get(Calendar.DATE), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
                time.get(Calendar.SECOND), time.get(Calendar.MILLISECOND)));
        assertEquals(3, new ActivityLogEntry(UsageTest.line("09:08:07.654", "am_resume_activity", "a/.B")).getEventType());
        assertEquals(5, new ActivityLogEntry(UsageTest.line("09:08:07.654", "am_destroy_activity", "a/.B")).getEventType());
    }

    @Test
    public void logcatReaderCountsRestartsPerProcess() throws Exception {
        UsageTest.events(UsageTest.line("10:00:00.000", "am_restart_activity", "com.a/.Main"),
                UsageTest.line("10:00:01.000", "am_restart_activity", "com.a/.Main"),
                UsageTest.line("10:00:02.000", "am_restart_activity", "com.a/.Main"),
                UsageTest.line("10:00:03.000", "am_restart_activity", "com.a/.Settings"),
                UsageTest.line("10:00:04.000", "am_resume_activity", "com.b/.Main"),
                UsageTest.line("10:00:05.000", "am_restart_activity", "com.b/.Main"));
        // One record is expected per process: com.a with 3 and com.b with 1.
        List<UseRecord> records = new LogcatReader(context).readLogcat();
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        for (UseRecord r : records) {
            counts.put(r.getPackageName(), r.getUseCount());
        }
        assertEquals(Integer.valueOf(3), counts.get("com.a"));
        assertEquals(Integer.valueOf(1), counts.get("com.b"));
        assertEquals(2, counts.size());
        // Once the logcat runs the reader started have finished, the event file is empty.
        UsageTest.logcatDone();
        assertEquals(0, UsageTest.EVENTS.length());
    }

    @Test
    public void useRecordDaoAddsUpdatesAndDeletes() {
        UseRecordDao dao = new UseRecordDao(context);
        UseRecord record = new UseRecord();
        record.setPackageName("com.a");
        record.setUseCount(2);
        // 5000000000 ms is past the int range, so the stored last-use time must survive as a long.
        record.setLastUseTime(5000000000L);
        dao.addUseRecord(record);
        record.setUseCount(7);
        // updateUseRecord rewrites the record added above: the count read back is 7 and the time
        // is unchanged.
        dao.updateUseRecord(record);
        UseRecord stored = dao.getUseRecords().get(0);
        assertEquals(7, stored.getUseCount());
        assertEquals(5000000000L, stored.getLastUseTime());
        dao.deleteUseRecord(stored);
        assertTrue(dao.getUseRecords().isEmpty());
    }

    private static String read(File f) throws Exception {
        // Reads the whole file and decodes it with the platform's default charset.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }
}
