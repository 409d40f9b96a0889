/*
 * Runs file downloads on a fixed thread pool, keeping one running DownloadTask per download key in
 * a concurrent map and each download's state in a DownloadDatabase. startDownload decides whether
 * to reuse a running task, report an already finished file, or insert or reload a record and
 * submit a new task. Each task sends an HTTP GET, resumes a partial temp file with a Range header
 * when it can, streams the body into that temp file, moves it to the target name and checks its
 * MD5. Status changes go through notifyStatus or notifyError, which first update the database and
 * the task map via handleStatus and then post a DownloadEvent to the info's listener. Progress
 * updates go through queueTask, which posts an event without writing the database.
 */
package com.qihoo.ak.utils.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.def.AkDownloadStatus;
import com.qihoo.ak.download.BaseDownloader;
import com.qihoo.ak.download.DownloadCallback;
import com.qihoo.ak.download.DownloaderConfig;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.FileUtils;
import com.qihoo.ak.utils.IoUtils;
import com.qihoo.ak.utils.download.db.DownloadDatabase;
import com.qihoo.ak.utils.download.model.DownloadInfo;
import com.qihoo.ak.utils.download.model.DownloadRequest;
import com.qihoo.ak.utils.task.dispatch.DownloadRunnable;
import com.qihoo.ak.utils.task.dispatch.TaskManagerBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * AkDownloadManager
 * 负责下载器的管理
 */
public final class DownloadManager extends TaskManagerBase {
    /**
     * The Lock.
     */
    private static final Object LOCK = new Object();
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a manager whose fields are not yet visible.
     */
    private static volatile DownloadManager instance = null;
    /**
     * 下载线程池
     */
    private ThreadPoolExecutor executor;
    /**
     * value = task对象
     * key = downloadKey
     */
    private ConcurrentHashMap<String, DownloadTask> taskMap;
    /**
     * 下载信息存储数据库
     */
    private DownloadDatabase database;

    /**
     * Instantiates a new Ak downloader.
     */
    private DownloadManager() {
        // Core and maximum size both equal DownloadConfig.THREAD_COUNT, so extra tasks wait in the
        // pool's queue. Because core threads may time out, idle threads exit after 10 seconds and
        // the pool holds no threads while nothing downloads.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(DownloadConfig.THREAD_COUNT);
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        taskMap = new ConcurrentHashMap<>();
        database = new DownloadDatabase();
    }

    /**
     * Gets instance.
     */
    public static DownloadManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // LOCK, stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gets info by download key.
     */
    @Nullable
    public final synchronized DownloadInfo getInfoByKey(String downloadKey) {
        // TextUtils.isEmpty also covers null, so both null and "" return null without touching the
        // database.
        if (TextUtils.isEmpty(downloadKey)) {
            return null;
        }
        // Selection plus bound argument, so the key is never spliced into the SQL text; yields the
        // stored record for the key or null.
        return database.query("download_key=? ",
                new String[]{downloadKey});
    }

    /**
     * The completed download whose APK holds the package, or null.
     */
    @Nullable
    public final synchronized DownloadInfo getCompletedByPackage(String packageName) {
        // Matches only records stored with status 5, the status onSuccess stores when a download
        // finishes, so a paused or failed download of the same package is not returned.
        return database.query("package_name=? AND status=5", new String[]{packageName});
    }

    /**
     * The download's app was installed.
     */
    public final void notifyInstalled(DownloadInfo info) {
        // Sets status 8 on the info itself and then routes it through notifyStatus, so
        // handleStatus persists it in the shared 4/8 branch before the listener is told.
        notifyStatus(8, info.setStatus(8));
    }

