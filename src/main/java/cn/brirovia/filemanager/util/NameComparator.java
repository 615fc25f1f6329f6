/*
 * Orders entries by name, with the first entry's position choosing the rule. Position 0 compares
 * file names, position 1 compares full paths, and every other position counts as equal.
 * String.compareTo is case-sensitive, so "B.txt" sorts before "a.txt".
 */
package cn.brirovia.filemanager.util;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

import java.util.Comparator;

class NameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((FileEntry) o1, (FileEntry) o2);
    }


    public int compareByName(FileEntry fileEntryFirst, FileEntry fileEntrySecond) {
        int result = 0;
        if (fileEntryFirst.getPosition() == 0) {
            result = ((LocalFileEntry) fileEntryFirst).getFile().getName().compareTo(((LocalFileEntry) fileEntrySecond).getFile().getName());
        } else if (fileEntryFirst.getPosition() == 1) {
            result = fileEntryFirst.getPath().compareTo(fileEntrySecond.getPath());
        } else {
            result = 0;
        }
        return result;
    }
}
