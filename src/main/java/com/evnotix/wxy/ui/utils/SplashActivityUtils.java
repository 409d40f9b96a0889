/*
 * Drives the splash screen for SplashActivity: it shows either a server-configured start image
 * with a countdown or a third-party splash ad, and moves on through activity.gotoMainActivity(1)
 * when the ad closes, fails or times out, or when the countdown ends. setStartPage has to run
 * before lordAd, because lordAd reads startPage and the countdown text uses skipText. One Handler
 * carries two messages: what 0 is the one-second countdown tick and what 3 is the ad-timeout
 * fallback. Any what-3 message, and a tick that finds time at 0, opens the main screen. Before any
 * of this, showAccessDialog and requestReadPhoneState run the consent dialogs, the permission
 * request and the OpenInstall lookup, then continue through the caller's UpdateAppInterface.Next.
 */
package com.evnotix.wxy.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ak.torch.base.bean.TorchAdSpace;
import com.ak.torch.core.ad.splash.TorchRenderSplashAd;
import com.ak.torch.core.services.adplaforms.listener.RenderSplashAdEventListener;
import com.ak.torch.core.services.adplaforms.listener.TorchAdLoaderListener;
import com.ak.torch.shell.AbstractTorchPermissionService;
import com.ak.torch.shell.TorchAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashView;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BWNApplication;
import com.evnotix.wxy.constant.Constant;
import com.evnotix.wxy.model.PublicIntent;
import com.evnotix.wxy.ui.activity.MainActivity;
import com.evnotix.wxy.ui.activity.SplashActivity;
import com.evnotix.wxy.ui.bwad.TTAdManagerHolder;
import com.evnotix.wxy.ui.dialog.AccessPermission;
import com.evnotix.wxy.ui.dialog.AuthorityDialogFragment;
import com.evnotix.wxy.ui.push.PushBeanManager;
import com.evnotix.wxy.utils.LanguageUtil;
import com.evnotix.wxy.utils.ScreenSizeUtils;
import com.evnotix.wxy.utils.ShareUitls;
import com.evnotix.wxy.utils.UpdateApp;
import com.evnotix.wxy.utils.UserUtils;

import java.util.List;

import org.json.JSONObject;

public class SplashActivityUtils {
    /**
     * Ad slot id that lordAd copies from startPage.ad_android_key just before dispatch; each
     * loader that makes a request passes it to its SDK.
     */
    public String adKey;
    /**
     * Milliseconds used as the fetch timeout for the SDK loaders that take one, and as the delay
     * of the what-3 fallback message in lordAd.
     */
    public int AdOutTime = 5000;
    public PublicIntent startPage;
    public SplashActivity activity;
    /**
     * Countdown value that each what-0 tick decrements; it starts at 6 so that the first tick
     * shows 5, which matches the text loadImgAd sets.
     */
    private int time = 6;
    public RelativeLayout adSplashLayout;
    private boolean hasPaused = false;
    private static final String APP_TITLE = "OPPO广告联盟";
    private static final String APP_DESC = "正版小说平台";
    /**
     * Localized skip label appended to the countdown number; it is set by setStartPage.
     */
    public String skipText;

    /**
     * Reads the ad container from the activity at construction, so the activity's adSplashLayout
     * must already be bound at this point.
     */
    public SplashActivityUtils(SplashActivity activity) {
        this.activity = activity;
        adSplashLayout = activity.adSplashLayout;
    }

