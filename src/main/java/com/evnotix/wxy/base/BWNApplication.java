/*
 * Sets up the app process: in the main process only, it stores itself as the shared static
 * instance, installs a crash handler, builds the local object database, registers an activity
 * lifecycle listener and then starts third-party services. Those services start only when the
 * stored "IsShowAccessPermission" flag is false. Push registration feeds the device id it receives
 * into a server sync request. Other processes only get the WebView data-directory suffix set in
 * attachBaseContext. The class also holds app-wide state read elsewhere: the current activity, a
 * main-activity startup flag, the night-mode preference and cached Resources.
 */
package com.evnotix.wxy.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.SpeechUtility;
import com.lzx.starrysky.StarrySky;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.evnotix.wxy.MyObjectBox;
import com.evnotix.wxy.R;
import com.evnotix.wxy.constant.Constant;
import com.evnotix.wxy.eventbus.UseNightModeEvent;
import com.evnotix.wxy.net.OkHttp3;
import com.evnotix.wxy.net.ReaderParams;
import com.evnotix.wxy.net.ResultCallback;
import com.evnotix.wxy.ui.utils.Cockroach;
import com.evnotix.wxy.ui.utils.MyToash;
import com.evnotix.wxy.ui.utils.SplashActivityUtils;
import com.evnotix.wxy.utils.FileManager;
import com.evnotix.wxy.utils.ShareUitls;
import com.evnotix.wxy.utils.UserUtils;
import com.evnotix.wxy.utils.cache.ClearCacheManager;

