/*
 * Wraps java.io.File operations that mostly report failure as a false return rather than an
 * exception. moveFile is the main chain: it ensures the target directory, clears the target, tries
 * renameTo and falls back to copyFile. copyFile streams the bytes across through
 * createFileIfMissing and writeStreamToFile. verifyMd5 and createFileWithParents can still throw
 * to the caller.
 */
package com.qihoo.ak.utils;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {
    /**
     * A path with no parent gets a null parent directory, so the result is false; createNewFile
     * may throw IOException to the caller.
     */
    public static boolean createFileWithParents(File file) throws IOException {
        if (file == null) {
            return false;
        }
        ensureDirectory(file.getParentFile());
        return isExistingDirectory(file.getParentFile()) && (isExistingFile(file) || file.createNewFile());
    }

    // 创建目录
    public static boolean ensureDirectory(File dir) {
        // An existing non-directory at the path makes mkdirs fail, giving false.
        return dir != null && (dir.exists() && dir.isDirectory() || dir.mkdirs());
    }

    // 递归删除
    public static boolean deleteRecursively(File file) {
        // Children are deleted before their directory because File.delete cannot remove a
        // non-empty directory. One failure anywhere makes the result false while the remaining
        // entries are still attempted. A null file gives true, and a missing file gives false.
        boolean success = true;
        if (file != null) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        success &= deleteRecursively(child);
                    }
                }
            }
            success &= file.delete();
        }
        return success;
    }

    // 判断文件是否存在
    private static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    // 判断文件夹是否存在
    private static boolean isExistingDirectory(File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }

    // 创建文件
    private static boolean createFileIfMissing(File file) {
        if (file == null) {
            return false;
        }

        // An existing directory at the path gives false rather than a new file.
        if (file.exists()) {
            return file.isFile();
        }

        File dir = file.getParentFile();

        if (dir == null || !(dir.exists() ? dir.isDirectory() : dir.mkdirs())) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 复制文件
    private static boolean copyFile(File src, File dst) {
        if (!isExistingFile(src)) {
            return false;
        }

        // Refuses to overwrite: an existing destination gives false.
        if (isExistingFile(dst)) {
            return false;
        }

        boolean     success = true;
        InputStream in      = null;
        try {
            ensureDirectory(dst.getParentFile());
            in = new FileInputStream(src);
            // writeStreamToFile closes in on every path, so no close is needed here.
            success = writeStreamToFile(dst, in);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }

        if (success) {
            return true;
        }

        return false;
    }

    //移动文件
    public static boolean moveFile(File src, File dst) {
        if (!isExistingFile(src)) {
            return false;
        }

        // dst must not be null; its parent directory is created when missing.
        if (!(isExistingDirectory(dst.getParentFile()) || ensureDirectory(dst.getParentFile()))) {
            return false;
        }

        // Clears the destination, whether a file or a whole directory tree, because copyFile
        // refuses an existing target.
        deleteRecursively(dst);

        // Success needs both the rename and a regular file at dst; when the copy fallback runs
        // instead, src is left where it was.
        boolean moveSuccess = src.renameTo(dst) && isExistingFile(dst);
        if (!moveSuccess) {
            moveSuccess = copyFile(src, dst);
        }

        if (!moveSuccess) {
            return false;
        }

        return true;
    }

    public static boolean verifyMd5(File file, String md5) throws IOException, NoSuchAlgorithmException {
        if (!isExistingFile(file)) {
            throw new RuntimeException("md5 file is not exist");
        }
        // An empty expected hash counts as a match; otherwise the comparison ignores case, so an
        // upper-case hex string matches its lower-case form.
        if (TextUtils.isEmpty(md5)) {
            return true;
        } else {
            String fileMd5 = HashUtils.md5(file);
            return !TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5);
        }
    }

    // 写流数据到文件
    private static boolean writeStreamToFile(File file, InputStream is) {
        if (file == null) {
            return false;
        }

        // Closes the input even on this early exit, since the caller hands the stream over.
        if (!createFileIfMissing(file)) {
            IoUtils.closeQuietly(is);
            return false;
        }

        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Passing false truncates instead of appending, so old contents are replaced; bytes
            // move in 1024-byte chunks until read returns -1.
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, false));
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                bufferedOutputStream.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(is, bufferedOutputStream);
        }
    }
}
