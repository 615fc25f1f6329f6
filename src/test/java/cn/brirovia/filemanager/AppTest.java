/*
 * Base class for the Robolectric tests: each test gets a fresh external-storage folder, starts
 * MainActivity through its full lifecycle, and then drives it by calling its click handlers and
 * dialog buttons directly. Background work is handled by alternating short real sleeps with runs
 * of the main looper in idle, repeated by settle and waitFor until the screen reaches the expected
 * state. Helpers create files, read back the listed names, pick menu actions by title, and run the
 * service an action started, since Robolectric only records started services instead of running
 * them.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirovia.filemanager.model.FileEntry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as Android would, on an SD card made by each test, and drives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    File sd;
    MainActivity main;
    ActivityController<MainActivity> controller;

    @Before
    public void makeCard() {
        sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        // These static fields outlive a single activity, so they are reset before every test or
        // they would carry over the state of the previous one.
        MainActivity.mode = 0;
        MainActivity.viewMode = 0;
        MainActivity.pendingPath = null;
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The list is filled off the main thread, so this waits until it holds one entry per item
        // on the card; with an empty card it is true at once.
        waitFor(() -> main.fileList.size() == sd.list().length);
        settle();
        return main;
    }

    /** Lets the background threads finish and runs what they posted. */
    void settle() {
        // Each round sleeps 20 ms of real time and runs 20 ms of looper time, so the loop covers
        // about 300 ms of both before the dialog check.
        for (int i = 0; i < 15; i++) {
            idle();
        }
        waitFor(() -> !main.progressDialog.isShowing());
        idle();
    }

    static void idle() {
        try {
            // The real sleep lets worker threads advance; the looper then runs whatever they
            // posted plus any messages due within the next 20 ms of simulated time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 250 rounds, at least five seconds of real sleeping, and then fails with
        // "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The delete and zip threads now alive. */
    static List<Thread> tasks() {
        // Tasks are picked out by thread class among all live threads in the JVM.
        List<Thread> tasks = new ArrayList<Thread>(Thread.getAllStackTraces().keySet());
        tasks.removeIf(t -> !(t instanceof DeleteThread || t instanceof ZipThread));
        return tasks;
    }

    /** Moves the clock past the toasts of the tasks started after "before" and waits for their end. */
    static void tasksEnd(List<Thread> before) {
        // Advancing the simulated clock lets delayed toasts and messages fire; the wait passes
        // once no task thread is alive that was not in the before list.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        waitFor(() -> before.containsAll(tasks()));
    }

    /** Leaves the main screen for another and comes back. */
    void comeBack() {
        // Runs the leave-and-return lifecycle without destroying the activity, so its fields
        // survive and only the restart, start and resume path runs.
        controller.pause().stop().restart().start().resume();
        settle();
    }

    void key(int code) {
        // Only the key-down event is sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        settle();
    }

    String title() {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    File file(String path, String text) throws IOException {
        File f = new File(sd, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes());
        }
        return f;
    }

    File folder(String path) {
        File f = new File(sd, path);
        f.mkdirs();
        return f;
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (FileEntry entry : main.fileList) {
            names.add(new File(entry.getPath()).getName());
        }
        return names;
    }

    int position(String name) {
        // Returns -1 when the name is not listed.
        return names().indexOf(name);
    }

    void tap(String name) {
        main.onItemClick(main.gridView, null, position(name), 0);
        settle();
    }

    /** Long taps the entry and picks the action with that title from its menu. */
    void action(String name, int title) {
        int pos = position(name);
        main.onItemLongClick(main.gridView, null, pos, 0);
        // The long-tap menu is a list dialog whose rows follow main.menuItems, so the title id's
        // index there is the row to click; a title missing from the menu gives -1.
        shadowOf(dialog()).clickOnItem(main.menuItems.indexOf(title));
        settle();
    }

    /** Runs the service that the app started, as the host would. */
    static void runStartedService() throws Exception {
        // Each call consumes one queued intent; if no service was started since the last call, the
        // intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // Creates the service and delivers one start command with flags 0 and start id 0.
        Robolectric.buildService(cls, intent).create().startCommand(0, 0);
    }

    /** Types text into the field of the latest dialog and presses OK. */
    static void enter(String text) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        // The latest dialog's custom view must be the EditText itself, not a layout holding it.
        ok();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Runs only one idle round, unlike settle, since these static helpers have no activity to
        // check.
        idle();
    }

    static void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }
}
