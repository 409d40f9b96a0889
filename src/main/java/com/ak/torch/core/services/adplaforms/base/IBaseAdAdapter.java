/*
 * Common contract for per-platform ad adapters. It has setters for the event, video and download
 * listeners, plus getters for the action type, the raw platform data, the cache key, the tracking
 * bean, the source ids, name and icon, the torch ad space id and the ECPM. In the abstract adapter
 * bases, getKey reads the key from the tracking bean, which is built on demand and given the value
 * of getECPM. Those bases also return -1 or an empty id when the request info is reported missing.
 */
package com.ak.torch.core.services.adplaforms.base;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.config.TorchConstants;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreVideoListener;

/**
 * LISTENER is the adapter's own interface, as in IRewardVideoAdapter extends
 * IBaseAdAdapter<IRewardVideoAdapter>, so each listener callback is typed to that adapter.
 */
public interface IBaseAdAdapter<LISTENER> {

    void setEventListener(TorchCoreEventListener<LISTENER> eventListener);

    void setVideoListener(TorchCoreVideoListener<LISTENER> videoListener);

    void setDownloadListener(TorchCoreDownloadListener<LISTENER> downloadListener);

    //======================================================
    //用于判断创建的目标广告平台Adapter属于什么类型
    //  详见TorchConstants定义的TypeDef
    //======================================================
    @TorchConstants.ActionType
    int getActionType();

    //======================================================
    //获得目标广告平台Adapter目标广告源数据对象
    //======================================================
    Object getAdSourceData();

    //======================================================
    //获得当前广告缓存key
    //======================================================
    @NonNull
    String getKey();

    //======================================================
    //获得当前广告埋点跟踪各种事件监听对象
    //======================================================
    @NonNull
    TkBean getTkBean();

    //======================================================
    //获得当前广告返回的目标广告平台的id
    //======================================================
    int getAdSourceId();

    //======================================================
    //获得当前广告返回的目标广告平台广告id
    //======================================================
    @NonNull
    String getAdSourceSpaceId();

    //======================================================
    //获得目标广告平台图标
    //======================================================
    @NonNull
    String getAdSourceIcon();

    //======================================================
    //获取目标广告平台名称
    //======================================================
    @NonNull
    String getAdSourceName();

    //======================================================
    //获得ak广告Id
    //======================================================
    @NonNull
    String getTorchAdSpaceId();

    //======================================================
    //获得当前广告返回的ECPM
    //======================================================
    int getECPM();
}