    /**
     * 刷新状态
     *
     * @param status current status
     */
    @SuppressWarnings("Duplicates")
    private void handleStatus(@AkDownloadStatus int status, DownloadInfo info) {
        // notifyStatus and notifyError pass the info on unchecked, so a null info simply skips
        // storage here.
        if (info == null) return;
        // Every listed status except 7 writes the info back to the database. Statuses 3, 5, 6 and
        // 7 also drop the task from taskMap, so isRunning turns false and a later startDownload
        // for the key builds a new task instead of reusing a stopped one. Any other value, such as
        // the 10 that startDownload posts for a running task, falls to default and stores nothing.
        switch (status) {
            case 0:
                database.update(info);
                break;
            case 1:
                database.update(info);
                break;
            case 2:
                database.update(info);
                break;
            case 3:
                // remove from task pool first
                taskMap.remove(info.getDownloadKey());
                database.update(info);
                break;
            case 4:
            case 8:
                database.update(info);
                break;
            case 5:
                // remove from task pool first
                taskMap.remove(info.getDownloadKey());
                database.update(info);
                break;
            case 6:
                // remove from task pool first
                taskMap.remove(info.getDownloadKey());
                database.update(info);
                break;
            // Status 7 is the only branch that deletes the record and the temp file, so the next
            // startDownload for the key inserts a fresh record and downloads from byte 0. A
            // finished target file under the final name is left on disk.
            case 7:
                // remove from task pool first
                taskMap.remove(info.getDownloadKey());
                // 取消任务后，删除数据库记录，下次将重新下载
                database.delete(info.getDownloadKey());
                // 删除磁盘的下载临时文件
                File file = new File(info.getDirectory() + info.getFileName() + DownloadConfig.TEMP_FILE_SUFFIX);
                file.delete();
                break;
            default:
                break;
        }
    }

    /**
     * 通知下载进度
     */
    private synchronized void queueTask(int progress, DownloadInfo info) {
        // The progress status 2 is set only on the in-memory info and never passes through
        // handleStatus, so the database is not written on every progress step. A progress of -1
        // means the total size is unknown.
        info.setStatus(2);
        DownloadEvent event = new DownloadEvent(2, info);
        event.progress = progress;
        prepare();
        post(new DownloadRunnable(event, info.getListener()), true);
    }

