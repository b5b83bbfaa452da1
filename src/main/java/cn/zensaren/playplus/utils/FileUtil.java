/*
 * Measures a file, or the total of all files under a directory, and converts the byte count to KB,
 * MB or GB rounded to two decimals. The private recursive getSize walks the tree, and the public
 * method scales and rounds the total.
 */
package cn.zensaren.playplus.utils;

import java.io.File;

/**
 * 文件大小工具
 */
public class FileUtil {

    /**
     * Only these three unit codes are named. 1, or any other value, falls to the default branch
     * and returns bytes.
     */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹的大小，保留两位小数
     *
     * @param sizeType 1=B 2=KB 3=MB 4=GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A path that does not exist counts as 0 bytes rather than an error.
        long blockSize = getSize(new File(filePath));
        double size;
        switch (sizeType) {
            case SIZETYPE_KB:
                size = blockSize / 1024d;
                break;
            case SIZETYPE_MB:
                size = blockSize / 1048576d;
                break;
            case SIZETYPE_GB:
                size = blockSize / 1073741824d;
                break;
            default:
                size = blockSize;
                break;
        }
        // Rounds to two decimals. For example, 1536 bytes in KB is 1.5, Math.round(150)/100 = 1.5.
        return Math.round(size * 100) / 100d;
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null, for example when unreadable, and such a directory then adds
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
