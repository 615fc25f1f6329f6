/*
 * Orders entries by last-modified time, with the first entry's position choosing how to read it.
 * Position 0, and any position other than 1, uses the file's own timestamp. Position 1 uses an
 * installed package found through PackageManager, taking the entry's summary as the package name.
 * A later time compares greater, so an ascending sort puts the oldest first.
 */
package cn.brirovia.filemanager.util;

import android.content.pm.PackageManager;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

import java.io.File;
import java.util.Comparator;

class TimeComparator implements Comparator {
    private final PackageManager packageManager;

    TimeComparator(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTime((FileEntry) o1, (FileEntry) o2);
    }

    public int compareByTime(FileEntry fileEntryFirst, FileEntry fileEntrySecond) {
        int result = 0;
        if (fileEntryFirst.getPosition() == 0) {
            // Comparing by the sign of the long difference keeps millisecond timestamps from
            // overflowing an int result. Equal times leave result at 0.
            if (((LocalFileEntry) fileEntryFirst).getFile().lastModified() - ((LocalFileEntry) fileEntrySecond).getFile().lastModified() > 0) {
                result = 1;
            } else if (((LocalFileEntry) fileEntryFirst).getFile().lastModified() - ((LocalFileEntry) fileEntrySecond).getFile().lastModified() < 0) {
                result = -1;
            }
        } else if (fileEntryFirst.getPosition() == 1) {
            // apps are compared by the modification time of their installed package file
            try {
                // getApplicationInfo with flags 0 is enough to read sourceDir.
                File fileFirst = new File(packageManager.getApplicationInfo(((DescribedFileEntry) fileEntryFirst).getSummary(), 0).sourceDir);
                File fileSecond = new File(packageManager.getApplicationInfo(((DescribedFileEntry) fileEntrySecond).getSummary(), 0).sourceDir);
                if (fileFirst.lastModified() - fileSecond.lastModified() > 0) {
                    result = 1;
                } else if (fileFirst.lastModified() - fileSecond.lastModified() < 0) {
                    result = -1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If either package is not installed, the pair is treated as equal and the sort
                // continues.
                e.printStackTrace();
                result = 0;
            }

        } else {
            if (((LocalFileEntry) fileEntryFirst).getFile().lastModified() - ((LocalFileEntry) fileEntrySecond).getFile().lastModified() > 0) {
                result = 1;
            } else if (((LocalFileEntry) fileEntryFirst).getFile().lastModified() - ((LocalFileEntry) fileEntrySecond).getFile().lastModified() < 0) {
                result = -1;
            }
        }
        return result;
    }
}
