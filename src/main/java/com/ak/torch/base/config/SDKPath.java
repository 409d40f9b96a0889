/*
 * Builds path strings for SDK storage, each directory ending in the separator. Most sit under
 * AkPathUtils.getPackageFileDir() plus "torch/". The apk, pic and pre-download folders sit under
 * getSdkResRootDir, which prefers the SD card directory and falls back to the package cache
 * directory. These methods only build strings and create no directories.
 */
package com.ak.torch.base.config;

import android.text.TextUtils;

import com.ak.torch.base.encrypt.AkMD5Utils;
import com.ak.torch.base.util.AkPathUtils;

import java.io.File;

public class SDKPath {

    /**
     * Ends with the separator so folder names can be appended directly.
     */
    public static final String ROOT_DIR = "torch" + File.separator;


    /**
     * 广告bean文件夹
     */
    public static String getAdBeanCacheDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR+ "adbean" + File.separator;
    }

    public static String getApkCacheDir() {
        return getSdkResRootDir() + "apk" + File.separator;
    }

    public static String getCrashLogDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "carshlog" + File.separator;
    }

    public static String getInitProcessInfoDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "init" + File.separator;
    }

    public static String getLogCacheDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "logcache" + File.separator;
    }

    /**
     * 基本缓存
     */
    public static String getNormalCacheDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "normal" + File.separator;
    }

    public static String getPicCacheDir() {
        return getSdkResRootDir() + "adres" + File.separator + "pic" + File.separator;
    }

    /**
     * Unlike the others it skips ROOT_DIR, so it differs from getPreDownloadCacheDir, which lies
     * under the resource root.
     */
    public static String getPreCacheDir() {
        return AkPathUtils.getPackageFileDir() + "precache" + File.separator;
    }

    public static String getPreDownloadCacheDir() {
        return getSdkResRootDir() + "precache" + File.separator;
    }

    /**
     * A null or empty SD card path falls back to the package cache directory.
     */
    public static String getSdkResRootDir() {
        String sdDir = AkPathUtils.getSdCradDir();
        if (TextUtils.isEmpty(sdDir))
            sdDir = AkPathUtils.getPackageCacheDir();
        return sdDir + ROOT_DIR;
    }




    /**
     * 共享配置文件存储目录
     */
    public static String getShraedConfigDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "shared" + File.separator;
    }

    public static String getSingleProcessDir() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "single" + File.separator;
    }

    public static String getTorchConfigDFile() {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "tc" + File.separator + "tc.con";
    }

    /**
     * Names the file by the MD5 of v, so each distinct v gets its own file beside the fixed tc.con
     * of the no-argument overload.
     */
    public static String getTorchConfigDFile(String v) {
        return AkPathUtils.getPackageFileDir() + ROOT_DIR + "tc" + File.separator + AkMD5Utils.getStringMD5(v) + ".con";
    }
}
