/*
 * Resolves and caches storage directories: the app's cache and files dirs, plus an external
 * directory chosen by a write test. getExternalSdCardPath gathers candidates from the app-specific
 * external files dir, the shared external storage root and the storage volumes found by
 * reflection. It returns the first candidate in which a probe file already exists or can be
 * created. getSdCradDir caches that path with a trailing separator. getApkRootDir appends "torch/"
 * to it, falling back to the cache dir when no external dir is usable.
 */
package com.ak.torch.base.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：路径辅助类
 */
@SuppressWarnings("ALL")
public class AkPathUtils {

    /**
     * Ends with a separator, so joined paths look like "<dir>/torch/".
     */
    public static final String ROOT_DIR = "torch" + File.separator;

    public static String getApkRootDir() {
        String sdCardDir = getSdCradDir();
        if (TextUtils.isEmpty(sdCardDir)) {
            sdCardDir = getPackageCacheDir();
        }
        return sdCardDir + ROOT_DIR;
    }

    /**
     * Static caches, each holding a path with a trailing separator once resolved. mPackageFileDir
     * stays null if the first lookup throws, and the next call tries again.
     */
    private static String mPackageFileDir = null;
    private static String mPackageCacheDir = null;
    private static String mSdCardDir = null;

    /**
     * 获取外存路径
     */
    private static String getExternalSdCardPath(final Context context) {
        try {
            String path = "";
            List<String> directoryArrayList = new ArrayList<>();
            String testFileName = File.separator + ".testf";
            // Candidates are tried in the order they are added, so the app-specific dir wins
            // whenever it is writable.
            if (context.getExternalFilesDir("") != null) {
                directoryArrayList.add(context.getExternalFilesDir("").getAbsolutePath());
            }
            if (Environment.getExternalStorageDirectory() != null) {
                directoryArrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            }

            try {
                String[] volumePaths = getVolumePaths(context);
                if (volumePaths != null && volumePaths.length > 0) {
                    directoryArrayList.addAll(Arrays.asList(volumePaths));
                }
            } catch (Exception e) {
                AkLogUtils.debug(e);
            }

            for (int i = 0; i < directoryArrayList.size(); i++) {
                File testWriteFile = new File(directoryArrayList.get(i) + testFileName);
                // An existing probe file is taken as proof that the directory is usable. It is
                // deleted and the directory chosen without a new write.
                if (testWriteFile.exists()) {
                    testWriteFile.delete();
                    path = directoryArrayList.get(i);
                    break;
                }
                try {
                    // createNewFile returns false or throws when the file cannot be created, and
                    // then the next candidate is tried. If none works, the result is "".
                    if (testWriteFile.createNewFile()) {
                        testWriteFile.delete();
                        path = directoryArrayList.get(i);
                        break;
                    }
                } catch (final IOException e) {
                    AkLogUtils.debug(e);
                }
            }
            return path;
        } catch (Throwable ignored) {
            AkLogUtils.debug(ignored);
        }
        return "";
    }

    public static String getPackageCacheDir() {
        if (TextUtils.isEmpty(mPackageCacheDir)) {
            mPackageCacheDir = ApplicationHelper.getAppContext().getCacheDir().getAbsolutePath() + File.separator;
        }
        return mPackageCacheDir;
    }

    public static String getPackageFileDir() {
        if (TextUtils.isEmpty(mPackageFileDir)) {
            try {
                mPackageFileDir = ApplicationHelper.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
            } catch (Throwable ignored) {
            }
        }
        return mPackageFileDir;
    }


    /**
     * Callers join file names directly onto the result, as in "<dir>/.sfp/.sfp", so a non-empty
     * result always ends in the separator.
     */
    public static String getSdCradDir() {
        try {
            // A cached value equal to the separator means no directory qualified ("" plus the
            // separator). In that case the search runs again on each call until a directory is
            // found, and "" is returned so that callers fall back to their own dir.
            if (TextUtils.isEmpty(mSdCardDir) || mSdCardDir.equals(File.separator)) {
                mSdCardDir = getExternalSdCardPath(ApplicationHelper.getAppContext()) + File.separator;
            }
        } catch (Throwable ignored) {

        }
        return File.separator.equals(mSdCardDir) ? "" : mSdCardDir;
    }

    /**
     * 获取二级存储卡的真正路径
     */
    @Nullable
    private static String[] getVolumePaths(final Context context) {
        String[] paths = null;
        StorageManager storageManager =
                (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by reflection because it is not part of the public
            // StorageManager API. On failure, null is returned and the caller skips the volumes.
            paths =
                    (String[])
                            storageManager
                                    .getClass()
                                    .getMethod("getVolumePaths")
                                    .invoke(storageManager);
        } catch (Throwable ex) {
            AkLogUtils.debug(ex);
        }
        return paths;
    }
}
