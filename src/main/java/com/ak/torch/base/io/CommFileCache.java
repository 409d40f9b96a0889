/*
 * Keeps objects in a concurrent in-memory map keyed by a subclass-defined flag, and mirrors them
 * to files under a subclass-defined directory. The save model picks the layout: one shared JSON
 * file, one JSON file per key, or empty marker files whose names are the keys. Public methods are
 * synchronized. get fills the map one key at a time from disk, getAllDatas loads everything once,
 * and contains relies on that full load. add, replace and remove update the map first and then the
 * matching file.
 */
package com.ak.torch.base.io;

import android.text.TextUtils;

import com.ak.torch.base.log.AkLogUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class CommFileCache<T> {
    public static final int MODEL_SHARE_FILE = 1; // 将所有内容放在一个文件中
    public static final int MODEL_DIFF_FILE = 2; // 区分文件存储
    public static final int MODEL_DIFF_NO_DATA = 3; // 文件为内容，代表本地有该缓存，不存储数据，重启之后再次赋值
    /**
     * Keyed by createUniqueFlag of each value; all public reads are served from this map.
     */
    private ConcurrentHashMap<String, T> hashMap = new ConcurrentHashMap<>();
    /**
     * Set after the first getAllDatas, so the directory is scanned only once; later add and remove
     * calls keep the map current without rescanning.
     */
    private boolean loadAll = false;

    /**
     * getParentDir is joined to the file name without a separator, so it must end with one.
     * checkFile creates the file empty before anything is written, and in no-data mode that empty
     * file alone records the key. In share mode every value maps to the same file name, so each
     * write replaces the whole file with the latest value.
     */
    private void addToDisk(T t) {
        try {
            File file = checkFile(getParentDir() + getFileNameByT(t));

            if (file == null || !file.exists()) {
                return;
            }

            final int model = getSaveModel();
            // MODEL_DIFF_NO_DATA 模式下不写入数据
            if (model == MODEL_SHARE_FILE || model == MODEL_DIFF_FILE) {
                AkFileUtils.writeStringToFile(file, toJson(t).toString());
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }

    private void addToMemory(T t) {
        hashMap.put(createUniqueFlag(t), t);
    }

    /**
     * Returns the File even when creation failed, since the result of createFileIfNecessary is
     * ignored, so callers check exists(). Returns null only when something throws.
     */
    private File checkFile(String parentPath) {
        File file = null;
        try {
            file = new File(parentPath);
            AkFileUtils.createFileIfNecessary(file);
        } catch (Throwable e) {
            AkLogUtils.dev(e);
            file = null;
        }
        return file;
    }

    /**
     * Share mode holds a single entry from one JSON file. Diff mode reads one JSON object per
     * file, skipping a file it cannot read. No-data mode uses file names as values, so T must be
     * String there. Any other thrown error stops loading but keeps entries already added.
     */
    private ConcurrentHashMap<String, T> loadAllData() {
        try {
            int model = getSaveModel();
            switch (model) {
                case MODEL_SHARE_FILE:
                    File file = checkFile(getParentDir() + getFileNameWhenShare());

                    if (file != null && file.exists()) {
                        final String content =
                                AkFileUtils.readStringFromFile(file);
                        if (!TextUtils.isEmpty(content)) {
                            // The entry is keyed by createUniqueFlag of the parsed value, not by
                            // the file name.
                            addToMemory(loadFromJson(new JSONObject(content)));
                        }
                    }
                    break;
                case MODEL_DIFF_FILE:
                    File diffDir = new File(getParentDir());

                    if (!diffDir.exists() || !diffDir.isDirectory()) {
                        return hashMap;
                    }

                    File[] diffFiles = diffDir.listFiles();

                    if (diffFiles == null || diffFiles.length <= 0) {
                        return hashMap;
                    }

                    for (File diffFile : diffFiles) {
                        // A file that cannot be read or parsed is skipped, and the others still load.
                        try {
                            final String content = AkFileUtils.readStringFromFile(diffFile);
                            if (!TextUtils.isEmpty(content)) {
                                addToMemory(loadFromJson(new JSONObject(content)));
                            }
                        } catch (Throwable e) {
                            AkLogUtils.dev(e);
                        }
                    }
                    break;
                case MODEL_DIFF_NO_DATA:
                    File diffDir4NoData = new File(getParentDir());

                    if (!diffDir4NoData.exists() || !diffDir4NoData.isDirectory()) {
                        return hashMap;
                    }

                    String[] diffFileNames = diffDir4NoData.list();

                    for (String fileName : diffFileNames) {
                        if (!TextUtils.isEmpty(fileName)) {
                            // Each name becomes both the value and, through createUniqueFlag, the
                            // key.
                            addToMemory((T) fileName);
                        }
                    }
                    break;
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }

        return hashMap;
    }

    /**
     * In share mode getFileNameByKey ignores the key, so every lookup reads the one shared file.
     */
    private T loadFromDisk(String key) {
        T t = null;
        try {
            // The file is only read, so looking up an absent key leaves no file behind. No-data
            // mode always returns null here.
            File file = new File(getParentDir() + getFileNameByKey(key));

            if (file == null || !file.exists()) {
                return null;
            }

            final String result = AkFileUtils.readStringFromFile(file);

            if (TextUtils.isEmpty(result)) {
                return null;
            }

            int model = getSaveModel();
            if (model == MODEL_SHARE_FILE || model == MODEL_DIFF_FILE) {
                t = loadFromJson(new JSONObject(result));
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
        return t;
    }

    /**
     * checkFile may create the file just before it is deleted, so an absent file leaves nothing
     * behind. In share mode the deleted file is the shared one that holds all entries.
     */
    private void removeFromDisk(T t) {
        try {
            File file = checkFile(getParentDir() + getFileNameByT(t));

            if (file == null || !file.exists()) {
                return;
            }

            int model = getSaveModel();

            switch (model) {
                case MODEL_SHARE_FILE:
                case MODEL_DIFF_FILE:
                case MODEL_DIFF_NO_DATA:
                    file.delete();
                    break;
            }
        } catch (Throwable e) {
            AkLogUtils.dev(e);
        }
    }

    protected abstract String createUniqueFlag(T t);

    protected abstract String getFileNameWhenShare();

    /**
     * Share mode always uses the one shared name. Both diff modes use the key itself as the file
     * name, so key "abc" maps to getParentDir() + "abc".
     */
    public String getFileNameByKey(String key) {
        String fileName = getFileNameWhenShare();

        switch (getSaveModel()) {
            case MODEL_DIFF_FILE:
            case MODEL_DIFF_NO_DATA:
                fileName = key;
                break;
        }

        return fileName;
    }

    /**
     * Uses the same mapping as getFileNameByKey, with the key derived from the value through
     * createUniqueFlag.
     */
    public String getFileNameByT(T t) {
        String fileName = getFileNameWhenShare();

        switch (getSaveModel()) {
            case MODEL_DIFF_FILE:
            case MODEL_DIFF_NO_DATA:
                fileName = createUniqueFlag(t);
                break;
        }

        return fileName;
    }

    protected abstract String getParentDir();

    protected abstract int getSaveModel();

    protected abstract T loadFromJson(JSONObject jsonObject);

    protected abstract JSONObject toJson(T t);

    /**
     * A value whose flag is already in memory is ignored, both in the map and on disk; use replace
     * to overwrite. Only memory is checked, so a key that exists only on disk and was never loaded
     * is written again.
     */
    public synchronized void add(T t) {
        if (t == null) {
            return;
        }

        if (!hashMap.containsKey(createUniqueFlag(t))) {
            addToMemory(t);
            addToDisk(t);
        }
    }

    /**
     * Forces the one-time full load first, so a key present only on disk is found; get, by
     * contrast, loads just the requested key.
     */
    public synchronized boolean contains(String key) {
        getAllDatas();
        return hashMap.containsKey(key);
    }

    /**
     * An empty key gives null. A disk hit is cached, so later calls skip the file. The value is
     * cached under its own flag, which need not equal key.
     */
    public synchronized T get(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (hashMap.containsKey(key)) {
                return hashMap.get(key);
            } else {
                T t = loadFromDisk(key);
                if (t != null) {
                    addToMemory(t);
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live internal map, so changes made directly through it are not written to disk.
     */
    public synchronized ConcurrentHashMap<String, T> getAllDatas() {
        if (!loadAll) {
            loadAllData();
            loadAll = true;
        }
        return hashMap;
    }

    /**
     * Removes from memory first, then the file; a null value is ignored.
     */
    public synchronized void remove(T t) {
        if (t != null) {
            hashMap.remove(createUniqueFlag(t));
            removeFromDisk(t);
        }
    }

    /**
     * Unlike add, an existing entry is overwritten. The disk copy is written in both branches, so
     * the file follows the new value.
     */
    public synchronized void replace(T t) {
        if (t != null) {
            if (hashMap.containsKey(createUniqueFlag(t))) {
                hashMap.replace(createUniqueFlag(t), t);
            } else {
                add(t);
            }
            addToDisk(t);
        }
    }
}