import io.objectbox.BoxStore;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class BWNApplication extends Application {
    /**
     * Built in initApp, so it stays null in any process other than the main one.
     */
    private BoxStore boxStore;
    private Resources resources;
    private FragmentActivity activity;
    private boolean IsMainActivityStartUp;
    private ActivityLifecycleListener activityLifecycleListener;
    /**
     * Set only when onCreate runs in the main process, so other processes see null here unless
     * setApplicationContext is called.
     */
    public static BWNApplication applicationContext;

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Holds whichever activity a caller last set; nothing in this class clears it.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public ActivityLifecycleListener getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The name is looked up by pid; if it is not found the result is null, the comparison
        // fails and no initialization runs.
        String processName = getProcessName(this);
        String packageName = "com.evnotix.wxy";
        if (packageName.equals(processName)) {
            applicationContext = this;
            initApp();
        }
    }

    /***
     * initApp: 初始化app相关内容
     */
    public void initApp() {
        Cockroach.install((thread, throwable) -> MyToash.Log("app_throwable", throwable.getMessage()));
        // One-time step: the first start with this flag unset clears the database cache and then
        // sets the flag so later starts skip it. It runs before the store below is built.
        if (!ShareUitls.getBoolean(this, "11.0.2", false)) {
            ClearCacheManager.clearObjectBoxAllCache(applicationContext);
            ShareUitls.putBoolean(this, "11.0.2", true);
        }
        boxStore = MyObjectBox.builder().androidContext(applicationContext).build();
        activityLifecycleListener = new ActivityLifecycleListener();
        // The listener is created only here, which is why the memory callbacks check it for null
        // before forwarding.
        registerActivityLifecycleCallbacks(activityLifecycleListener);
        // 初始化所有第三方sdk
        initSdk();
    }

    /***
     * initSdk:初始化相关第三方sdk
     */
    public void initSdk() {
        // With the default of true nothing starts here; the SDKs load only once the flag has been
        // stored as false, and the method is public so it can be called again at that point.
        if (!ShareUitls.getBoolean(this, "IsShowAccessPermission", true)) {
            XXPermissions.setDebugMode(false);
            XXPermissions.setScopedStorage(true);
            // The speech service is keyed by the app id read from string resources.
            SpeechUtility.createUtility(this, "appid=" + getMyResources().getString(R.string.KDXF_APPID));
            initUM();
            // Its success callback saves the push device id and sends it to the server.
            initCloudChannel(this);
            initStarrySky();
            SplashActivityUtils.initAdSdk(this);
            initJiGuang();
        }
    }

    /***
     * initStarrySky:初始化相关音频sdk
     */
    private void initStarrySky() {
        // No connection to the playback service is made at init (connService false); played audio
        // is cached in the audio folder under the SD card root.
        StarrySky
                .init(BWNApplication.applicationContext) // 初始化
                .setDebug(false) // Debug,是否开启日志
                .connService(false) // 初始化成功后是否立即与服务建立连接（绑定服务）
                .setNotificationSwitch(false)
                .setOpenCache(true)
                .setCacheDestFileDir(FileManager.getSDCardRoot() + "/audio/")
                .apply();
    }

    /***
     * initUM:友盟sdk 相关初始化
     */
    private void initUM() {
        UMConfigure.init(this, getMyResources().getString(R.string.UMENG), UserUtils.getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Each share platform is set up only when its Constant switch is on, and both use the same
        // file provider authority for sharing files.
        if (Constant.isUseWeChat(this)) {
            PlatformConfig.setWeixin(getMyResources().getString(R.string.WEIXIN_APPID), getString(R.string.WEIXIN_SECRET));
            PlatformConfig.setWXFileProvider("com.evnotix.wxy.fileprovider");
        }
        if (Constant.isUseQQ(this)) {
            PlatformConfig.setQQZone(getMyResources().getString(R.string.QQ_APPID), getMyResources().getString(R.string.QQ_SECRET));
            PlatformConfig.setQQFileProvider("com.evnotix.wxy.fileprovider");
        }
    }

    public void initJiGuang() {
        // Skips the work when the SDK reports an earlier successful init, so repeated calls do not
        // initialize it again.
        if (!JVerificationInterface.isInitSuccess()) {
            JVerificationInterface.setDebugMode(false);
            JVerificationInterface.init(this, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String content) {

                }
            });
        }
    }


    /***
     * @param applicationContext: 设置上下文
     ***/
    public static void setApplicationContext(BWNApplication applicationContext) {
        BWNApplication.applicationContext = applicationContext;
    }


    /**
     * 设置应用夜间模式
     */
    public boolean setUseNightMode() {
        // Flips the stored value: for example false becomes true, which is saved, posted to
        // EventBus subscribers in a UseNightModeEvent, and returned.
        boolean useNightMode = !ShareUitls.getBoolean(this, "UseNightMode", false);
        ShareUitls.putBoolean(this, "UseNightMode", useNightMode);
        EventBus.getDefault().post(new UseNightModeEvent(useNightMode));
        return useNightMode;
    }

    /**
     * 当前应用是否 开启了 夜间模式
     */
    public boolean isUseNightMode() {
        return ShareUitls.getBoolean(this, "UseNightMode", false);
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    public void setBoxStore(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    public Resources getMyResources() {
        // Fetched on first use and cached, so later calls return the same object.
        if (resources == null) {
            resources = getResources();
        }
        return resources;
    }

    public boolean isMainActivityStartUp() {
        return IsMainActivityStartUp;
    }

    public void setMainActivityStartUp(boolean mainActivityStartUp) {
        IsMainActivityStartUp = mainActivityStartUp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Since Android P, WebView may not share its data directory across processes. Each
        // non-main process gets a suffix named after itself, and this must run before any WebView
        // is created in that process. The platform names the process, since the running-process
        // list may lack it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!"com.evnotix.wxy".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }


    /**
     * 获取进程号对应的进程名
     *
     * @param context
     * @return 进程名
     */
    public String getProcessName(Context context) {
        // Returns null for a null context, when the system gives no process list, or when no entry
        // matches this pid.
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 只有主进程初始化了生命周期监听
        if (applicationContext != null && applicationContext.getActivityLifecycleListener() != null) {
            applicationContext.getActivityLifecycleListener().onLowMemory();
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on under the same main-process check as onLowMemory.
        if (applicationContext != null && applicationContext.getActivityLifecycleListener() != null) {
            applicationContext.getActivityLifecycleListener().onTrimMemory(level);
        }
    }

    /***
     * initCloudChannel: 阿里云推送相关初始化
     * @param applicationContext: 上下文
     ***/
    private void initCloudChannel(final Context applicationContext) {
        PushServiceFactory.init(BWNApplication.this);
        // The channel is created before registering because from Android 8.0 a notification must
        // belong to a channel to be shown.
        createNotificationChannel();
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                MyToash.Log("initCloudChannel", response);
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                // The id is saved under PUSH_TOKEN before the empty check, so syncDeviceID(null)
                // can reuse it later.
                ShareUitls.putString(BWNApplication.this, "PUSH_TOKEN", deviceId);
                if (!TextUtils.isEmpty(deviceId)) {
                    syncDeviceID(deviceId);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                MyToash.Log("initCloudChannel", errorCode + "---" + errorMessage);
            }
        });

    }

    public void syncDeviceID(String id) {
        // A null id means use the saved token: after registration saved "abc", syncDeviceID(null)
        // posts device_id "abc". An empty id, passed or saved, stops here and sends no request.
        if (id == null) {
            id = ShareUitls.getString(BWNApplication.this, "PUSH_TOKEN", "");
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MyToash.Log("PUSH_TOKEN", id);
        ReaderParams params = new ReaderParams(BWNApplication.this.getBaseContext());
        params.putExtraParams("device_id", id);
        // Sends the id asynchronously to /user/sync-device inside the JSON body that ReaderParams
        // builds.
        OkHttp3.getInstance(getBaseContext()).postAsyncHttp("/user/sync-device", params.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(final String response) {

            }
        });
    }


    // 创建通知渠道
    private void createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel id is the package name; creating a channel whose id already exists keeps
            // its settings apart from name and description.
            NotificationChannel mChannel = new NotificationChannel("com.evnotix.wxy", "mChannel", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("notification");//给NotificationChannel设置描述
            mChannel.enableLights(true);//是否显示通知指示灯
            mChannel.setLightColor(Color.GREEN); //设置通知指示灯颜色
            mChannel.enableVibration(true); //是否使用振动
            // Values alternate off and on in milliseconds: start at once, vibrate 180, pause 80,
            // vibrate 120.
            mChannel.setVibrationPattern(new long[]{0, 180, 80, 120});//设置震动的频率
            //给通知管理器设置此通知渠道
            mNotificationManager.createNotificationChannel(mChannel);

        }
    }
}