    /**
     * Start download download info.
     */
    public final synchronized DownloadInfo startDownload(DownloadRequest request) {
        // For a URL that is not http or https, an info is built only to carry the error to the
        // request's listener; no record is inserted, no task is created, and the returned info is
        // in status 6.
        if (!URLUtil.isNetworkUrl(request.getUrl())) {
            DownloadInfo info = new DownloadInfo()
                    .setNotificationId(request.getNotificationId())
                    .setUrl(request.getUrl())
                    .setDownloadKey(request.getDownloadKey())
                    .setDirectory(request.getDirectory())
                    .setFileName(request.getFileName())
                    .setPackageName(request.getPackageName())
                    .setExtra(request.getExtra())
                    .setMd5(request.getMd5())
                    .setListener(request.getListener())
                    .setActivity(request.getActivity());
            AdErrorCode errorCode = AdErrorCode.DOWNLOAD_TASK_URL_INVALID;
            notifyError(errorCode.getCode(), errorCode.getMessage(), null, info);
            return info;
        }
        // A task already runs for this key: its info is reused, only notification id and activity
        // are refreshed, and status 10 is posted. The new request's listener is not attached, so
        // events keep going to the listener the task started with, and no second task is
        // submitted.
        if (this.taskMap.containsKey(request.getDownloadKey())) {
            DownloadInfo update = this.taskMap.get(request.getDownloadKey()).info;
            update.setNotificationId(request.getNotificationId()); // notification id 可更新
            update.setActivity(request.getActivity());  // activity 可更新
            notifyStatus(10, update);
            return update;
        } else {
            // Not running, so the stored record decides: none means a new download, an existing
            // one is either resumed or, when already complete, possibly reported without
            // downloading.
            DownloadInfo info = getInfoByKey(request.getDownloadKey());
            // 数据库无此记录
            if (info == null) {
                DownloadInfo newInfo = new DownloadInfo()
                        .setNotificationId(request.getNotificationId())
                        .setUrl(request.getUrl())
                        .setDownloadKey(request.getDownloadKey())
                        .setDirectory(request.getDirectory())
                        .setFileName(request.getFileName())
                        .setPackageName(request.getPackageName())
                        .setExtra(request.getExtra())
                        .setListener(request.getListener())
                        .setActivity(request.getActivity())
                        .setMd5(request.getMd5());
                // When the insert fails, the error is reported against the unsaved newInfo and
                // nothing is started.
                if (!database.insert(newInfo)) {
                    AdErrorCode errorCode = AdErrorCode.DOWNLOAD_TASK_DB_INSTALL;
                    notifyError(errorCode.getCode(), errorCode.getMessage(), null, newInfo);
                    return newInfo;
                }
                // Re-read after insert so the task works on the stored record rather than on
                // newInfo; if the read still finds nothing, the download is reported as failed the
                // same way as a failed insert.
                info = getInfoByKey(request.getDownloadKey());
                if (info == null) {
                    AdErrorCode errorCode = AdErrorCode.DOWNLOAD_TASK_DB_INSTALL;
                    notifyError(errorCode.getCode(), errorCode.getMessage(), null, newInfo);
                    return newInfo;
                }
                info.setListener(request.getListener()).setActivity(request.getActivity()); // not stored
            } else {
                // 已经存在，则更新
                info.setNotificationId(request.getNotificationId()); // notification id 可更新
                info.setActivity(request.getActivity());  // activity 可更新
                info.setListener(request.getListener()); // not stored
                // A completed record is trusted only while the target file still has the recorded
                // size. Example: totalSize 1048576 and file length 1048576 reports status 5 again
                // and returns; a length of 1000000 deletes the file, resets status to 0 and
                // downloads again. Paths are built as directory + fileName, so the directory must
                // end with a separator.
                if (info.getStatus() == 5) {
                    File targetFile = new File(info.getDirectory() + info.getFileName());
                    if (targetFile.exists()) {
                        if (targetFile.length() == info.getTotalSize()) {
                            notifyStatus(5, info);
                            return info;
                        } else {
                            targetFile.delete(); // 存在，但是文件大小不对，清除，重新下载
                        }
                    }
                    // 要走到下面2种情况：1.targetFile应该存在，但是不存在了 2.targetFile存在，但是文件大小不对
                    info.setStatus(0);// 重新下载
                }
            }
            // 其余情况走到这里，直接开启下载
            DownloadTask task = new DownloadTask(info);
            // The task enters taskMap before it is submitted, so a second startDownload or
            // isRunning call for the same key sees it at once. notifyStatus(0) then stores status
            // 0, which tells onResponse that the final file name is still open.
            this.taskMap.put(request.getDownloadKey(), task);
            notifyStatus(0, info);
            // Runs the task on the pool; the calling thread returns the info straight away and all
            // further results arrive as events.
            executor.execute(task);
            return info;
        }
    }

    /**
     * Resume download.
     */
    public final boolean resumeDownload(DownloadInfo info) {
        // Without an info there is nothing to rebuild, so nothing is started.
        if (info == null) return false;
        // Rebuilds a request from the stored fields so resuming takes the same path as a new
        // start; the existing temp file and stored total size then drive the Range request in
        // configureConnection.
        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder()
                .setNotificationId(info.getNotificationId())
                .setExtra(info.getExtra())
                .setDownloadKey(info.getDownloadKey())
                .setActivity(info.getActivity())
                .setMd5(info.getMd5())
                .setFileName(info.getFileName())
                .setDirectory(info.getDirectory())
                .setPackageName(info.getPackageName())
                .setListener(info.getListener())
                .setUrl(info.getUrl())
                .build();
        DownloadInfo resumeDownload = this.startDownload(request);
        // startDownload returns an info on every path, error reports included, so this result
        // reflects only that info was not null.
        return resumeDownload != null;
    }

    /**
     * update task info (and status)
     */
    public final boolean updateTask(DownloadInfo info) {
        // Acts only on a running task and returns false otherwise. It copies notification id and
        // activity into the task's own info and then pauses the task, which reports status 3 and
        // removes it from taskMap.
        if (info == null) return false;
        if (this.taskMap.containsKey(info.getDownloadKey())) {
            DownloadTask task = this.taskMap.get(info.getDownloadKey());
            // notification id 和 activity 可更新
            task.info.setNotificationId(info.getNotificationId());
            task.info.setActivity(info.getActivity());
            // 暂停任务
            task.pause();
            return true;
        }
        return false;
    }

