/*
 * Installs three fake packages with known code sizes through Robolectric's package manager,
 * switches MainActivity to its apps category with the category button, and checks the listing, the
 * size sort, the long-tap actions and the return to the SD card. In this category each list
 * entry's path holds the app label and its summary starts with the package name, which apps and
 * positionOf rely on to find rows. Sizes come from the PackageStats registered with each package.
 */
package cn.brirovia.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps category: installed apps with sizes, their sort, and the app actions.
 */
public class AppsTest extends AppTest {

    /**
     * Registers an installed app whose code size is the given number of bytes; version "1.2" later
     * appears in the attributes dialog.
     */
    static void install(String pkg, String label, long size) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.sourceDir = new File(Environment.getExternalStorageDirectory(), pkg + ".apk").getPath();
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    private void openApps() {
        // Sizes 3000, 9000 and 5000 make the two orderings differ: by label Chess, Mail, notes; by
        // size Chess, notes, Mail.
        install("com.example.mail", "Mail", 3000);
        install("com.example.chess", "Chess", 9000);
        install("com.example.notes", "notes", 5000);
        start();
        main.findViewById(R.id.category).performClick();
        settle();
    }

    private List<String> apps() {
        List<String> labels = new ArrayList<String>();
        for (FileEntry entry : main.fileList) {
            // Keeps only the packages installed here, so other apps on the shadow device cannot
            // disturb the expected lists.
            if (((DescribedFileEntry) entry).getSummary().startsWith("com.example.")) {
                labels.add(entry.getPath());
            }
        }
        return labels;
    }

    @Test
    public void listsInstalledAppsWithSizesAndTheAppMenu() {
        openApps();
        assertEquals("app", main.category);
        assertEquals(main.getString(R.string.apps), title());
        assertEquals(Arrays.asList("Chess", "Mail", "notes"), apps());
        int chess = positionOf("Chess");
        View row = main.adapter.getView(chess, null, main.gridView);
        // The icon view's tag carries the package name, and the attribute line shows the cached
        // size formatted as Android would.
        assertEquals("com.example.chess", row.findViewById(R.id.file_img).getTag());
        assertEquals(Formatter.formatFileSize(main, 9000),
                ((TextView) row.findViewById(R.id.file_attrs)).getText().toString());
        // With the cached sizes cleared, getView shows the placeholder "..." instead of a size.
        main.appSizes.clear();
        row = main.adapter.getView(chess, null, main.gridView);
        assertEquals("...", ((TextView) row.findViewById(R.id.file_attrs)).getText().toString());

        // In the apps category the menu must offer the four app titles rather than the file menu.
        main.findViewById(R.id.menubutton).performClick();
        MenuAdapter menu = (MenuAdapter) ((GridView) main.menuWindow.getContentView()).getAdapter();
        assertEquals(Arrays.asList(R.string.useage, R.string.set, R.string.more, R.string.feedback),
                Arrays.asList(menu.titleIds));
    }

    @Test
    public void sortsAppsBySizeDescending() {
        openApps();
        main.findViewById(R.id.sortbutton).performClick();
        // Row 1 of the sort dialog picks size; the negative button closes it, and the list comes
        // back ordered 9000, 5000, 3000 bytes.
        shadowOf(dialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(Arrays.asList("Chess", "notes", "Mail"), apps());
        // The key is stored under index 1, and leaving apps and coming back shows the stored sort
        // is applied again.
        assertEquals("size", main.settings.getSortKey(1));
        main.findViewById(R.id.category).performClick();
        main.findViewById(R.id.category).performClick();
        settle();
        assertEquals(Arrays.asList("Chess", "notes", "Mail"), apps());
    }

    @Test
    public void uninstallsMakesShortcutsAndShowsAttributes() {
        openApps();
        ComponentName launcher = new ComponentName("com.example.mail", "com.example.mail.Main");
        // Mail gets a launcher activity and a 4x4 icon, so the shortcut action has an intent to
        // launch and a bitmap to carry.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(4, 4);
        shadowOf(main.getPackageManager()).setApplicationIcon("com.example.mail", icon);
        int mail = positionOf("Mail");

        main.onItemLongClick(main.gridView, null, mail, 0);
        // Row 0 starts the system uninstall screen with a package: URI.
        shadowOf(dialog()).clickOnItem(0);
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());

        main.onItemLongClick(main.gridView, null, mail, 0);
        // Row 1 sends the install-shortcut broadcast with the label, the launch intent and the
        // icon drawn to a bitmap 4 px wide.
        shadowOf(dialog()).clickOnItem(1);
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Mail", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(launcher, launch.getComponent());
        assertEquals(4, ((Bitmap) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)).getWidth());

        main.onItemLongClick(main.gridView, null, mail, 0);
        // Row 2 shows name, package, version and the formatted 3000-byte size.
        shadowOf(dialog()).clickOnItem(2);
        String text = shadowOf(dialog()).getMessage().toString();
        assertEquals("Name: Mail\nPackage: com.example.mail\nVersion: 1.2\nSize: "
                + Formatter.formatFileSize(main, 3000), text);
    }

    /**
     * Matches on path because in this category the path holds the label; returns -1 when no row
     * has it.
     */
    private int positionOf(String label) {
        for (int i = 0; i < main.fileList.size(); i++) {
            if (main.fileList.get(i).getPath().equals(label)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void goingBackToTheSdCardShowsFiles() throws Exception {
        file("a.txt", "x");
        openApps();
        // A further category click leaves apps, shows the card path as the title and swaps back to
        // the file adapter.
        main.findViewById(R.id.category).performClick();
        settle();
        assertEquals("homefile", main.category);
        assertEquals(sd.getPath(), title());
        assertEquals(Arrays.asList("a.txt"), names());
        assertTrue(main.adapter instanceof FileListAdapter);
    }
}
