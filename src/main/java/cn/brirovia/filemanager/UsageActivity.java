/*
 * Lists apps with their use counts and last use times, kept in a UseRecordDao table and updated
 * from LogcatReader.readLogcat. loadUsage reads both sources and adds the new counts to stored
 * rows. It then reloads from the database, drops packages that are no longer installed, sorts by
 * the stored sort setting and binds UsageAdapter. refresh re-sorts usageList and redraws the list.
 * An AdMob view in the openxad container follows the activity's lifecycle.
 */
package cn.brirovia.filemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirovia.filemanager.database.UseRecordDao;
import cn.brirovia.filemanager.model.UseRecord;
import cn.brirovia.filemanager.util.LogcatReader;
import cn.brirovia.filemanager.util.SettingsStore;

import com.a.a.b;
import com.menue.adlibs.admob.AdMob;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsageActivity extends Activity implements View.OnClickListener{

    private AdMob adView;
    PackageManager packageManager;
    private ListView listView;
    private TextView titleText;
    private ImageView sortButton;
    private UsageAdapter listAdapter;
    private LogcatReader usageReader;
    SettingsStore sortPrefs;
    /**
     * Replaced in loadUsage first by readLogcat's result and then by the database rows. If
     * readLogcat throws, this initial empty list is what gets merged, so nothing is added.
     */
    List<UseRecord> usageList = new ArrayList<UseRecord>();
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usage);
        loadUsage();
        adView = new AdMob(this);
		adView.set("ca-app-pub-0000000000000000/0000000000");
		adView.buildAd();
		adView.start((LinearLayout)findViewById(R.id.openxad));
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.a.a.a.p.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.a.a.a.p.a((Context) this).b(this);
    }

    private void loadUsage() {
        packageManager = this.getPackageManager();
        titleText = (TextView) findViewById(R.id.usagetitle);
        sortButton = (ImageView) findViewById(R.id.sort);
        sortButton.setOnClickListener(this);
        sortPrefs = new SettingsStore(this);
        // storeList is read before any merge, so it holds the table as it was when the screen
        // opened.
        UseRecordDao recordDao = new UseRecordDao(this);
        List<UseRecord> storeList = recordDao.getUseRecords();
        usageReader = new LogcatReader(this);
        try {
            usageList = usageReader.readLogcat();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //There are no usage records in database.
        if (storeList.size() == 0) {
            //Write the usage records to database
            for (int i = 0; i < usageList.size(); i++) {
                // When the table is empty, every record is inserted as it was read.
                recordDao.addUseRecord(usageList.get(i));
            }

        } else {
            for (UseRecord record : usageList) {
                // For a package already stored, the counts are added and saved: a stored 5 plus a
                // read 3 gives 8. The last use time is taken from the new record as it is, even
                // when it is older.
                int changedIndex = this.indexOfPackage(storeList,
                        record.getPackageName());
                if (changedIndex != -1) {
                    storeList.get(changedIndex)
                    .setUseCount(storeList.get(changedIndex).getUseCount()
                                 + record.getUseCount());
                    storeList.get(changedIndex).setLastUseTime(
                        record.getLastUseTime());
                    recordDao.updateUseRecord(storeList.get(changedIndex));
                } else {
                    // A package missing from storeList becomes a new row.
                    recordDao.addUseRecord(record);
                }
            }

        }

        // Now read record from database.
        usageList = recordDao.getUseRecords();

        // Remove the uninstalled apps
        removeUninstalled(usageList, recordDao);

        // applySort needs titleText, which is set above. listAdapter is created only after
        // sorting, so the first draw is already in order.
        applySort();
        listAdapter = new UsageAdapter(this, this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(listAdapter);
    }

    /**
     * Collects the names of all installed packages, then walks usageList. Each record whose
     * package is not among them is deleted from both the database and the list. Returns the same
     * list it was given.
     */
    private List<UseRecord> removeUninstalled(List<UseRecord> usageList,
            UseRecordDao recordDao) {

        List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(0);
        List<String> pkgNames = new ArrayList<String>();
        for (PackageInfo pkg : pkgs) {
            pkgNames.add(pkg.packageName);
        }
        for (int i = 0; i < usageList.size(); i++) {
            if (!containsPackage(pkgNames, usageList.get(i).getPackageName())) {
                recordDao.deleteUseRecord(usageList.get(i));
                usageList.remove(i);
                // Stepping i back after a removal stops the next record, which has shifted into
                // slot i, from being skipped. For example, removing at index 2 moves the old index
                // 3 to 2, and that record is checked next.
                i--;
            }
        }

        return usageList;

    }

    /**
     * A linear scan using equals. It returns false for an empty list.
     */
    private boolean containsPackage(List<String> pkgNames,
            String packageName) {
        boolean result = false;
        for (String pkgName : pkgNames) {
            if (pkgName.equals(packageName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Re-sorts usageList by the current setting and tells the adapter to redraw. listAdapter is
     * created in loadUsage, so this must not run before onCreate has finished.
     */
    final void refresh(){
        applySort();
        listAdapter.notifyDataSetChanged();
    }
    Handler handler = new UsageHandler(this);




    /**
     * Scans the whole list without stopping, so with duplicate package names it returns the index
     * of the last match. Returns -1 when nothing matches.
     */
    private int indexOfPackage(List<UseRecord> storeList,String packageName) {
        int index = -1;
        for (int i = 0; i < storeList.size(); i++) {
            if (storeList.get(i).getPackageName().equals(packageName)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Direction 1 sorts with the comparator reversed. Any other value, 0 included, sorts in the
     * comparator's own order.
     */
    private void sortByName(int direction) {
        Comparator<UseRecord> nameComparator = new AppLabelComparator(this);
        if (direction == 1) {
            Collections.sort(usageList,
                             Collections.reverseOrder(nameComparator));

        } else {
            Collections.sort(usageList, nameComparator);
        }

    }

    /**
     * Uses the same direction rule as sortByName, with UsageTimeComparator.
     */
    private void sortByTime(int direction) {
        Comparator<UseRecord> timeComparator = new UsageTimeComparator(this);
        if (direction == 1) {
            Collections.sort(usageList,
                             Collections.reverseOrder(timeComparator));

        } else {
            Collections.sort(usageList, timeComparator);
        }
    }

    /**
     * Uses the same direction rule as sortByName, with UsageCountComparator.
     */
    private void sortByCount(int direction) {
        Comparator<UseRecord> countComparator = new UsageCountComparator(this);
        if (direction == 1) {
            Collections.sort(usageList,
                             Collections.reverseOrder(countComparator));

        } else {
            Collections.sort(usageList, countComparator);
        }
    }

    /**
     * Reads the sort key and sort type that SettingsStore returns for argument 2. A key of count,
     * time or name picks the comparator and the title text. A type of descending passes 1, while
     * ascending or any other type passes 0. For example, key time with type descending gives
     * sortByTime(1) and the sort_useage_time title. An unknown key leaves both the order and the
     * title unchanged.
     */
    private void applySort() {
        if (sortPrefs.getSortKey(2).equals("count")) {
            if (sortPrefs.getSortType(2).equals("ascending")) {
                sortByCount(0);
            } else if (sortPrefs.getSortType(2).equals("descending")) {
                sortByCount(1);
            } else {
                sortByCount(0);
            }
            titleText.setText(R.string.sort_usecount);
        } else if (sortPrefs.getSortKey(2).equals("time")) {
            if (sortPrefs.getSortType(2).equals("ascending")) {
                sortByTime(0);
            } else if (sortPrefs.getSortType(2).equals("descending")) {
                sortByTime(1);
            } else {
                sortByTime(0);
            }
            titleText.setText(R.string.sort_useage_time);
        } else if (sortPrefs.getSortKey(2).equals("name")) {
            if (sortPrefs.getSortType(2).equals("ascending")) {
                sortByName(0);
            } else if (sortPrefs.getSortType(2).equals("descending")) {
                sortByName(1);
            } else {
                sortByName(0);
            }
            titleText.setText(R.string.sort_usage_name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
        adView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }

    /**
     * Preselects the current sort key in the single-choice list: count is 0, time is 1, name is 2,
     * and anything else is 0. The positive button is ascending and the negative button descending,
     * and each has its own listener.
     */
    private void showSortDialog() {
        int choicePos = 0;
        SortOptionClickListener modeListener = new SortOptionClickListener(this);
        if (sortPrefs.getSortKey(2).equals("count")) {
            choicePos = 0;
        } else if (sortPrefs.getSortKey(2).equals("time")) {
            choicePos = 1;
        } else if (sortPrefs.getSortKey(2).equals("name")) {
            choicePos = 2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sort_title);
        builder.setSingleChoiceItems(R.array.usage_sort, choicePos, modeListener);
        builder.setPositiveButton(R.string.ascending, new AscendingClickListener(this));
        builder.setNegativeButton(R.string.descending, new DescendingClickListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the sort image registers this listener in loadUsage, so this is the only id
            // handled.
            case R.id.sort:
                showSortDialog();
                break;
            default:
                break;
        }

    }
}
