/*
 * Static helpers for files on local storage: formatting byte counts, creating files and folders,
 * recursive deletion, copy, move and rename, MD5 checks, and reading and writing text or streams.
 * Most helpers report failure as a false return, though the text readers and writers throw
 * IOException. Copy and move go through writeFileFromIS, which creates the target with
 * createOrExistsFile and closes the source stream itself. writeStringToFile relies on
 * createFileIfNecessary for parent folders. delete is the shared recursive remover behind move,
 * rename and the folder-clearing helpers.
 */
package com.ak.torch.base.io;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ak.torch.base.encrypt.AkMD5Utils;
import com.ak.torch.base.log.AkLogUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class AkFileUtils {

    /**
     * Picks the largest unit below the next 1024 step and keeps two decimals. For example, 1536
     * gives 1536 / 1024 = 1.5, formatted "1.50KB", and 512 gives "512.00B". Zero is special-cased
     * to "0B", and a negative size falls into the bytes branch.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat sf = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS == 0L) {
            fileSizeString = "0B";
        } else if (fileS < 1024L) {
            fileSizeString = sf.format(fileS) + "B";
        } else if (fileS < 1048576L) {
            fileSizeString = sf.format(fileS / 1024.0D) + "KB";
        } else if (fileS < 1073741824L) {
            fileSizeString = sf.format(fileS / 1048576.0D) + "MB";
        } else {
            fileSizeString = sf.format(fileS / 1.073741824E9D) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Refuses when the source is not an existing regular file or when the destination already
     * exists as one, so it never overwrites. With move set, the result also depends on deleting
     * the source after a successful copy.
     */
    public static boolean copyOrMoveFile(File src, File dest, boolean move) {

        if (!isFileExist(src)) {
            return false;
        }
        if (isFileExist(dest)) {
            return false;
        }
        try {
            createFolderIfNecessary(dest.getParentFile());
            // writeFileFromIS closes this input stream on every path.
            if (!writeFileFromIS(dest, new FileInputStream(src), false)) {
                return false;
            }
            return !move || AkFileUtils.delete(src);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns true when the path already is a regular file, after creating missing parent folders.
     * A directory sitting at the path makes createNewFile return false. A bare relative name with
     * no parent also gives false, because a null parent counts as a missing folder.
     */
    public static boolean createFileIfNecessary(File file) throws IOException {
        if (file == null) {
            return false;
        }
        AkFileUtils.createFolderIfNecessary(file.getParentFile());
        if (isFolderExist(file.getParentFile())) {
            boolean result = (file.exists() && file.isFile())
                    ? true
                    : file.createNewFile();
            return result;
        }
        return false;
    }

    public static boolean createFolderIfNecessary(File folder) {
        if (folder == null) {
            return false;
        }
        // True when the folder exists or mkdirs creates it together with all missing ancestors. A
        // regular file at that path sends the call to mkdirs, which then returns false.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    /**
     * Returns false when the parent folder cannot be made, or when the file exists and covering is
     * false, so an existing file is only replaced on request. With covering, the old file is
     * deleted first so createNewFile finds no file and can report true.
     */
    public static boolean createNewFile(@NonNull File file, boolean covering) throws IOException {
        boolean result = false;
        // 当文件夹被创建成功
        if (AkFileUtils.createFolderIfNecessary(file.getParentFile())) {
            if (!isFileExist(file)) {
                result = file.createNewFile();
            } else if (covering) {
                file.delete();
                result = file.createNewFile();
            }
        }
        return result;
    }

    public static boolean createOrExistsDir(File file) {
        // True for an existing directory or a successful mkdirs; an existing regular file at the
        // path gives false instead of being replaced.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Unlike createFileIfNecessary, an existing directory at the path gives false, and an
     * IOException from creation is turned into false.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works depth-first: a directory's children go first because File.delete only removes empty
     * directories. The &= does not short-circuit, so after one failure the rest are still
     * attempted and the overall result becomes false. A null argument counts as success.
     */
    public static boolean delete(File src) {
        boolean result = true;
        if (src != null) {
            if (src.isDirectory()) {
                File[] subFiles = src.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    for (File subFile : subFiles) {
                        result &= delete(subFile);
                    }
                }
            }
            result &= src.delete();
        }
        return result;
    }

    /**
     * Empties the directory but keeps it. True means only that the folder existed, even if some
     * entries could not be deleted. Any error, including a null path, is logged and gives false.
     */
    public static boolean deleteFiles(String path) {
        try {
            File localAppDir = new File(path);
            if (localAppDir.exists() && localAppDir.isDirectory()) {
                File[] fileLists = localAppDir.listFiles();
                for (File file : fileLists) {
                    delete(file);
                }
                return true;
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
        return false;
    }

    /**
     * 除去名称匹配 mark的文件，其余删除
     */
    public static boolean deleteFilesWithoutMark(String path, String mark) {
        try {
            File localAppDir = new File(path);
            if (localAppDir.exists() && localAppDir.isDirectory()) {
                File[] fileLists = localAppDir.listFiles();
                for (File file : fileLists) {
                    // Only top-level entries are compared, by exact name, so a matching name
                    // nested deeper is still deleted along with its parent folder.
                    if (!file.getName().equals(mark)) {
                        delete(file);
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
        return false;
    }

    /**
     * Whatever sits at dest is deleted first, then a rename is tried. With checkFinalFile, a
     * rename that reports success but leaves no regular file at dest counts as failed. The
     * fallback is a plain copy, so the source stays in place in that case.
     */
    public static boolean fileRenameTo(File src, File dest, boolean checkFinalFile) {
        if (!isFileExist(src)) {
            return false;
        }
        if (!isFolderExist(dest.getParentFile())) {
            if (!createFolderIfNecessary(dest.getParentFile())) {
                return false;
            }
        }
        AkFileUtils.delete(dest);
        return (src.renameTo(dest) && (!checkFinalFile || isFileExist(dest))) || copyOrMoveFile(src, dest, false);
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isFolderExist(File folder) {
        return folder != null && folder.exists() && folder.isDirectory();
    }

    /**
     * A missing file throws rather than returning false, while an empty expected hash passes
     * without reading the file. The comparison ignores case, so upper- and lower-case hex digits
     * match.
     */
    public static boolean isMD5Passed(File file, String md5Str) throws IOException,
            NoSuchAlgorithmException {
        if (!isFileExist(file)) {
            throw new RuntimeException("md5 file is not exist");
        }
        if (TextUtils.isEmpty(md5Str)) {
            return true;
        }
        String md5InFile = AkMD5Utils.getFileMD5String(file);

        if (TextUtils.isEmpty(md5InFile)) {
            return false;
        }
        return md5InFile.equalsIgnoreCase(md5Str);
    }

    /**
     * Each element is one line without its line terminator; an empty file gives an empty list.
     */
    public static ArrayList<String> readLineFromFile(File file) throws IOException {
        ArrayList<String> content = new ArrayList<>();
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String temp;

        while ((temp = br.readLine()) != null) {
            content.add(temp);
        }

        AkRecyleUtils.close(fr);

        return content;
    }

    /**
     * A missing file gives "" rather than an exception, so callers cannot tell it from an empty
     * file. FileReader decodes with the platform default charset, and the text is gathered in
     * 1024-char chunks.
     */
    public static String readStringFromFile(File file) throws IOException {

        if (file.exists()) {
            int count = 0;
            StringBuffer sb = new StringBuffer();
            char[] cc = new char[1024];
            FileReader fr = new FileReader(file);

            while ((count = fr.read(cc)) != -1) {
                sb.append(cc, 0, count);
            }

            AkRecyleUtils.close(fr);

            return sb.toString();
        }

        return "";
    }

    /**
     * Appends when append is true, otherwise truncates. A given input stream is closed on every
     * path, including failure.
     */
    public static boolean writeFileFromIS(File file, InputStream is, boolean append) {
        if (file == null || is == null) {
            AkRecyleUtils.close(is);
            return false;
        }
        if (!createOrExistsFile(file)) {
            AkRecyleUtils.close(is);
            return false;
        }
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file, append));
            byte[] data = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1. An empty stream therefore still
            // leaves an empty target file when not appending, and returns true.
            while ((len = is.read(data)) != -1) {
                outputStream.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            AkRecyleUtils.close(is, outputStream);
        }
    }

    /**
     * Every line, the last included, ends with CRLF; for example, ["a", "b"] is written as
     * "a\r\nb\r\n". A null or empty list returns false without touching the file, and otherwise
     * the file is overwritten.
     */
    public static boolean writeLinesToFile(File file, List<String> array) throws IOException {

        if (array == null || array.size() == 0) {
            return false;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < array.size(); i++) {
            sb.append(array.get(i));
            sb.append("\r\n");
        }

        return writeStringToFile(file, sb.toString());

    }

    public static boolean writeStringToFile(File file, String content) throws IOException {
        return writeStringToFile(file, content, false);
    }

    /**
     * Without append, an existing file is deleted and recreated, so the write replaces it; with
     * append, the FileWriter adds to the end. Because flush runs inside the try, a write error
     * surfaces as an IOException from this method.
     */
    public static boolean writeStringToFile(File file, String content, boolean append)
            throws IOException {
        if (file.exists() && !append) {
            file.delete();
        }

        if (!AkFileUtils.createFileIfNecessary(file)) {
            return false;
        }

        FileWriter fw = new FileWriter(file, append);
        try {
            fw.write(content);
            fw.flush();
        } finally {
            AkRecyleUtils.close(fw);
        }
        return true;
    }

}