    /**
     * Is task running boolean.
     */
    public final synchronized boolean isRunning(String downloadKey) {
        // True from the moment startDownload stores the task until handleStatus removes it for
        // status 3, 5, 6 or 7.
        return this.taskMap.containsKey(downloadKey);
    }

    /**
     * Gets info by task id.
     */
    @Nullable
    public final synchronized DownloadInfo getInfoById(int id) {
        // The id is bound as a string argument of the query, like the other lookups.
        return database.query("task_id=? ",
                new String[]{String.valueOf(id)});
    }

    /**
     * Notify status.
     */
    private synchronized void notifyStatus(@AkDownloadStatus int status, DownloadInfo info) {
        // Storage comes first so that the database and taskMap already reflect the new status
        // before the event is posted; a listener that calls isRunning or getInfoByKey then sees
        // the matching state.
        handleStatus(status, info);
        prepare();
        post(new DownloadRunnable(new DownloadEvent(status, info), info.getListener()), true);
    }

    /**
     * Notify error.
     */
    private synchronized void notifyError(int errorCode, String errorMsg, Throwable throwable, @NonNull DownloadInfo info) {
        // Status 6 is set on the info itself, stored, and the task is removed from taskMap before
        // posting. The message reads "<url>__<errorMsg>", with "__<throwable>" appended when a
        // throwable is given.
        info.setStatus(6);
        handleStatus(6, info);
        DownloadEvent event = new DownloadEvent(6, info);
        event.errorCode = errorCode;
        String msg = info.getUrl() + "__" + errorMsg;
        if (throwable != null) {
            event.throwable = throwable;
            msg += ("__" + throwable.toString());
        }
        event.message = msg;
        prepare();
        post(new DownloadRunnable(event, info.getListener()), true);
    }

    /**
     * The type Download task.
     */
    private final class DownloadTask extends BaseDownloader implements DownloadCallback {
        /**
         * The same object held by taskMap, by the database updates and by every posted event, so
         * changes made here on the pool thread are visible to all of them.
         */
        private DownloadInfo info;
        private DownloadManager manager;
        /**
         * Both files stay null until the final file name is known; the constructor builds them for
         * records that already have a settled name, otherwise onResponse does.
         */
        private File targetFile = null;
        private File tempFile = null;
        /**
         * Set by configureConnection when a Range header is sent; prepareFile reads it to decide
         * whether the existing temp file may be kept.
         */
        private boolean resumed = false;
        /**
         * Set only by pause; isNotCancelled checks it before any file work in onResponse and after
         * each read in writeToFile.
         */
        private boolean cancelled = false;
        private boolean ended = false;
        /**
         * Only onHttpError uses these, for 416 responses: the task reruns itself at most
         * maxRetries times, here 2.
         */
        private int maxRetries = 2;
        private int retryCount = 0;

        /***
         * 构造函数
         */
        @SuppressWarnings("all")
        public DownloadTask(DownloadInfo info) {
            // setCallback(this) makes callback point at this task, so the callback.onSuccess call
            // in writeToFile lands in this class's onSuccess.
            super(new DownloaderConfig(info.getUrl(), "").setTag("AkDownload"));
            this.manager = DownloadManager.this;
            Logger.devDebug(info.toString());
            this.info = info;
            this.setCallback(this);
            // An empty name or status 0 means onResponse may still pick or change the file name
            // through getAvailableFileName, so no File objects are built yet.
            if (TextUtils.isEmpty(this.info.getFileName())
                    || this.info.getStatus() == 0) {
                /**
                 * 此时文件还未下载，先不创建
                 参考  {@link DownloadTask#onResponse(HttpURLConnection, int)}
                 */
            } else {
                targetFile = new File(this.info.getDirectory() + this.info.getFileName());
                tempFile = new File(this.targetFile.getAbsolutePath() + DownloadConfig.TEMP_FILE_SUFFIX);
            }
        }

