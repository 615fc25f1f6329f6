/*
 * Robolectric tests of the usage screen, which lists installed apps with use counts built from
 * stored records and from event-log lines in the file named by LOGCAT_EVENTS. Before each test two
 * apps are installed and that file is emptied. rows() reads name and count from each list row of a
 * cached UsageActivity. visit() and sorted() drop the cache so a new activity reads the log and
 * the database again; sorted() first saves the sort key and type in settings slot 2.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirovia.filemanager.database.UseRecordDao;
import cn.brirovia.filemanager.model.UseRecord;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The Usage screen, fed by the logcat stand-in in stubs/.
 */
public class UsageTest extends AppTest {
    /**
     * If LOGCAT_EVENTS is unset, the File constructor throws NullPointerException when the class
     * loads.
     */
    static final File EVENTS = new File(System.getenv("LOGCAT_EVENTS"));
    /**
     * Cached by rows() until visit() or sorted() clears it.
     */
    UsageActivity usage;

    @Before
    public void installApps() throws Exception {
        AppsTest.install("com.example.mail", "Mail", 1);
        AppsTest.install("com.example.chess", "Chess", 1);
        events();
    }

    static String line(String time, String event, String component) {
        // Builds one event line with month and day 12-16, the given time, the event name and
        // package/component, in the layout ActivityLogEntry parses.
        return "12-16 " + time + " I/" + event + "(  412): [0,1098,103," + component + "]\n";
    }

    /** Waits for the logcat runs the app started, such as the clear after a read. */
    static void logcatDone() {
        // The app runs logcat as child processes of this JVM, so no children left means the read
        // and the clear after it are done.
        waitFor(() -> ProcessHandle.current().children().count() == 0);
    }

    /** Keeps these event lines for the logcat stand-in. */
    static void events(String... lines) throws Exception {
        // Waiting first stops a clear that is still running from emptying the file after the new
        // lines are written.
        logcatDone();
        try (FileWriter out = new FileWriter(EVENTS)) {
            for (String l : lines) {
                out.write(l);
            }
        }
    }

    private List<String> rows() {
        usage = usage == null ? Robolectric.buildActivity(UsageActivity.class).setup().get() : usage;
        ListView list = (ListView) usage.findViewById(R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name);
            TextView count = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.count);
            // Each row reads as name, a space and the count, for example "Mail 1".
            rows.add(name.getText() + " " + count.getText());
        }
        return rows;
    }

    private List<String> visit() {
        usage = null;
        return rows();
    }

    @Test
    public void listsAndAddsUpUsesFromTheEventLog() throws Exception {
        events(line("10:00:00.000", "am_restart_activity", "com.example.mail/.Inbox"),
                line("10:05:00.000", "am_restart_activity", "com.example.chess/.Board"),
                line("10:06:00.000", "am_restart_activity", "com.example.chess/.Board"));
        // Mail has one restart and Chess two, so count ascending lists Mail first; reading the log
        // empties the event file.
        assertEquals("[Mail 1, Chess 2]", sorted("count", "ascending"));
        logcatDone();
        assertEquals(0, EVENTS.length());
        TextView time = (TextView) ((ListView) usage.findViewById(R.id.list)).getAdapter()
                .getView(0, null, null).findViewById(R.id.time);
        // The event line has no year, so the time shown takes the current year: yyyy.12.16
        // 10:00:00.
        assertEquals(new java.text.SimpleDateFormat("yyyy").format(new java.util.Date()) + ".12.16 10:00:00",
                time.getText().toString());
        events(line("11:00:00.000", "am_restart_activity", "com.example.mail/.Inbox"),
                line("11:01:00.000", "am_restart_activity", "com.example.mail/.Inbox"));
        // Counts add up across visits: Mail's stored 1 plus two new restarts makes 3, and Chess
        // keeps its stored 2.
        assertEquals("[Chess 2, Mail 3]", visit().toString());
    }

    private String sorted(String key, String type) {
        usage = null;
        // Slot 2 holds the usage screen's sort settings; each new SettingsStore writes the same
        // preferences.
        new cn.brirovia.filemanager.util.SettingsStore(RuntimeEnvironment.getApplication()).setSortKey(key, 2);
        new cn.brirovia.filemanager.util.SettingsStore(RuntimeEnvironment.getApplication()).setSortType(type, 2);
        return rows().toString();
    }

    @Test
    public void dropsAppsNoLongerInstalled() {
        UseRecordDao dao = new UseRecordDao(RuntimeEnvironment.getApplication());
        for (String pkg : new String[] { "com.example.mail", "com.example.gone" }) {
            UseRecord record = new UseRecord();
            record.setPackageName(pkg);
            record.setUseCount(4);
            dao.addUseRecord(record);
        }
        // A stored record for a package that is not installed is left out of the list and deleted
        // from the database.
        assertEquals("[Mail 4]", visit().toString());
        assertEquals(1, dao.getUseRecords().size());
    }

    @Test
    public void sortDialogResortsAndKeepsTheChoice() throws Exception {
        events(line("10:00:00.000", "am_restart_activity", "com.example.mail/.Inbox"),
                line("09:00:00.000", "am_restart_activity", "com.example.chess/.Board"),
                line("09:01:00.000", "am_restart_activity", "com.example.chess/.Board"));
        sorted("count", "ascending");
        usage.findViewById(R.id.sort).performClick();
        shadowOf(dialog()).clickOnItem(1);
        // Cancelling leaves the count order Mail 1, Chess 2.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[Mail 1, Chess 2]", rows().toString());
        assertEquals(usage.getString(R.string.sort_useage_time),
                ((TextView) usage.findViewById(R.id.usagetitle)).getText().toString());
        usage.findViewById(R.id.sort).performClick();
        shadowOf(dialog()).clickOnItem(2);
        press(DialogInterface.BUTTON_POSITIVE);
        // After OK on item 2, Chess comes first, and a new activity keeps that order, so the
        // choice was saved.
        assertEquals("[Chess 2, Mail 1]", rows().toString());
        assertEquals("[Chess 2, Mail 1]", visit().toString());
    }

    @Test
    public void showsStoredRecordsWithoutLogOutput() throws Exception {
        events(line("10:00:00.000", "am_restart_activity", "com.example.chess/.Board"));
        // The first visit reads the single line into the database. The second finds an emptied log
        // and still shows Chess 1 from the stored record.
        visit();
        assertEquals("[Chess 1]", visit().toString());
    }
}
