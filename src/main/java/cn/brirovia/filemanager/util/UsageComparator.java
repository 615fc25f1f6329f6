/*
 * Orders app entries by use count, looking up each summary in FileSorter.usageCounts through
 * findUsage, so FileSorter.sortByUsage must load that list first. An app without a record counts
 * as 0, and the difference is reduced to its sign.
 */
package cn.brirovia.filemanager.util;

import cn.brirovia.filemanager.model.DescribedFileEntry;
import cn.brirovia.filemanager.model.FileEntry;

import java.util.Comparator;

class UsageComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByUsage((FileEntry) o1, (FileEntry) o2);
    }

    public int compareByUsage(FileEntry fileEntryFirst, FileEntry fileEntrySecond) {
        return (FileSorter.findUsage(FileSorter.usageCounts, ((DescribedFileEntry) fileEntryFirst).getSummary()) - FileSorter.findUsage(FileSorter.usageCounts, ((DescribedFileEntry) fileEntrySecond).getSummary())) > 0 ? 1 : (FileSorter.findUsage(FileSorter.usageCounts, ((DescribedFileEntry) fileEntryFirst).getSummary()) - FileSorter.findUsage(FileSorter.usageCounts, ((DescribedFileEntry) fileEntrySecond).getSummary())) < 0 ? -1 : 0;
    }
}
