/*
 * Stores each download as one row keyed by its download key. values() turns a DownloadInfo into a
 * row and query() reads one back, and both use the same twelve column names created in onCreate.
 * Every operation catches its exception, logs it and reports failure: query returns null, insert
 * returns false, and update and delete do nothing.
 */
package com.qihoo.ak.utils.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.download.model.DownloadInfo;

/**
 * The downloads' records, one row per download key, in the app's SQLite database "ak_download".
 * A record's task id is its notification id, by which a tap on the notification finds it.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "download";

    public DownloadDatabase() {
        // The database is opened on the application context at schema version 1, with the default
        // cursor factory.
        super(AppContext.getContext(), "ak_download", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key makes download_key unique, so one key can have only one row. The
        // notification id is stored in task_id.
        db.execSQL("CREATE TABLE " + TABLE + " (download_key TEXT PRIMARY KEY, task_id INTEGER,"
                + " url TEXT, directory TEXT, file_name TEXT, package_name TEXT, extra TEXT, md5 TEXT,"
                + " status INTEGER, total_size INTEGER, create_time INTEGER, complete_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The first record the selection (with ? for each argument) finds, or null.
     */
    public DownloadInfo query(String selection, String[] args) {
        // Try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, null)) {
            // When nothing matches, the result is null, the same as when a query fails.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so a missing column throws. That error is logged and
            // the method returns null. The task_id value becomes the notification id.
            return new DownloadInfo()
                    .setDownloadKey(cursor.getString(cursor.getColumnIndexOrThrow("download_key")))
                    .setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")))
                    .setDirectory(cursor.getString(cursor.getColumnIndexOrThrow("directory")))
                    .setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")))
                    .setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("package_name")))
                    .setExtra(cursor.getString(cursor.getColumnIndexOrThrow("extra")))
                    .setMd5(cursor.getString(cursor.getColumnIndexOrThrow("md5")))
                    .setNotificationId(cursor.getInt(cursor.getColumnIndexOrThrow("task_id")))
                    .setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")))
                    .setTotalSize(cursor.getLong(cursor.getColumnIndexOrThrow("total_size")))
                    .setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")))
                    .setCompleteTime(cursor.getLong(cursor.getColumnIndexOrThrow("complete_time")));
        } catch (Exception e) {
            Logger.devException(e);
            return null;
        }
    }

    public boolean insert(DownloadInfo info) {
        try {
            // SQLite's insert returns -1 on failure, for example when a row with the same key
            // already exists, and that becomes false.
            return getWritableDatabase().insert(TABLE, null, values(info)) != -1;
        } catch (Exception e) {
            Logger.devException(e);
            return false;
        }
    }

    public void update(DownloadInfo info) {
        try {
            // The row is matched by its key, and every column is rewritten from the info. A key
            // with no row changes nothing, and no error is reported.
            getWritableDatabase().update(TABLE, values(info), "download_key=?", new String[]{info.getDownloadKey()});
        } catch (Exception e) {
            Logger.devException(e);
        }
    }

    public void delete(String downloadKey) {
        try {
            // Deleting a key that has no row has no effect.
            getWritableDatabase().delete(TABLE, "download_key=?", new String[]{downloadKey});
        } catch (Exception e) {
            Logger.devException(e);
        }
    }

    /**
     * The column names here must match onCreate and query, or a record will not round-trip.
     */
    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("download_key", info.getDownloadKey());
        values.put("url", info.getUrl());
        values.put("directory", info.getDirectory());
        values.put("file_name", info.getFileName());
        values.put("package_name", info.getPackageName());
        values.put("extra", info.getExtra());
        values.put("md5", info.getMd5());
        values.put("task_id", info.getNotificationId());
        values.put("status", info.getStatus());
        values.put("total_size", info.getTotalSize());
        values.put("create_time", info.getCreateTime());
        values.put("complete_time", info.getCompleteTime());
        return values;
    }
}
