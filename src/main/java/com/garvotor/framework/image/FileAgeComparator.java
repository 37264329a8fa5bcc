/*
 * Orders File objects by last modification time, oldest first, so sorting lists the least recently
 * used cache files before newer ones.
 */
package com.garvotor.framework.image;

import java.io.File;
import java.util.Comparator;

/***
 * 类说明：文件比较器（按最后修改时间）
 */
final class FileAgeComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        File lFile = (File) lhs;
        File rFile = (File) rhs;
        return compareModified(lFile, rFile);
    }

    private static int compareModified(File lFile, File rFile) {
        int result = 0;
        try {
            // Comparing the sign of the difference avoids overflow from casting a long to int; any
            // exception leaves the two files equal.
            long diff = lFile.lastModified() - rFile.lastModified();
            if (diff > 0) {
                result = 1;
            } else if (diff < 0) {
                result = -1;
            }
        } catch (Exception ignore) {
        }
        return result;
    }
}
