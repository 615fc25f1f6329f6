/*
 * Sorts a list of file or app entries in place, using the sort key and direction stored in
 * SettingsStore. sortFiles reads the key and direction for the kind of list, then calls one
 * private helper. Each helper builds a comparator and runs Collections.sort, wrapping the
 * comparator in Collections.reverseOrder for descending order. Usage sorting first loads use
 * records from UseRecordDao into the static usageCounts list, which UsageComparator reads through
 * findUsage, so those records must be loaded before that sort begins. Each comparator decides how
 * to read both entries from the first entry's getPosition value.
 */
package cn.brirovia.filemanager.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.brirovia.filemanager.database.UseRecordDao;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.UseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description: sorts file and app lists according to the stored sort settings
 */
public class FileSorter {
    /**
     * Shared with UsageComparator. sortByUsage replaces it with freshly loaded records just before
     * sorting, and the comparator looks up every entry's count here.
     */
    static List<UseRecord> usageCounts = new ArrayList<UseRecord>();

    /**
     * File lists ("homefile" and "file") read the key and direction at settings index 0, app lists
     * ("app") read index 1, and any other type leaves the list unchanged. Within each key, a
     * direction other than "ascending" or "descending" sorts ascending, and an unrecognised key
     * falls back to name. For example, key "size" with direction "descending" calls sortBySize(1,
     * ...), which reverses SizeComparator so the largest entries come first. Only size sorting
     * reads sizes, and only time sorting reads packageManager.
     */
    public static void sortFiles(Context context, String type, SettingsStore settingsStore, PackageManager packageManager, List<FileEntry> fileList, HashMap<String, Long> sizes) {
        try {
            if (type.equals("homefile") || type.equals("file")) {
                if (settingsStore.getSortKey(0).equals("name")) {
                    if (settingsStore.getSortType(0).equals("ascending")) {
                        sortByName(0, fileList);
                    } else if (settingsStore.getSortType(0).equals("descending")) {
                        sortByName(1, fileList);
                    } else {
                        // Any other stored direction, including an empty or unknown one, sorts
                        // ascending.
                        sortByName(0, fileList);
                    }
                } else if (settingsStore.getSortKey(0).equals("type")) {
                    if (settingsStore.getSortType(0).equals("ascending")) {
                        sortByType(0, fileList);
                    } else if (settingsStore.getSortType(0).equals("descending")) {
                        sortByType(1, fileList);
                    } else {
                        sortByType(0, fileList);
                    }
                } else if (settingsStore.getSortKey(0).equals("size")) {
                    if (settingsStore.getSortType(0).equals("ascending")) {
                        sortBySize(0, fileList, sizes);
                    } else if (settingsStore.getSortType(0).equals("descending")) {
                        sortBySize(1, fileList, sizes);
                    } else {
                        sortBySize(0, fileList, sizes);
                    }
                } else if (settingsStore.getSortKey(0).equals("time")) {
                    if (settingsStore.getSortType(0).equals("ascending")) {
                        sortByTime(0, packageManager, fileList);
                    } else if (settingsStore.getSortType(0).equals("descending")) {
                        sortByTime(1, packageManager, fileList);
                    } else {
                        sortByTime(0, packageManager, fileList);
                    }
                } else {
                    // An unrecognised file sort key sorts by name, still honouring the stored
                    // direction.
                    if (settingsStore.getSortType(0).equals("ascending")) {
                        sortByName(0, fileList);
                    } else if (settingsStore.getSortType(0).equals("descending")) {
                        sortByName(1, fileList);
                    } else {
                        sortByName(0, fileList);
                    }
                }
            } else if (type.equals("app")) {
                if (settingsStore.getSortKey(1).equals("name")) {
                    if (settingsStore.getSortType(1).equals("ascending")) {
                        sortByName(0, fileList);
                    } else if (settingsStore.getSortType(1).equals("descending")) {
                        sortByName(1, fileList);
                    } else {
                        sortByName(0, fileList);
                    }
                } else if (settingsStore.getSortKey(1).equals("count")) {
                    // "count" orders apps by the use count stored per package in the use records.
                    if (settingsStore.getSortType(1).equals("ascending")) {
                        sortByUsage(0, fileList, context);
                    } else if (settingsStore.getSortType(1).equals("descending")) {
                        sortByUsage(1, fileList, context);
                    } else {
                        sortByUsage(0, fileList, context);
                    }
                } else if (settingsStore.getSortKey(1).equals("size")) {
                    if (settingsStore.getSortType(1).equals("ascending")) {
                        sortBySize(0, fileList, sizes);
                    } else if (settingsStore.getSortType(1).equals("descending")) {
                        sortBySize(1, fileList, sizes);
                    } else {
                        sortBySize(0, fileList, sizes);
                    }
                } else if (settingsStore.getSortKey(1).equals("createtime")) {
                    // App creation-time sorting reuses the same TimeComparator as file time
                    // sorting.
                    if (settingsStore.getSortType(1).equals("ascending")) {
                        sortByTime(0, packageManager, fileList);
                    } else if (settingsStore.getSortType(1).equals("descending")) {
                        sortByTime(1, packageManager, fileList);
                    } else {
                        sortByTime(0, packageManager, fileList);
                    }
                } else {
                    // An unrecognised app sort key falls back to name.
                    if (settingsStore.getSortType(1).equals("ascending")) {
                        sortByName(0, fileList);
                    } else if (settingsStore.getSortType(1).equals("descending")) {
                        sortByName(1, fileList);
                    } else {
                        sortByName(0, fileList);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the settings or a comparator is printed and swallowed, so the
            // caller receives the list in whatever order the sort left it.
            e.printStackTrace();
        }
    }

    /**
     * sort entries by time
     *
     * @param isDescending Whether it is a descending order if isDescending = 1 .
     */
    private static void sortByTime(int isDescending, PackageManager packageManager, List<FileEntry> fileList) {
        TimeComparator cpr = new TimeComparator(packageManager);
        // Any value other than 1 sorts ascending. Reversing TimeComparator puts the newest entries
        // first.
        if (isDescending == 1) {
            Collections.sort(fileList, Collections.reverseOrder(cpr));
        } else {
            Collections.sort(fileList, cpr);
        }
    }

    /**
     * sort entries by name
     *
     * @param isDescending Whether it is a descending order if isDescending = 1 .
     */
    private static void sortByName(int isDescending, List<FileEntry> fileList) {
        NameComparator cpr = new NameComparator();
        if (isDescending == 1) {
            Collections.sort(fileList, Collections.reverseOrder(cpr));
        } else {
            Collections.sort(fileList, cpr);
        }
    }

    /**
     * sort entries by type
     *
     * @param isDescending Whether it is a descending order if isDescending = 1 .
     */
    private static void sortByType(int isDescending, List<FileEntry> fileList) {

        TypeComparator cpr = new TypeComparator();
        if (isDescending == 1) {
            Collections.sort(fileList, Collections.reverseOrder(cpr));
        } else {
            Collections.sort(fileList, cpr);
        }
    }

    /**
     * sort entries by size
     *
     * @param isDescending Whether it is a descending order if isDescending = 1 .
     */
    private static void sortBySize(int isDescending, List<FileEntry> fileList, HashMap<String, Long> sizes) {
        // The map is keyed by entry summary and is read only for entries whose position is 1.
        SizeComparator cpr = new SizeComparator(sizes);
        if (isDescending == 1) {
            Collections.sort(fileList, Collections.reverseOrder(cpr));
        } else {
            Collections.sort(fileList, cpr);
        }
    }

    /**
     * sort entries by usage
     *
     * @param isDescending Whether it is a descending order if isDescending = 1 .
     */
    private static void sortByUsage(int isDescending, List<FileEntry> fileList, Context context) {
        // clear empties the previously loaded list before the reference is replaced on the next
        // line.
        usageCounts.clear();
        UseRecordDao useRecordDatabase = new UseRecordDao(context);
        // Records are reloaded on every usage sort, so counts recorded since the last sort are
        // included.
        usageCounts = useRecordDatabase.getUseRecords();
        // UsageComparator takes no arguments and reads FileSorter.usageCounts directly, so the
        // assignment above must come first.
        UsageComparator cpr = new UsageComparator();
        if (isDescending == 1) {
            Collections.sort(fileList, Collections.reverseOrder(cpr));
        } else {
            Collections.sort(fileList, cpr);
        }
    }


    /**
     * Returns the use count of the record whose package name equals pkgName, or 0 when no record
     * matches. The loop does not stop at a match, so if one package has several records the last
     * one wins. For example, records [(a,3),(a,5)] give 5 for "a".
     */
    static int findUsage(List<UseRecord> useRecordList, String pkgName) {
        int usage = 0;
        for (UseRecord useRecord : useRecordList) {
            if (useRecord.getPackageName().equals(pkgName)) {
                usage = useRecord.getUseCount();
            }
        }
        return usage;
    }
}
