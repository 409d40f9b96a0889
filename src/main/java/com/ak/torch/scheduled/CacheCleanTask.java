/*
 * Removes stale files from the SDK's local cache directories in one pass, which the task service
 * runs 30 seconds after schedule() registers it. hookRun first deletes files by age from the log,
 * picture, ad bean and APK directories through deleteOldFiles. It then trims the pre-download
 * directory to five files after ordering them with its comparator. Finally, it drops pre-cache
 * files older than a week. Every age check compares lastModified against AkTimeUtils' current
 * time, and failed deletions are ignored, so a file that cannot be removed is left in place.
 */
package com.ak.torch.scheduled;

import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.task.AkTask;
import com.ak.torch.base.task.AkTaskService;
import com.ak.torch.base.util.AkTimeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 本地缓存清除,每次启动SDK后30秒执行一次：
 * 1.log缓存 保留5天
 * 2.缓存素材 保留10天
 * 3.广告缓存 保留2天
 * 4.APK 缓存 保留7天
 * 5.预下载缓存 排序后保留前5个文件
 * 6.预加载缓存 保留7天
 */
public final class CacheCleanTask extends AkTask {

    /**
     * Retention periods in days, which deleteOldFiles turns into milliseconds; the log value 5 is
     * also used as the number of pre-download files kept.
     */
    private static final int LOG_CACHE_DELAY_TIME = 5;
    private static final int PIC_CACHE_DELAY_TIME = 10;
    private static final int AD_BEAN_CACHE_DELAY_TIME = 2;
    private static final int APK_DELAY_TIME = 7;

    /**
     * Matches strings made up only of the digits 0 to 9.
     */
    private static final Pattern FILTER_RULE = Pattern.compile("^[0-9]*$");
    /**
     * 7 days = 604,800,000 ms, the age limit for pre-cache files.
     */
    private static final long ONE_WEEK_TIME = 7 * 24 * 60 * 60 * 1000L;

    private CacheCleanTask() {
        setDelayTime(30 * 1000L);
    }

    public static void schedule() {
        AkTaskService.getInstance().register(new CacheCleanTask());
    }

    @Override
    protected void hookRun() {

        // log
        String logCacheDir = SDKPath.getLogCacheDir();
        deleteOldFiles(logCacheDir, LOG_CACHE_DELAY_TIME);

        // pic
        deleteOldFiles(SDKPath.getPicCacheDir(), PIC_CACHE_DELAY_TIME);

        // ad bean
        deleteOldFiles(SDKPath.getAdBeanCacheDir(), AD_BEAN_CACHE_DELAY_TIME);

        // Apk
        deleteOldFiles(SDKPath.getApkCacheDir(), APK_DELAY_TIME);

        // 预下载
        String dir = SDKPath.getPreDownloadCacheDir();
        File file = new File(dir);
        File[] array = file.listFiles(new PreDownloadFileFilter(this));

        // Trimming only starts when more than five files match. With eight, the sort puts them in
        // comparator order and indices 5 to 7 are deleted, so the first five stay.
        if (array != null && array.length > LOG_CACHE_DELAY_TIME) {
            Arrays.sort(array, new PreDownloadFileComparator(this));
            for (int i = LOG_CACHE_DELAY_TIME; i < array.length; i++) {
                AkLogUtils.dev("delete: " + array[i].getName() + " date: " + new Date(array[i].lastModified()));
                array[i].delete();
            }
        }

        // 清理预加载
        cleanPreCache();
    }

    private static void deleteOldFiles(String dir, int keepDays) {
        File logCacheFile = new File(dir);
        File[] logFileArray = logCacheFile.listFiles();
        if (logFileArray != null && logFileArray.length > 0) {
            long now = AkTimeUtils.getCurrentTimeMillis();
            for (File suitLogFile : logFileArray) {
                // Only an age strictly above the limit deletes: with keepDays 5 the limit is
                // 432,000,000 ms, so a file exactly five days old survives. A lastModified of 0,
                // which File reports when it cannot read the time, counts as very old.
                if (now - suitLogFile.lastModified() > (keepDays * 24 * 60 * 60 * 1000L)) {
                    suitLogFile.delete();
                }
            }
        }
    }

    private void cleanPreCache() {
        String cacheDir = SDKPath.getPreCacheDir();
        File cacheFile = new File(cacheDir);
        File[] array = cacheFile.listFiles(new PreCacheFileFilter(this));

        if (array != null) {
            AkLogUtils.dev("loadCacheFile " + array.length);
            Arrays.sort(array, new PreCacheFileComparator(this));
        }

        if (array != null && array.length > 0) {
            long now = AkTimeUtils.getCurrentTimeMillis();
            for (File file : array) {
                // Same rule as deleteOldFiles with a fixed week, applied only to files that
                // PreCacheFileFilter accepts; the earlier sort does not change which files are
                // deleted.
                if (now - file.lastModified() > ONE_WEEK_TIME) {
                    file.delete();
                }
            }
        }
    }
}
