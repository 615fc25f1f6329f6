/*
 * Orders local file entries by the string FileUtil.getExtension returns for each file, using
 * case-sensitive String.compareTo. Both entries are cast to LocalFileEntry whatever their
 * position.
 */
package cn.brirovia.filemanager.util;

import cn.brirovia.filemanager.model.FileEntry;
import cn.brirovia.filemanager.model.LocalFileEntry;

import java.util.Comparator;

class TypeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByType((FileEntry) o1, (FileEntry) o2);

    }

    public int compareByType(FileEntry fileEntryFirst, FileEntry fileEntrySecond) {

        return FileUtil.getExtension(((LocalFileEntry) fileEntryFirst).getFile()).compareTo(FileUtil.getExtension(((LocalFileEntry) fileEntrySecond).getFile()));
    }
}
