/*
 * Contract for an ad source service that reports its id, name, version, integration state and init
 * state, and accepts a debug flag. It initializes with an app id in one of two ways:
 * synchronously, returning a boolean, or through an InitCallback that receives success or a
 * failure message.
 */
package com.ak.torch.core.services.adplaforms.adsource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.core.base.BaseService;

/**
 * Because it extends BaseService, an implementation can be the T of a Converter and so be
 * registered in a ConverterRegistry.
 */
public interface AdSourceInitService extends BaseService {

    boolean isInit();

    boolean isIntegrated();

    //=================================================
    //@return 返回广告平台定义的Id
    //=================================================
    int getAdSourceId();

    //=================================================
    //广告平台名称
    //=================================================
    @NonNull
    String getAdSourceName();

    //=================================================
    //广告平台版本号
    //=================================================
    String getModelVersion();

    /**
     * SDK是否debug模式
     */
    void isDebug(boolean tru);

    /**
     * 初始化结果事件回调
     */
    interface InitCallback {
        //===================================
        //初始化成功回调
        //===================================
        void onInitSuccess();

        //===================================
        //初始化失败回调
        //===================================
        void onInitFailed(String msg);
    }

    /**
     * 外部处理初始化
     *
     * @return 用于标识是否已经初始化过了
     */
    boolean onInit(@NonNull Context context, @NonNull String adSourceAppId, String adSourceName);

    /**
     * Callback variant: it returns nothing, so the result is reported through onInitSuccess or
     * onInitFailed on the given InitCallback.
     */
    void onInit(@NonNull Context context, @NonNull String adSourceAppId, String adSourceName, InitCallback initCallbackListener);
}