        /**
         * Gets available file name.
         */
        private static String getAvailableFileName(String directory, String filename) {
            // The name counts as taken when either the final file or its temp file exists, so a
            // download still in progress also blocks it. Example: if "a.apk" exists,
            // getIndexedFileName tries "1_a.apk", then "2_a.apk" and so on.
            File fileExists = new File(directory + filename);
            File tempFileExists = new File(directory + filename + DownloadConfig.TEMP_FILE_SUFFIX);
            if (fileExists.exists() || tempFileExists.exists()) {
                return getIndexedFileName(directory, filename, 1);
            } else {
                return filename;
            }
        }

        /**
         * Prefers the filename= part of Content-Disposition, else the last segment of the URL
         * path. Example: attachment; filename="app.apk"; size=3 loses its quotes, then begin is
         * just after "filename=" and end at the next ';', giving "app.apk". If substring throws,
         * the URL path, for example /dl/app.apk, gives "app.apk".
         */
        private static String parseFileName(HttpURLConnection connection) {
            String filename = "";
            String contentDisposition = connection.getHeaderField("Content-Disposition");
            if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("filename=")) {
                contentDisposition = contentDisposition.replace("\"", "");
                int indexOfFilename = contentDisposition.indexOf("filename=");
                int indexOfFilenameEnd = contentDisposition.indexOf(';', indexOfFilename);
                int end = indexOfFilenameEnd > 0 ? indexOfFilenameEnd : contentDisposition.length();
                int begin = indexOfFilename + "filename=".length();
                try {
                    filename = contentDisposition.substring(begin, end);
                } catch (Exception ex) {
                    String path = connection.getURL().getPath();
                    filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                }
            } else {
                String path = connection.getURL().getPath();
                filename = path.substring(path.lastIndexOf("/") + 1, path.length());
            }
            // Whatever source the name came from, path parts are removed before it is joined to
            // the download directory.
            return stripDirectories(filename);
        }

        /**
         * Keeps only the part after the last '/' or '\', so a server-supplied name cannot place
         * the file in another directory. Example: "../x/app.apk" becomes "app.apk"; "." and ".."
         * become "".
         */
        private static String stripDirectories(String name) {
            int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
            String base = name.substring(separator + 1);
            if (".".equals(base) || "..".equals(base)) {
                return "";
            }
            return base;
        }

        /**
         * 暂停任务
         */
        public final void pause() {
            // cancelled is set before the status is reported, so the writing thread stops at its
            // next check without posting more progress. The temp file is kept, which lets a later
            // startDownload resume from its length.
            this.cancelled = true;
            info.setStatus(3);
            manager.notifyStatus(3, info);
        }

