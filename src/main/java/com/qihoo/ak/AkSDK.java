/*
 * Static entry point to the SDK. init copies an AkConfig into the shared SdkConfig singleton,
 * hands the adapters and the leave-app listener to their managers, and then starts image loading
 * and activity lifecycle tracking. The get*Ad methods create ads of one fixed type for a position
 * id through AdFactory. Only the first init call takes effect.
 */
package com.qihoo.ak;

import android.content.Context;

import com.qihoo.ak.ad.ad.ExpressAd;
import com.qihoo.ak.ad.ad.InterstitialAd;
import com.qihoo.ak.ad.ad.RewardAd;
import com.qihoo.ak.ad.ad.SplashAd;
import com.qihoo.ak.ad.ad.SplashLinkedAd;
import com.qihoo.ak.ad.ad.UnifiedAd;
import com.qihoo.ak.ad.type.AdType;
import com.qihoo.ak.click.inner.AdPageTracker;
import com.qihoo.ak.click.inner.InnerActionUtil;
import com.qihoo.ak.click.inner.InnerUrlRouter;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.core.ActivityLifecycleManager;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.AdFactory;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.factory.leave.LeaveAppManager;
import com.qihoo.ak.factory.permission.PermissionManager;
import com.qihoo.ak.factory.provider.FileProviderManager;
import com.qihoo.ak.imageloader.ImageLoader;
import com.qihoo.ak.log.Logger;

public class AkSDK {

	/**
	 * Each get*Ad method differs only in the AdType it passes; the position id goes to AdFactory
	 * unchanged.
	 */
	public static ExpressAd getExpressAd(String positionId) {
		return AdFactory.createAd(AdType.EXPRESS, positionId);
	}

	/**
	 * Creates a new tracker for the given ad key on every call; nothing is cached here.
	 */
	public static InnerActionUtil getInnerActionUtil(String adKey) {
		return new AdPageTracker(adKey);
	}

	public static InterstitialAd getInterstitialAd(String positionId) {
		return AdFactory.createAd(AdType.INTERSTITIAL, positionId);
	}

	public static RewardAd getRewardAd(String positionId) {
		return AdFactory.createAd(AdType.REWARD, positionId);
	}

	public static SplashAd getSplashAd(String positionId) {
		return AdFactory.createAd(AdType.SPLASH, positionId);
	}

	public static SplashLinkedAd getSplashLinkedAd(String positionId) {
		return AdFactory.createAd(AdType.SPLASH_LINKED, positionId);
	}

	public static UnifiedAd getUnifiedAd(String positionId) {
		return AdFactory.createAd(AdType.UNIFIED, positionId);
	}

	public static void init(Context context, AkConfig config) {
		SdkConfig sdkConfig = SdkConfig.INSTANCE;
		// compareAndSet flips started from false to true at most once, so repeated or concurrent
		// calls cannot both run setup. Every later call only logs INIT_ONLY_ONCE, and its config
		// is ignored.
		if (sdkConfig.started.compareAndSet(false, true)) {
			AppContext.setContext(context);
			Logger.setEnabled(config.isDebug());
			sdkConfig.m2Id = config.getM2Id();
			sdkConfig.loggingEnabled = config.isDebug();
			sdkConfig.testMode = config.isTestAd();
			sdkConfig.channelId = config.getChannelId();
			sdkConfig.openNotify = config.isOpenNotify();

			sdkConfig.showActivityWhenLocked = config.isShowActivityWhenLocked();
			sdkConfig.supportWxMiniProgram = config.isSupportWxMiniProgram();
			sdkConfig.wxAppId = config.getWxAppId();
			sdkConfig.checkSpec = config.isCheckSpec();
			sdkConfig.downloadDialogUi = config.getDownloadDialogUi();
			LeaveAppManager.INSTANCE.setLeaveAppListener(config.getLeaveAppListener());
			InnerUrlRouter.INSTANCE.setAdapter(config.getInnerUrlListener());
			FileProviderManager.INSTANCE.setAdapter(config.getFileProviderAdapter());
			PermissionManager.INSTANCE.setAdapter(config.getPermissionAdapter());

			// Image loading and lifecycle tracking start only after all settings and adapters have
			// been stored.
			ImageLoader.init(context);
			ActivityLifecycleManager.initialize(context);
		} else {
			Logger.error(AdErrorCode.INIT_ONLY_ONCE.getMessage());
		}
	}

	/**
	 * init never writes clickRect, so this value holds whether it is set before or after init.
	 */
	public static void setClickRect(boolean clickRect) {
		SdkConfig.INSTANCE.clickRect = clickRect;
	}

	/**
	 * init overwrites checkSpec from AkConfig, so a value set here before init is lost; a value
	 * set after init replaces the configured one.
	 */
	public static void setSpecification(boolean checkSpec) {
		SdkConfig.INSTANCE.checkSpec = checkSpec;
	}

	/**
	 * 获取SDK版本
	 *
	 * @return 版本号
	 */
	public static String getVersion() {
		return "1.2.9";
	}
}
