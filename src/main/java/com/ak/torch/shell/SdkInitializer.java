/*
 * Runs SDK start-up from a TorchAd.Builder. It applies test-mode settings, configures AkSystem and
 * the global SDKConfig fields, logs a context and manifest inspection, sets up the OAID and checks
 * ad sources. It then runs the tasks meant once per process and the optional self-check and
 * page-monitor modules. Everything except the once-only block runs again on every init call;
 * claimFirstInit makes the crash handler, log collector, battery, fingerprint and scheduled tasks
 * run only the first time. The enum also serves as the OAID listener passed to the OAID service.
 */
package com.ak.torch.shell;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ak.torch.base.config.ConfCache;
import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.testad.TestAdUtils;
import com.ak.torch.base.util.AkBattery;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.TorchIdUtil;
import com.ak.torch.core.listeners.PageInfoCollector;
import com.ak.torch.core.manager.AkSystem;
import com.ak.torch.core.services.adplaforms.base.IAdRequester;
import com.ak.torch.core.services.adplaforms.base.ICheckService;
import com.ak.torch.core.services.adplaforms.base.ISceneMonitor;
import com.ak.torch.core.services.adplaforms.base.ITorchPermissionService;
import com.ak.torch.core.services.specialfun.OaidService;
import com.ak.torch.core.services.specialfun.listener.OnOaidUpdateListener;
import com.ak.torch.scheduled.ProfileConfigTask;
import com.ak.torch.scheduled.StartAppTask;
import com.ak.torch.scheduled.CacheCleanTask;

/**
 * @introduce: SDK 初始化器
 */
public enum SdkInitializer implements OnOaidUpdateListener {

    /**
     * The single enum constant gives one initializer and one initialized flag.
     */
    INSTANCE;

    /**
     * Only claimFirstInit writes it, and it does so under the lock.
     */
    public boolean initialized = false;

    /**
     * @param builder {@link TorchAd.Builder}
     */
    public final void init(TorchAd.Builder builder) {
        // The test flag is set before the key is passed through TestAdUtils, and the key is read
        // into the local below only after that, so every later step uses the possibly replaced
        // key.
        TestAdUtils.INSTANCE.isTestAd(builder.isTestModel);
        builder.appKey = TestAdUtils.INSTANCE.appKey(builder.appKey);
        //初始化时，指定需要启用服务处理的种类
        AkSystem.init(17);
        //装载转换器
        AkSystem.addConverter(IAdRequester.class, new AdRequesterConverterImpl());
        //app 获取
        final Context context = builder.context;
        //appKey 获取
        final String appKey = builder.appKey;
        //debug 模式配置
        final boolean isDebugModel = builder.isDebugModel;
        // Logging is configured before the inspection report, so the report's debug output follows
        // this flag.
        AkLogUtils.setConfig(isDebugModel);
        // Stored with the same TorchIdUtil prefix that TorchAd.setMockStrategy applies to slot
        // ids.
        SDKConfig.APPKEY = TorchIdUtil.getTorchKeyWithPrefix(appKey);
        SDKConfig.isDebugModel = isDebugModel;
        // The context is stored before the manifest checks and the services below run.
        ApplicationHelper.setContext(context);

        /* for debug */
        StringBuilder stringBuilder = new StringBuilder()
                .append(" \n-------------------SDK Runtime inspection start-------------------\n");
        // A null context does not stop init; only the report notes it, and the manifest checks are
        // skipped.
        if (context == null) {
            stringBuilder.append("[devContext] null!\n");
        } else {
            stringBuilder.append("[devContext]").append(context)
                    .append("\n[devContext package Name]").append(context.getPackageName())
                    .append("\n[devContext private file dir]").append(context.getFilesDir()).append("\n");

            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                stringBuilder.append("[appContext] null!\n");
            } else {
                stringBuilder.append("[appContext]").append(appContext)
                        .append("\n[appContext package Name]").append(appContext.getPackageName())
                        .append("\n[appContext private file dir]").append(appContext.getFilesDir()).append("\n");
            }
            String torchProviderAuthority = AkPackageUtil.getProviderAuthoritiesFromManifest("com.ak.torch.shell.provider.TorchProvider",
                    ".torchadsdkprovider");
            stringBuilder.append("[TorchProvider Authorities]").append(torchProviderAuthority).append("\n");
            stringBuilder.append("[TorchActivity is reg]").append(AkPackageUtil.inspectActivityInManifest("com.ak.torch.shell.landingpage.TorchActivity")).append("\n");
        }
        AkLogUtils.debug(stringBuilder.append("-------------------SDK Runtime inspection end-------------------\n").toString());
        //加载oaid初始化模块
        ITorchPermissionService permissionService = (ITorchPermissionService) AkSystem.getService("torch_permission_settings");
        // Without a registered permission service the OAID is neither fetched nor set. If the
        // service allows it, the OAID service reports back through oaidUpdate; otherwise the
        // developer value from getDevOaid is set, which is empty by default in
        // AbstractTorchPermissionService.
        if (permissionService != null) {
            if (permissionService.sdkCanGetOaid()) {
                OaidService oaidService = (OaidService) AkSystem.getService("oaid_init");
                if (oaidService != null) {
                    oaidService.initOaid(this);
                }
            } else {
                AkDeviceUtils.setOAID(permissionService.getDevOaid());
            }
        }
        //广告源校验
        AdSourceChecker.getInstance();
        // Runs on every init and rebuilds AdSourceChecker.adSourceIds each time.
        AdSourceChecker.checkAdSources();
        // Returns true only on the first call in the process, so a second init logs "Repeated init
        // SDK" and skips this block.
        if (claimFirstInit()) {
            //初始化日志拦截模块
            AkLogUtils.debugMain("First init SDK");
            AkSystem.getMarkPointService().injectCrashHandler();
            AkSystem.getMarkPointService().injectLogCollector();
            //初始化电池等级监控
            AkBattery.getInstance();
            //获取指纹
            SDKConfig.getFingerprint();
            //配置策略
            ProfileConfigTask.schedule();
            //清除缓存
            CacheCleanTask.schedule();
            //启动任务
            StartAppTask.scheduleStart();
        } else {
            AkLogUtils.debugMain("Repeated init SDK");
        }
        // An empty key is only logged; the steps above have already run with it.
        if (TextUtils.isEmpty(builder.appKey)) {
            AkLogUtils.error("初始化失败，AppKey为空");
        }
        //自审查模块
        ICheckService checkService = (ICheckService) AkSystem.getService("self_check");
        // The self-check runs whatever allowCollection is set to.
        if (checkService != null) {
            checkService.init(builder.context);
        } else {
            AkLogUtils.debug("未集成自审模块");
        }
        //初始化页面监控模块
        if (!builder.allowCollection) {
            // With allowCollection false (the Builder default) the page monitor is never set up.
            return;
        }
        ISceneMonitor sceneMonitor = (ISceneMonitor) AkSystem.getService("scene_monitor");
        if (sceneMonitor != null) {
            sceneMonitor.init(new PageInfoCollector());
        } else {
            AkLogUtils.debug("未集成页面监控模块");
        }
    }

    @Override
    public final void oaidUpdate(
            @Nullable String oaid) {
        // Null or empty values are ignored, so an OAID set earlier is kept.
        if (!TextUtils.isEmpty(oaid)) {
            AkDeviceUtils.setOAID(oaid);
            //刷新缓存
            ConfCache.setOAID(oaid);
        }
    }
    /*****************************
     * 进程初始化标识
     ******************************/

    private synchronized boolean claimFirstInit() {
        // The method is synchronized, so among concurrent init calls exactly one sees true.
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }
}
