/*
 * Orders entries by size, with the first entry's position choosing where the sizes come from.
 * Position 0 uses getLength, position 1 looks up each summary in the supplied map, and other
 * positions use the file's length on disk. Every result is reduced to -1, 0 or 1 by the sign of
 * the difference.
 */
package cn.brirovia.filemanager.util;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

import java.util.Comparator;
import java.util.HashMap;

class SizeComparator implements Comparator {
    private final HashMap sizes;

    SizeComparator(HashMap h) {
        sizes = h;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySize((FileEntry) o1, (FileEntry) o2);
    }

    public int compareBySize(FileEntry fileEntryFirst, FileEntry fileEntrySecond) {
        int result = 0;
        if (fileEntryFirst.getPosition() == 0) {
            // The long difference is mapped to its sign rather than cast to int, which could wrap.
            // A difference of 3,000,000,000 would cast to a negative int but yields 1 here.
            result = (((LocalFileEntry) fileEntryFirst).getLength() - ((LocalFileEntry) fileEntrySecond).getLength()) > 0 ? 1 : (((LocalFileEntry) fileEntryFirst).getLength() - ((LocalFileEntry) fileEntrySecond).getLength()) < 0 ? -1 : 0;
        } else if (fileEntryFirst.getPosition() == 1) {
            long a = 0;
            long b = 0;
            // A summary missing from the map counts as size 0, so unmeasured entries sort with the
            // smallest.
            if (sizes.get(((DescribedFileEntry) fileEntryFirst).getSummary()) == null) {
                a = 0;
            } else {
                a = (Long) sizes.get(((DescribedFileEntry) fileEntryFirst).getSummary());
            }
            if (sizes.get(((DescribedFileEntry) fileEntrySecond).getSummary()) == null) {
                b = 0;
            } else {
                b = (Long) sizes.get(((DescribedFileEntry) fileEntrySecond).getSummary());
            }
            result = a - b > 0 ? 1 : a - b < 0 ? -1 : 0;

        } else {
            result = (((LocalFileEntry) fileEntryFirst).getFile().length() - ((LocalFileEntry) fileEntrySecond).getFile().length()) > 0 ? 1 : (((LocalFileEntry) fileEntryFirst).getFile().length() - ((LocalFileEntry) fileEntrySecond).getFile().length()) < 0 ? -1 : 0;
        }
        return result;
    }
}
