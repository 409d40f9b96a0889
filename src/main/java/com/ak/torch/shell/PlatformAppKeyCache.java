/*
 * Builds a map from platform id to appkey entry. The JSON array comes from SDKConfig.sMockStrategy
 * when one is set, and otherwise from the config file on disk. createFromDisk is the only way to
 * get an instance. An empty file or a read or parse failure gives an empty map instead of null.
 * Each array element becomes one AppKeyEntry, keyed by its pl_id.
 */
package com.ak.torch.shell;

import android.text.TextUtils;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkJSONUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @filename: PlatformAppKeyCache
 * @introduce: 当前类用来管理各平台 appKey
 * 若设置了 {@link SDKConfig#sMockStrategy} 则优先使用，否则读取磁盘缓存的策略
 */
public final class PlatformAppKeyCache {

    private PlatformAppKeyCache() {
    }

    /**
     * 当前类的实例生成方法
     */
    public static PlatformAppKeyCache createFromDisk() {
        //生成当前对象
        final PlatformAppKeyCache cache = new PlatformAppKeyCache();
        //初始化获取by disk策略
        JSONArray loadedAppKeys;
        try {
            // A mock strategy takes precedence even when a disk file exists;
            // TorchAd.setMockStrategy(JSONArray) sets it.
            if (SDKConfig.sMockStrategy != null) {
                AkLogUtils.debug("PlatFormAppKey createByDisk use mock strategy!");
                loadedAppKeys = SDKConfig.sMockStrategy;
            } else {
                //尝试读取磁盘缓存的策略
                final String disStr = AkFileUtils.readStringFromFile(new File(SDKPath.getTorchConfigDFile()));
                //判断缓存内容是否为空
                if (!TextUtils.isEmpty(disStr)) {
                    //读取到有效，通过磁盘构建对象
                    loadedAppKeys = new JSONArray(disStr);
                } else {
                    //直接返回空的内部集合
                    AkLogUtils.debug("PlatFormAppKey createByDisk local strategy config null");
                    // A null array here means the map below stays empty.
                    loadedAppKeys = null;
                }
            }
        } catch (Throwable throwable) {
            //如果解析、或者是读取出错，也是直接返回空的内部集合
            AkLogUtils.debug(throwable);
            // Any exception while reading or parsing is only logged and is treated like an empty
            // file.
            loadedAppKeys = null;
        }
        // The map is created after the try in every case, so getEntries never returns null on a
        // cache built by createFromDisk.
        cache.appKeyMap = new HashMap<>();
        if (loadedAppKeys != null) {
            //打印来源
            AkLogUtils.debug(loadedAppKeys.toString());
            //解析
            cache.parseStrategies(loadedAppKeys);
        } else {
            AkLogUtils.debug("PlatFormAppKey createByDisk  torch strategy source null.");
        }
        return cache;
    }
    /*===============*
     *   内容处理
     *===============*/

    /**
     * 当前类的实例字段
     * key = pl_id
     */
    private Map<Integer, AppKeyEntry> appKeyMap;

    /*===============*
     *    构成类
     *===============*/

    /**
     * 单个平台的appKey信息
     */
    public final class AppKeyEntry {

        private AppKeyEntry(JSONObject obj) {
            // optInt gives 0 when pl_id is missing, and optString gives an empty string when
            // appkey is missing.
            this.plId = obj.optInt("pl_id");
            this.appKey = obj.optString("appkey");
            // Keeps the full element as text, fields beyond pl_id and appkey included.
            this.json = obj.toString();
        }


        private int plId;

        public String appKey;

        public String json;
    }
    /*===============*
     *    对外接口
     *===============*/

    /**
     * 供外部统一获取管理的集合容器
     */
    public final Map<Integer, AppKeyEntry> getEntries() {
        // Returns the map itself, not a copy, so changes made by a caller change the cache.
        return appKeyMap;
    }

    /*===============*
     *    内部工具
     *===============*/


    /**
     * parse detail
     */
    private void parseStrategies(JSONArray obj) {
        for (int i = 0; i < obj.length(); i++) {
            final JSONObject item = AkJSONUtil.optJSONObject(obj, i);
            //put
            appKeyMap.put(item.optInt("pl_id"), new AppKeyEntry(item));
        }
    }

}
