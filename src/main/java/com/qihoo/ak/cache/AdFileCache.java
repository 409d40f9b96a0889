/*
 * Keeps ad data by key in two layers: a static map of weak references for objects still in use,
 * and one JSON file per key under the cache directory. save and remove update both layers. get
 * tries memory first, falls back to the file, and puts a reloaded object back into the map.
 */
package com.qihoo.ak.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.parser.AdJsonParser;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.FileUtils;
import com.qihoo.ak.utils.IoUtils;
import com.qihoo.ak.utils.PathUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public final class AdFileCache {

	private static final HashMap<String, WeakReference<AdInfo>> adRefs= new HashMap<>();

	/**
	 * The weak entry is stored before writing, so get can still return this object even if writing
	 * the file fails; errors are logged, not thrown.
	 */
	public static void save(@NonNull String cacheKey, @NonNull AdInfo info) {
		adRefs.put(cacheKey, new WeakReference<>(info));
		try {
			JSONObject root = AdJsonParser.toJson(info);
			File cache = fileFor(cacheKey);
			String saved = root.toString();
			// An existing file is deleted first, and the write runs only when
			// createFileWithParents returns true.
			if(cache.exists()) {
				cache.delete();
			}
			if(FileUtils.createFileWithParents(cache)) {
				FileWriter fileWriter = new FileWriter(cache, false);
				try {
					fileWriter.write(saved);
					fileWriter.flush();
				} finally {
					IoUtils.closeQuietly(fileWriter);
				}
			}
		} catch (Throwable throwable) {
			Logger.logException(throwable);
		}
	}

	/**
	 * Clears both the memory entry and the file; a failed delete is ignored.
	 */
	public static void remove(@NonNull String cacheKey) {
		adRefs.remove(cacheKey);
		try {
			fileFor(cacheKey).delete();
		} catch (Throwable ignored) {
		}
	}

	private static AdInfo loadFile(String cacheKey) {
		AdInfo fileInfo = null;
		try {
			File cache = fileFor(cacheKey);
			String saved = "";
			if(cache.exists()) {
				final StringBuffer buffer = new StringBuffer();
				char[] buf = new char[1024];
				int count;
				FileReader cacheReader = new FileReader(cache);
				try {
					while ((count = cacheReader.read(buf)) != -1) {
						buffer.append(buf, 0, count);
					}
				} finally {
					IoUtils.closeQuietly(cacheReader);
				}
				saved = buffer.toString();
			}
			// A missing file leaves the text empty and it is parsed anyway; any read or parse
			// failure is logged and null is returned.
			JSONObject root = new JSONObject(saved);
			fileInfo = AdJsonParser.fromJson(root);
		} catch (Throwable throwable) {
			Logger.logException(throwable);
		}
		return fileInfo;
	}

	/**
	 * The key is used as the file name directly under the cache directory.
	 */
	private static File fileFor(String cacheKey) {
		return new File(PathUtils.getCacheDir(), cacheKey);
	}

	@Nullable
	public static AdInfo get(String cacheKey) {
		final WeakReference<AdInfo> weakData = adRefs.get(cacheKey);
		// An absent entry and a cleared reference both fall back to the file; a null load is not
		// stored, so later calls read the file again.
		if (weakData == null) {
			AdInfo data = loadFile(cacheKey);
			if (data != null) {
				adRefs.put(cacheKey, new WeakReference<>(data));
			}
			return data;
		}
		final AdInfo data = weakData.get();
		if (data == null) {
			AdInfo fileInfo = loadFile(cacheKey);
			if (fileInfo != null) {
				adRefs.put(cacheKey, new WeakReference<>(fileInfo));
			}
			return fileInfo;
		}
		return data;
	}
}