        /**
         * Open connection.
         */
        @Override
        protected final HttpURLConnection openConnection() throws IOException {
            HttpURLConnection connection;
            // Both branches return the same connection object; the HTTPS branch only checks
            // through the cast that the connection is an HttpsURLConnection.
            URL url = new URL(config.getUrl());
            boolean isHttps = url.getProtocol().equalsIgnoreCase("HTTPS");
            if (isHttps) {
                connection = (HttpsURLConnection) url.openConnection();
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            return connection;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final HttpURLConnection configureConnection(HttpURLConnection connection) throws IOException {
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            // Reset on every attempt, so after a 416 retry has deleted the temp file the request
            // goes out without a Range header.
            this.resumed = false;
            // A resume needs both an existing temp file and a known total size. Example: total
            // 1000 and a 400-byte temp file send "bytes=400-" and set resumed; a 1200-byte temp
            // file is deleted and the whole file is requested.
            if (tempFile != null && tempFile.exists() && info.getTotalSize() > 0) {
                // 文件实际尺寸大于下载实际目标尺寸，视为非法文件，删除重新下载
                long fileSize = tempFile.length();
                if (fileSize > info.getTotalSize()) {
                    tempFile.delete();
                } else {
                    // 支持断点续传时，可以直接继续下载
                    resumed = true;
                    connection.setRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-", tempFile.length()));
                }
            }
            return super.configureConnection(connection);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final byte[] onResponse(HttpURLConnection connection, int responseCode) {
            // A task paused before the response arrives does no file work and posts nothing more.
            if (!isNotCancelled()) {
                return null;
            }
            if (connection != null) {
                // 文件名自动重命名
                if (TextUtils.isEmpty(this.info.getFileName())) {
                    // 如果名字为空（第一次下载，此时文件名应为空），自己设定一个
                    info.setFileName(getAvailableFileName(info.getDirectory(), parseFileName(connection)));
                } else {
                    // 状态为0时文件名尚未确定
                    if (info.getStatus() == 0) {
                        // 判断是否有同名文件
                        info.setFileName(getAvailableFileName(info.getDirectory(), info.getFileName()));
                    }
                }
                // 文件长度
                if (info.getTotalSize() == 0L) {
                    // getContentLength is -1 when the length is unknown or larger than
                    // Integer.MAX_VALUE. The total is taken only while it is still 0, and a Range
                    // request needs a known total, so the length of a 206 partial response is
                    // never stored as the total.
                    long length = connection.getContentLength();
                    if (length != -1L) {
                        // 如果inputstream的长度取到了，记录一下，只记录一次
                        info.setTotalSize(length);
                    }
                }
                // 创建时间
                if (info.getCreateTime() == 0L) {
                    // Set once, on the first response, and kept across resumes and retries.
                    info.setCreateTime(System.currentTimeMillis());
                }
                // 数据库落地
                manager.database.update(info);
                // 若下载文件名有改变，替换为最新name
                DownloadInfo newInfo = manager.getInfoByKey(info.getDownloadKey());
                // Reading the record back keeps the name used for the files equal to the stored
                // one after the update above.
                if (newInfo != null) {
                    info.setFileName(newInfo.getFileName());
                }
                // 首次下载时生成下载文件
                if (tempFile == null || targetFile == null) {
                    // Built here, once the final name is settled, for downloads whose constructor
                    // left them null.
                    targetFile = new File(info.getDirectory() + info.getFileName());
                    tempFile = new File(this.targetFile.getAbsolutePath() + DownloadConfig.TEMP_FILE_SUFFIX);
                }
                // 状态为0，或出错后断点续传文件大小为0，视为重新开始下载
                if (info.getStatus() == 0 ||
                        (info.getStatus() == 6 && tempFile.length() == 0L)) {
                    // Status 0, or a failed download whose temp file is empty, counts as a fresh
                    // start and reports 1; anything else, for example a paused record with 400
                    // bytes on disk, reports 4 to say the download continues. Both go through
                    // notifyStatus and so are stored.
                    info.setStatus(1);
                    manager.notifyStatus(1, info);
                } else {
                    // 之前状态为暂停、进度，则进度继续（说明已经进行一段时间）
                    info.setStatus(4);
                    manager.notifyStatus(4, info);
                }
                // prepareFile reports its own errors, so when it returns false nothing is written
                // and no further event is posted here.
                if (prepareFile(responseCode)) {
                    // 写入文件
                    writeToFile(connection);
                }
            }
            // Returns null on every path; the body is consumed by writeToFile rather than handed
            // back to the base downloader.
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onHttpError(int responseCode) {
            // 416 means the requested range cannot be served, so the temp file is deleted and
            // run() is called again on the same thread, this time without a Range header. When the
            // delete fails, the retries are used up, or the code is anything else, the failure is
            // reported with the HTTP code appended to the message.
            if (responseCode == 416) {
                boolean deleted = tempFile.delete();
                if (deleted) {
                    if (retryCount < maxRetries) {
                        retryCount++;
                        run();
                        return;
                    }
                }
            }
            // 错误处理根据错误码分类区分
            manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_HTTP.getCode(),
                    AdErrorCode.DOWNLOAD_TASK_FAILED_HTTP.getMessage() + ". with http code : " + responseCode,
                    null, info);
        }

        private static String getIndexedFileName(String directory, String filename, int index) {
            // Prefixes a counter and recurses until neither the file nor its temp file exists, so
            // the recursion depth grows with the number of names already taken.
            String indexedFilename = index + "_" + filename;
            File fileExists = new File(directory + indexedFilename);
            File tempFileExists = new File(directory + indexedFilename + DownloadConfig.TEMP_FILE_SUFFIX);
            if (fileExists.exists() || tempFileExists.exists()) {
                return getIndexedFileName(directory, filename, index + 1);
            } else {
                return indexedFilename;
            }
        }

        /**
         * 写入文件（支持断点续传，见 {@link DownloadTask#resumed}）
         */
        private void writeToFile(HttpURLConnection connection) {
            // Streams the response into the temp file in 4096-byte reads, posting progress, then
            // moves the finished file to the target name. A cancel makes it return without moving
            // the file or posting an event; the finally block still closes both streams.
            InputStream is = null;
            RandomAccessFile os = null;
            try {
                is = getInputStream(connection);
                os = new RandomAccessFile(tempFile, "rw");
                // Appending at the end serves both cases: after a 206 the new bytes follow the old
                // ones, and after prepareFile has recreated the temp file its length is 0, so
                // writing starts at the beginning.
                os.seek(tempFile.length()); // 定位至尾部
                int count;
                byte[] bytes = new byte[4096];
                long totalSize, downloadedSize;
                totalSize = info.getTotalSize();
                // Counting from the bytes already on disk makes resumed progress cover the whole
                // file. Example: total 1000, temp 400, one read of 100 gives downloadedSize 500
                // and progress 50.
                downloadedSize = tempFile.length();
                int progress;
                int previousProgress = -1;
                // With no known total, one progress event of -1 is posted before reading, and no
                // further progress events follow.
                if (totalSize == 0L) {
                    // 服务端没有给出总大小
                    if (!isNotCancelled()) {
                        return;
                    }
                    manager.queueTask(-1, info);
                }
                while (true) {
                    count = is.read(bytes);
                    if (count == -1) break;
                    // Checked after each read, so a pause stops the loop with at most one more
                    // buffer read.
                    if (!isNotCancelled()) {
                        return;
                    }
                    os.write(bytes, 0, count);
                    if (totalSize > 0L) {
                        downloadedSize += count;
                        // 100L keeps the product in long, so files over about 21 MB cannot
                        // overflow int arithmetic. Because previousProgress starts at -1, the
                        // first event fires once progress reaches PROGRESS_STEP - 1, and 100 is
                        // always posted when reached.
                        progress = (int) ((100L * downloadedSize) / totalSize);
                        if (progress - previousProgress >= DownloadConfig.PROGRESS_STEP || progress == 100) {
                            if (!isNotCancelled()) {
                                return;
                            }
                            manager.queueTask(progress, info);
                            previousProgress = progress;
                        }
                    }
                }
                // Closed before the move so no open handle remains on the temp file; the finally
                // block closes them a second time.
                IoUtils.closeQuietly(is, os);

                // callback is this task, so success continues in onSuccess, which stores the size,
                // package name and MD5 result.
                if (FileUtils.moveFile(tempFile, targetFile)) {
                    // 回调下载完成
                    callback.onSuccess(null);
                } else {
                    // 回调错误
                    manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_RENAME.getCode(),
                            AdErrorCode.DOWNLOAD_TASK_FAILED_RENAME.getMessage() +
                                    ". with : " + tempFile.getAbsolutePath(),
                            null, info);
                }
            } catch (FileNotFoundException ex) {
                // 文件路径找不到
                manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_find_FILE.getCode(),
                        AdErrorCode.DOWNLOAD_TASK_FAILED_find_FILE.getMessage() +
                                ". with : " + tempFile.getAbsolutePath(),
                        ex, info);
            } catch (IOException e) {
                // 文件写出失败
                manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_WRITE.getCode(),
                        AdErrorCode.DOWNLOAD_TASK_FAILED_WRITE.getMessage() +
                                ". with : " + tempFile.getAbsolutePath(),
                        e, info);
            } catch (Exception e) {
                // 其他错误
                manager.notifyError(AdErrorCode.UNKNOWN.getCode(),
                        AdErrorCode.UNKNOWN.getMessage() +
                                ". with : " + tempFile.getAbsolutePath(),
                        e, info);
            } finally {
                IoUtils.closeQuietly(is, os);
            }
        }

