/*
 * Public entry point of the SDK. A Builder collects the init settings, and initSdk passes them to
 * SdkInitializer. Static methods write global SDKConfig options and create the ad loaders. Each
 * loader getter first passes the ad space id through TestAdUtils, which may replace it for test
 * ads, and writes the result back into the caller's TorchAdSpace before building a new loader. The
 * mock strategy array is read when PlatformAppKeyCache.createFromDisk runs, so it has to be set
 * before that to take effect.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ExpressAdSize;
import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.config.TorchConstants;
import com.ak.torch.base.testad.TestAdUtils;
import com.ak.torch.base.util.TorchIdUtil;
import com.ak.torch.core.ad.banner.TorchBannerAd;
import com.ak.torch.core.ad.express.TorchExpressAd;
import com.ak.torch.core.ad.interstitial.TorchInterstitialAd;
import com.ak.torch.core.ad.reward.TorchRewardVideoAd;
import com.ak.torch.core.ad.splash.TorchRenderSplashAd;
import com.ak.torch.core.ad.unified.TorchUnifiedAd;
import com.ak.torch.core.base.BaseService;
import com.ak.torch.core.loader.banner.TorchBannerAdLoader;
import com.ak.torch.core.loader.banner.impl.BannerAdLoaderImpl;
import com.ak.torch.core.loader.express.TorchExpressAdLoader;
import com.ak.torch.core.loader.express.impl.ExpressAdLoaderImpl;
import com.ak.torch.core.loader.interstitial.TorchInterstitialAdLoader;
import com.ak.torch.core.loader.interstitial.impl.InterstitialAdLoaderImpl;
import com.ak.torch.core.loader.reward.TorchRewardVideoAdLoader;
import com.ak.torch.core.loader.reward.impl.RewardVideoAdLoaderImpl;
import com.ak.torch.core.loader.splash.TorchRenderSplashAdLoader;
import com.ak.torch.core.loader.splash.impl.RenderSplashAdLoaderImpl;
import com.ak.torch.core.loader.unified.TorchUnifiedAdLoader;
import com.ak.torch.core.loader.unified.impl.UnifiedAdLoaderImpl;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdRewardLoaderListener;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TorchAd {
    /**
     * The fields are package-private and SdkInitializer reads them directly; the setters only
     * store values, and build returns the same object unchecked.
     */
    public static class Builder {
        /**
         * 上下文
         */
        Context context;
        /**
         * torch分配 key
         */
        String appKey;

        /**
         * 是否开启log
         */
        boolean isDebugModel;

        /**
         * 测试模式
         */
        boolean isTestModel = false;

        /**
         * 是否允许收集页面信息
         */
        boolean allowCollection = false;

        public Builder(Context context, String appKey) {
            this.context = context;
            // Trimmed once here; a null appKey throws NullPointerException at this point.
            this.appKey = appKey.trim();
        }

        /**
         * 是否允许收集页面信息
         */
        public Builder allowCollectionPageInfo(boolean allowCollection) {
            // When left false, SdkInitializer skips the page-monitor module.
            this.allowCollection = allowCollection;
            return this;
        }

        public Builder isDebugModel(boolean isDebugModel) {
            this.isDebugModel = isDebugModel;
            return this;
        }


        /**
         * 测试模式
         */
        public Builder isTestModel(boolean isTestModel) {
            // SdkInitializer passes this to TestAdUtils before it replaces the app key.
            this.isTestModel = isTestModel;
            return this;
        }

        /**
         * oaid 等权限设置
         *
         * @param service TorchPermissionServiceImpl 实现你的服务
         * @return Builder
         */
        public Builder registerTorchPermissionService(@NonNull AbstractTorchPermissionService service) {
            // Registers with AkSystem as soon as it is called, not at initSdk; SdkInitializer
            // later finds the service by its fixed tag.
            AkSystem.registerServices(Arrays.asList(new BaseService[]{service}));
            return this;
        }

        /**
         * 渠道
         */
        public Builder setChannelCode(String channelCode) {
            // Writes the global setting directly and does not store it in this Builder.
            SDKConfig.sChannelCode = channelCode;
            return this;
        }

        public TorchAd.Builder build() {
            // Performs no validation and returns this same Builder.
            return this;
        }
    }

    /**
     * 直接下载 网络类型
     *
     * @param mTypes Type
     */
    public static void directDownloadNetworkType(@TorchConstants.NetType int... mTypes) {
        // Stores the varargs array as given; a call with no arguments stores an empty array.
        SDKConfig.mTypes = mTypes;
    }

    /**
     * 横幅广告加载器
     *
     * @param activity    Activity
     * @param adSpace     广告位id {@link TorchAdSpace}
     * @param adLisListener 加载器加载的加载监听
     * @return Ad
     */
    public static TorchBannerAdLoader getBannerAdLoader(@NonNull Activity activity, @NonNull TorchAdSpace adSpace, @NonNull TorchAdLoaderListener<TorchBannerAd> adLisListener) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.banner(adSpace.getTorchAdSpaceId()));
        // The caller's adSpace has already had its id rewritten when the loader receives it.
        return new BannerAdLoaderImpl(adSpace, activity, adLisListener);
    }

    /**
     * 激励广告
     *
     * @param adSpace              广告位id
     * @param rewardVideoAdLoaderListener 加载器加载的加载监听
     * @return Ad
     */
    public static TorchRewardVideoAdLoader getRewardVideoAdLoader(TorchAdSpace adSpace, TorchAdRewardLoaderListener<TorchRewardVideoAd> rewardVideoAdLoaderListener) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.reward(adSpace.getTorchAdSpaceId()));
        // As with banner, the id is written back into adSpace before the loader is built.
        return new RewardVideoAdLoaderImpl(adSpace, rewardVideoAdLoaderListener);
    }

    /**
     * 模板广告加载器
     *
     * @param adSpace              广告位id
     * @param expressAdLoaderListener 加载器加载的加载监听
     * @return Ad
     */
    public static TorchExpressAdLoader getExpressAdLoader(TorchAdSpace adSpace, ExpressAdSize expressAdSize, TorchAdLoaderListener<List<TorchExpressAd>> expressAdLoaderListener) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.express(adSpace.getTorchAdSpaceId()));
        return new ExpressAdLoaderImpl(adSpace, expressAdSize, expressAdLoaderListener);
    }

    /**
     * 开屏广告
     *
     * @param context activity上下文
     * @param adSpace id广告位id
     * @param splashAdLoaderListener  加载器加载的加载监听
     * @return Ad
     */
    public static TorchRenderSplashAdLoader getRenderSplashAdLoader(Context context, TorchAdSpace adSpace, TorchAdLoaderListener<TorchRenderSplashAd> splashAdLoaderListener) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.splash(adSpace.getTorchAdSpaceId()));
        // The context goes to the loader as given; the Javadoc asks for an activity context.
        return new RenderSplashAdLoaderImpl(context, adSpace, splashAdLoaderListener);
    }

    /**
     * 插屏广告
     *
     * @param activity 用于展示
     * @param adSpace  广告位
     * @param adLisListener 加载器加载的加载监听
     * @return Ad
     */
    public static TorchInterstitialAdLoader getInterstitialAdLoader(Activity activity, TorchAdSpace adSpace, TorchAdLoaderListener<TorchInterstitialAd> adLisListener) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.interstitial(adSpace.getTorchAdSpaceId()));
        return new InterstitialAdLoaderImpl(activity, adSpace, adLisListener);
    }

    /**
     * 原生广告
     *
     * @param adLisListener 加载器加载的加载监听
     * @param adSpace               广告位id
     * @return Ad
     */
    public static TorchUnifiedAdLoader getUnifiedAdLoader(TorchAdLoaderListener<List<TorchUnifiedAd>> adLisListener, TorchAdSpace adSpace) {
        //若为测试广告
        adSpace.setTorchAdSpaceId(TestAdUtils.INSTANCE.unified(adSpace.getTorchAdSpaceId()));
        return new UnifiedAdLoaderImpl(adLisListener, adSpace);
    }

    /**
     * 开启锁屏显示
     *
     * @param activityStandsOver true 记为 1，false 记为 2
     */
    public static void setLockScreenDisplay(boolean activityStandsOver) {
        if (activityStandsOver) {
            // true stores 1 and false stores 2, so a stored value of 1 or 2 shows this method has
            // been called.
            SDKConfig.isShowActivityWhenLocked = 1;
        } else {
            SDKConfig.isShowActivityWhenLocked = 2;
        }
    }

    /**
     * 设置开启下载通知
     */
    public static void setIsOpenDownloadNotification(boolean isOpen) {
        // Stores the flag in the global SDKConfig, so it applies to every loader rather than one.
        SDKConfig.isOpenNotify = isOpen;
    }

    /**
     * 设置模拟策略
     */
    public static void setMockStrategy(JSONArray mockStrategyEntity) {
        // Passing null sends PlatformAppKeyCache back to reading the disk file.
        SDKConfig.sMockStrategy = mockStrategyEntity;
    }

    public static void setMockStrategy(String slotId, JSONObject mockStrategyEntity) {
        // Adds or replaces the entry for one slotId. This is a separate field from the array set
        // above. Keyed like TorchAdSpace keys its id, so that the slot's loads find it.
        SDKConfig.sMockStrategyList.put(TorchIdUtil.getTorchKeyWithPrefix(slotId.trim()), mockStrategyEntity);
    }


    /**
     * 注册服务
     */
    public static void registerServices(@NonNull List<BaseService> services) {
        // The SDK finds registered services by tag, for example "self_check", "scene_monitor" and
        // "oaid_init" in SdkInitializer.
        AkSystem.registerServices(services);
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(TorchAd.Builder builder) {
        // Each call runs the whole init again; only the once-per-process block in SdkInitializer
        // is guarded.
        SdkInitializer.INSTANCE.init(builder);
    }

    /**
     * 拿到版本号
     *
     * @return versionName
     */
    public static String getVersion() {
        // AdSourceChecker logs the same version literal, so both places must change together.
        return "5.25.3240";
    }
}