    /**
     * Shared by the wake-up lookup in initOpenInstall and by onNewIntent; only non-empty payloads
     * reach setAppData.
     */
    AppWakeUpAdapter appWakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            if (!TextUtils.isEmpty(appData.getData())) {
                setAppData(appData);
            }
        }
    };
    /**
     * Trace for the start image: ticks at 0 s to 4 s show 5, 4, 3, 2, 1, the tick at 5 s shows
     * only the label, and the tick at 6 s finds time at 0 and opens the main screen. A what-3
     * message always takes the else branch, so the ad timeout ends the splash whatever value time
     * holds.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (null != activity) {
                if (msg.what == 0 && time > 0) {
                    --time;
                    activity.activity_home_viewpager_sex_next.setText((time == 0 ? "" : time + " ") + skipText);
                    // Re-posts itself every second; finish() removes the pending what-0 message
                    // and nulls the handler, which breaks this chain.
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    activity.gotoMainActivity(1);
                }
            }
        }
    };

    /**
     * Initialises the ad and attribution SDKs against the application. TTAdManagerHolder is set up
     * only when Constant.isHasAd is true, which is why loadCsjAd checks the same condition before
     * calling TTAdManagerHolder.get().
     */
    public static void initAdSdk(BWNApplication application) {
        OpenInstall.init(application);
        Log.i("SDKInit", "suceess111");
        VivoAdManager.getInstance().init(application, "YOUR_VIVO_MEDIA_ID", new VInitCallback() {
            @Override
            public void failed(@NonNull VivoAdError adError) {
                Log.i("SDKInit", "failed: " + adError.toString());
            }

            @Override
            public void suceess() {
                Log.i("SDKInit", "suceess");
            }
        });
        VOpenLog.setEnableLog(true);
        if (Constant.isHasAd(application))
            TTAdManagerHolder.init(application);
        HwAds.init(application);
        GDTADManager.getInstance().initWith(application, "YOUR_GDT_APP_ID");
        MimoSdk.init(application);
        MimoSdk.setDebugOn(true);
        MimoSdk.setStagingOn(true);
        TorchAd.Builder builder = new TorchAd.Builder(application, "YOUR_TORCH_APP_KEY");
        builder.isDebugModel(true);
        // Both overrides return the base class results unchanged, so the Torch SDK keeps its
        // default OAID behaviour.
        builder.registerTorchPermissionService(new AbstractTorchPermissionService() {
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean sdkCanGetOaid() {
                return super.sdkCanGetOaid();
            }
        });
        TorchAd.initSdk(builder.build());
    }

    /**
     * 初始化openInstall
     */
    private void initOpenInstall(boolean isFirst) {
        // On first launch, OpenInstall is asked for install parameters; on later launches, wake-up
        // data is read from the launching intent. In both cases a non-empty payload goes to
        // setAppData.
        if (isFirst)
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    if (!TextUtils.isEmpty(appData.getData())) {
                        setAppData(appData);
                    }
                }
            });
        else
            OpenInstall.getWakeUp(activity.getIntent(), appWakeUpAdapter);
    }

    /**
     * 360广告
     */
    private void load360Ad() {
        final TorchAdSpace adSpace = new TorchAdSpace(adKey);
        // A load failure, a render failure or a close moves on to the main screen; the show and
        // click callbacks do nothing.
        TorchAd.getRenderSplashAdLoader(activity, adSpace, new TorchAdLoaderListener<TorchRenderSplashAd>() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                MyToash.Log("HTTP--", errorCode + "   " + errorMsg);
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdLoadSuccess(TorchRenderSplashAd torchRenderSplashAd) {
                torchRenderSplashAd.show(activity, new RenderSplashAdEventListener() {
                    @Override
                    public void onAdShowed(@NonNull View view) {
                    }

                    @Override
                    public void onAdClick(@NonNull View view) {
                    }

                    @Override
                    public void onAdClose() {
                        activity.gotoMainActivity(1);
                    }

                    @Override
                    public void onRenderFailure(int errorCode, String msg) {
                        activity.gotoMainActivity(1);
                    }
                });
            }
        }).loadAds();
    }

    /**
     * 百度广告
     */
    private void loadBaiduAd() {
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onLpClosed() {
                //应用详情页页面关闭
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdDismissed() {
                //倒计时完毕
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdFailed(String msg) {
                activity.gotoMainActivity(1);
                //广告拉取失败
            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                //广告展现成功
            }

            @Override
            public void onAdClick() {
                //点击广告
            }
        };
        RequestParameters.Builder requestParameters = new RequestParameters.Builder();
        // The SDK takes extras as strings, so the 5000 ms timeout is sent as "5000".
        requestParameters.addExtra("timeout", AdOutTime+"");
        requestParameters.addExtra("displayDownloadInfo", "true");
        requestParameters.addExtra("region_click", "false");
        requestParameters.addExtra("display_region", "true");
        requestParameters.addExtra("use_dialog_frame", "true");

        // loadAndShow renders straight into adSplashLayout; onLpClosed, onAdDismissed and
        // onAdFailed each move on to the main screen.
        new SplashAd(activity, adKey, requestParameters.build(), listener).loadAndShow(adSplashLayout);
    }


    /**
     * 图文
     */
    private void loadImgAd() {
        // The text is set before the first tick so that the label appears together with the image;
        // the what-0 tick posted with no delay then starts the countdown traced at the handler.
        activity.activity_home_viewpager_sex_next.setText(5 + " " + skipText);
        Glide.with(activity)
                .load(startPage.image)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(activity.activity_splash_im);
        activity.activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);
        if (null != handler)
            handler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * 穿山甲广告
     */
    private void loadCsjAd() {
        // TTAdManagerHolder is initialised in initAdSdk only when isHasAd holds, so without it the
        // splash is skipped instead of loading.
        if (!Constant.isHasAd(activity)) {
            activity.gotoMainActivity(1);
            return;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //创建开屏广告请求参数AdSlot

        int mWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        int mHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight();
        // Asks for a single ad, with images sized to the full screen width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adKey) //广告位id
                .setAdCount(1) //请求广告数量
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWidth, mHeight)//期望广告图片的宽高，取屏幕宽高
                .build();

        // The last argument passes AdOutTime as the load timeout; onError and onTimeout both move
        // on to the main screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                MyToash.Log("HTTP2", code + "  " + message);
                activity.gotoMainActivity(1);
            }

            @Override
            @MainThread
            public void onTimeout() {
                activity.gotoMainActivity(1);

            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                // A loaded ad cancels the what-3 fallback so that the timeout does not cut the ad
                // short; the null check covers a splash that has already finished.
                if (null != handler) {
                    handler.removeMessages(3);
                }
                if (ad == null) {
                    activity.gotoMainActivity(1);
                    return;
                }
                //获取开屏广告View
                View splashViewBWN = ad.getSplashView();
                //把开屏广告View添加到容器中
                adSplashLayout.removeAllViews();
                // The container is cleared first so that it holds only this ad view.
                adSplashLayout.addView(splashViewBWN);
                //设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        activity.gotoMainActivity(1);
                    }

                    @Override
                    public void onAdTimeOver() {
                        activity.gotoMainActivity(1);
                    }
                });
            }
        }, AdOutTime);
    }

    /**
     * 华为广告
     */
    private void loadHuaweiAd() {
        MyToash.Log("http2-err", adKey + "");
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener adLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdDismissed() {
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                MyToash.Log("http2-err", errorCode);
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdLoaded() {
            }
        };
        // Uses the activity's dedicated SplashView instead of adSplashLayout and makes it visible
        // before loading; dismissal and load failure each move on.
        SplashView splashView = activity.splash_ad_view_huawei;
        splashView.setVisibility(View.VISIBLE);
        splashView.setAudioFocusType(1);
        splashView.load(adKey, 1, adParam, adLoadListener);
    }

    /**
     * 广点通广告
     */
    private void loadGdtAd() {
        // fetchAndShowIn both requests the ad and shows it inside adSplashLayout; only dismissal
        // or a no-fill moves on.
        new SplashAD(activity, adKey, new SplashADListener() {
            @Override
            public void onADPresent() {
                //广告展示成功
            }

            @Override
            public void onADClicked() {
                //广告被点击时调用
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                //广告展示期间剩余时间回调
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

            @Override
            public void onADDismissed() {
                //广告消失时调用
                activity.gotoMainActivity(1);
            }

            @Override
            public void onNoAD(AdError error) {
                //拉取广告失败时调用
                activity.gotoMainActivity(1);
            }
        }, 0).fetchAndShowIn(adSplashLayout);
    }

    /**
     * 小米广告
     */
    private void loadXiaoMiAd() {
        // Load failure, render failure and dismissal each move on; the load, show and click
        // callbacks do nothing.
        new com.miui.zeus.mimo.sdk.SplashAd().loadAndShow(adSplashLayout, adKey, new com.miui.zeus.mimo.sdk.SplashAd.SplashAdListener() {
            @Override
            public void onAdLoaded() {
                //广告素材加载完成
            }

            @Override
            public void onAdShow() {
                //广告展示
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                //广告加载失败
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdDismissed() {
                //广告消失
                activity.gotoMainActivity(1);
            }

            @Override
            public void onAdClick() {
                //广告点击
            }

            @Override
            public void onAdRenderFailed() {
                //广告渲染失败
                activity.gotoMainActivity(1);
            }
        });
    }

    /**
     * oppo广告
     */
    private void loadOppoAd() {
        // Only clears the container and logs the key; no request is made here, so leaving the
        // splash depends on the what-3 message that lordAd posts.
        activity.adSplashLayout.removeAllViews();
        MyToash.Log("http2AD-onAdFailed", adKey + "  ");

    }

    /**
     * vivo广告
     */
    private void loadViVoAd() {
        // The fetch timeout reuses AdOutTime, the title comes from the appName string, and the ad
        // is fixed to portrait.
        SplashAdParams splashAdParams = new SplashAdParams.Builder(adKey)
                .setFetchTimeout(AdOutTime)
                .setAppTitle(BWNApplication.applicationContext.getMyResources().getString(R.string.appName))
                .setAppDesc(APP_DESC)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"))
                .setSplashOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build();

        // Dismissal and no-ad both move on to the main screen; a no-ad first logs the SDK error
        // code and message.
        VivoSplashAd vivoSplashAd = new VivoSplashAd(activity, new SplashAdListener() {
            @Override
            public void onADPresent() {
                // 广告展示。
            }

            @Override
            public void onADClicked() {
                // 广告点击。
            }

            @Override
            public void onADDismissed() {
                // 广告消失（如点击跳转、广告展示时间到等）。
                activity.gotoMainActivity(1);
            }

            @Override
            public void onNoAD(com.vivo.ad.model.AdError adError) {
                // 广告请求失败。
                MyToash.Log("http2-adError", adError.getErrorCode() + "  " + adError.getErrorMsg());
                activity.gotoMainActivity(1);
            }
        }, splashAdParams);

        vivoSplashAd.loadAd();
    }

    /**
     * Returns true when an ad or the start image was started, and false when an ad is called for
     * but no ad key is set. The ad branch is taken when skip_type is above 4 but not 8, or when
     * there is no image. For example, skip_type 8 with an image shows the image, skip_type 9 with
     * a key runs loadGdtAd, and skip_type 3 with no image and no key returns false.
     */
    public boolean lordAd() {
        if ((startPage.skip_type > 4 && startPage.skip_type != 8) || TextUtils.isEmpty(startPage.image)) {
            if (!TextUtils.isEmpty(startPage.ad_android_key)) {
                adKey = startPage.ad_android_key;
                // The countdown label belongs to the image path, so it is hidden while an ad
                // shows.
                activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
                switch (startPage.skip_type) {
                    case 5://穿山甲
                        loadCsjAd();
                        break;
                    case 9://广点通
                        loadGdtAd();
                        break;
                    case 11://华为广告
                        loadHuaweiAd();
                        break;
                    case 13://小米广告
                        loadXiaoMiAd();
                        break;
                    case 12://vivo广告
                        loadViVoAd();
                        break;
                    case 14://oppo广告
                        loadOppoAd();
                        break;
                    case 10://百度广告
                        loadBaiduAd();
                        break;
                    case 15://360广告
                        load360Ad();
                        break;
                    // Other values, such as 6 or a low skip_type reached through an empty image,
                    // start no loader, so only the timeout below leaves the splash.
                    default:
                        break;
                }
                // 广告超时后进入首页
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, AdOutTime);
                return true;
            } else
                return false;
        } else {
            loadImgAd();
            return true;
        }
    }

    /**
     * Tap handler for the start image; it does nothing when startPage is null, when skip_type is
     * 5, when skip_type is 0 or below, or when content is empty.
     */
    public void onClick() {
        if (startPage == null) return;
        if (startPage.skip_type != 5) {
            if (startPage.skip_type > 0 && !TextUtils.isEmpty(startPage.content)) {
                // When HOME_AD is set, the target built by PublicIntent is opened directly, and
                // the splash finishes even when no intent comes back.
                if (activity.HOME_AD) {
                    Intent intent = PublicIntent.intentTo(activity, startPage.skip_type, startPage.content, startPage.title);
                    if (intent != null) {
                        // Disabling the image blocks further taps while the next screen opens.
                        activity.activity_splash_im.setEnabled(false);
                        activity.startActivity(intent);
                    }
                    activity.finish();
                } else {
                    // If a push target is already stored, the tap is ignored, so repeated taps do
                    // not store a second one.
                    if (PushBeanManager.getInstance().getPushManager() != null) {
                        return;
                    }
                    activity.activity_splash_im.setEnabled(false);
                    // Otherwise the target is stored in PushBeanManager, MainActivity is started
                    // with isDefaultOpen, and isJump is set on the activity.
                    PushBeanManager.getInstance().setPushManager(startPage.title, startPage.content, String.valueOf(startPage.skip_type));
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    intent.putExtra("isDefaultOpen", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
                    activity.isJump = true;
                }
            }
        }
    }

    public void onDestroy() {

    }

    /**
     * Removing both message types and dropping the handler stops the countdown and the fallback
     * from calling gotoMainActivity later; the null checks on handler elsewhere depend on this.
     */
    public void finish() {
        if (null != handler) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }

    /**
     * Reads wake-up parameters from a new launching intent through the same adapter used at
     * startup.
     */
    public void onNewIntent(Intent intent) {
        OpenInstall.getWakeUp(intent, appWakeUpAdapter);
    }

    /**
     * Starts the OpenInstall lookup, then asks for phone-state and storage permissions only if
     * either one is missing. A denial, or a pair that is already granted, continues with Next("",
     * null); a grant continues only when all requested permissions were granted.
     */
    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface updateAppInterface) {
        initOpenInstall(activity.isFirst);
        if (!XXPermissions.isGranted(activity, Permission.READ_PHONE_STATE)
                || !XXPermissions.isGranted(activity, Permission.WRITE_EXTERNAL_STORAGE)) {
            XXPermissions.with(activity).permission(Permission.WRITE_EXTERNAL_STORAGE).permission(Permission.READ_PHONE_STATE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // IsShowAccessPermission being false means the access dialog was accepted
                    // earlier, and only then is initJiGuang run here.
                    if (!ShareUitls.getBoolean(activity, "IsShowAccessPermission", true)) {
                        BWNApplication.applicationContext.initJiGuang();
                    }
                    if (all) {
                        updateAppInterface.Next("", null);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    updateAppInterface.Next("", null);
                }
            });
        } else {
            updateAppInterface.Next("", null);
        }
    }

    public void setStartPage(PublicIntent startPage) {
        // Records that a start page is in use; skipText is loaded here because both the countdown
        // and loadImgAd read it.
        ShareUitls.putBoolean(activity, "USE_AD_HOME", true);
        this.startPage = startPage;
        skipText = LanguageUtil.getString(activity, R.string.splashactivity_skip);
    }

    /**
     * IsShowAccessPermission defaults to true, so the first run shows AuthorityDialogFragment and
     * then AccessPermission. Accepting clears the flag and calls initSdk; refusing leaves the flag
     * set, so the dialogs return on the next launch. Both answers, and a flag that is already
     * cleared, go on to requestReadPhoneState.
     */
    public void showAccessDialog(UpdateApp.UpdateAppInterface next) {
        if (ShareUitls.getBoolean(activity, "IsShowAccessPermission", true)) {
            // Posting to the layout defers showing the dialog to a later pass of the main thread's
            // queue instead of running it inside the current call.
            adSplashLayout.post(() -> {
                AuthorityDialogFragment au = new AuthorityDialogFragment(activity, () -> {
                    //显示权限弹窗
                    AccessPermission permission = new AccessPermission(activity, new AccessPermission.AccessCommit() {


                        @Override
                        public void refuse() {
                            requestReadPhoneState(next);
                        }

                        @Override
                        public void success() {
                            ShareUitls.putBoolean(activity, "IsShowAccessPermission", false);
                            BWNApplication.applicationContext.initSdk();
                            requestReadPhoneState(next);
                        }
                    });
                    permission.show(activity.getSupportFragmentManager(), "AccessPermission");
                });
                au.show(activity.getSupportFragmentManager(), "AuthorityDialogFragment");
            });
        } else {
            requestReadPhoneState(next);
        }
    }

    /**
     * Reads invite_code from the OpenInstall JSON payload and stores it through UserUtils; a
     * payload that is not valid JSON is printed and ignored, and one without the key changes
     * nothing.
     */
    private void setAppData(AppData appData) {
        try {
            JSONObject json = new JSONObject(appData.getData());
            if (json.has("invite_code"))
                UserUtils.setOpenInstallValue(activity, json.getString("invite_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