        private boolean prepareFile(int responseCode) {
            // The parent directory must exist before the temp file can be created; a failure is
            // reported as status 6 and the write is skipped.
            if (!FileUtils.ensureDirectory(tempFile.getParentFile())) {
                // 文件创建失败
                manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_CREATE_FILE_DIR.getCode(),
                        AdErrorCode.DOWNLOAD_TASK_FAILED_CREATE_FILE_DIR.getMessage() +
                                ". with : " + tempFile.getAbsolutePath(),
                        null, info);
                return false;
            }

            // For a non-resumed request any leftover temp bytes are removed, so the full body is
            // not appended after old data.
            if (!this.resumed) {
                // 重新下载，同名删除
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }

            // The server ignored the Range header and is sending the whole file, so the partial
            // file is dropped and the body is written from byte 0.
            if (this.resumed && responseCode != 206) {
                // 服务端不支持断点续传
                tempFile.delete();
            }

            // Recreates the temp file, empty unless the resume was kept, before writeToFile opens
            // it.
            try {
                // 下载前创建文件（包括文件夹）
                FileUtils.createFileWithParents(tempFile);
                return true;
            } catch (IOException e) {
                // 文件创建失败
                manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_CREATE_FILE_DIR.getCode(),
                        AdErrorCode.DOWNLOAD_TASK_FAILED_CREATE_FILE_DIR.getMessage() +
                                ". with : " + tempFile.getAbsolutePath(),
                        e, info);
                return false;
            }
        }

        private boolean isNotCancelled() {
            return !this.cancelled;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onSuccess(byte[] bytes) {
            // The total is replaced by the real file length, which is the size startDownload later
            // compares against to trust a completed record.
            info.setCompleteTime(System.currentTimeMillis());
            info.setTotalSize(targetFile.length());
            String pkgName;
            // For an APK whose package name can be read, that name replaces the requested one, so
            // getCompletedByPackage and DownloadStatusResolver find the download by the real
            // package.
            if (targetFile.getName().endsWith(".apk") &&
                    !TextUtils.isEmpty(pkgName = AppInfo.getApkPackageName(
                            targetFile.getAbsolutePath()))) {
                info.setPackageName(pkgName);
            }
            // An MD5 mismatch deletes the target file and reports status 6; an exception while
            // verifying is logged and the download still counts as complete with status 5.
            if (!TextUtils.isEmpty(info.getMd5())) {
                // MD5 校验（md5 不为空才校验）
                try {
                    if (FileUtils.verifyMd5(targetFile, info.getMd5())) {
                        // 校验成功，回调成功
                        info.setStatus(5);
                        // 通知更新
                        manager.notifyStatus(5, info);
                    } else {
                        targetFile.delete();
                        // 校验失败，回调失败
                        manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_MD5.getCode(),
                                AdErrorCode.DOWNLOAD_TASK_FAILED_MD5.getMessage() +
                                        ". with : " + info.getUrl(),
                                null, info);
                    }
                } catch (Exception ex) {
                    // 虽然校验出错，但是还是告诉完成
                    Logger.logException(ex);
                    info.setStatus(5);
                    // 通知更新
                    manager.notifyStatus(5, info);
                }
            } else {
                // 没有定义MD5 视为下载成功
                info.setStatus(5);
                // 通知更新
                manager.notifyStatus(5, info);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onFailure(Throwable e, String error) {
            // Base downloader failures are reported with the HTTP failure code and the base's own
            // message and throwable.
            manager.notifyError(AdErrorCode.DOWNLOAD_TASK_FAILED_HTTP.getCode(), error, e, info);
        }
    }
}
