/*
 * Periodically asks a remote endpoint for SDK configuration, using a single-process task that
 * schedule() registers with the task service. Each hookRun first checks isOverTime. When it is
 * false, no request is made and ShellTaskRegistrar.register() is called straight away. When it is
 * true, singleRun posts a JSON description of the app, SDK and device, and ProfileRequestListener
 * handles the reply. The listener writes the returned data array to the config file and registers
 * shell tasks, or calls cleanTiemLock when the request fails or throws.
 */
package com.ak.torch.scheduled;

import android.text.TextUtils;

import com.ak.torch.base.config.SDKConfig;
import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.net.AkBaseRequestProperty;
import com.ak.torch.base.net.AkHttpBase;
import com.ak.torch.base.net.AkHttpPost;
import com.ak.torch.base.task.AkTaskService;
import com.ak.torch.base.task.SingleProcessInvokeTask;
import com.ak.torch.base.util.AkDeviceUtils;
import com.ak.torch.base.util.AkJSONUtil;
import com.ak.torch.base.util.AkPackageUtil;
import com.ak.torch.base.util.AkScreenUtil;
import com.ak.torch.base.util.AkTimeUtils;
import com.ak.torch.base.util.NetWorkUtils;
import com.ak.torch.shell.ShellTaskRegistrar;
import com.lucan.ajtools.annotations.AJDebug;

import org.json.JSONObject;

/**
 * 远程配置拉取
 */
public final class ProfileConfigTask extends SingleProcessInvokeTask {

    @AJDebug
    private ProfileConfigTask() {
        // Passes the task name and 1,800,000 ms (30 minutes) to the base class.
        super("profile_task", 30 * 60 * 1000L);
        AkLogUtils.debug("配置文件：----------计时器启动,现在执行一次-debug，900000毫秒后继续执行---------------");
        AkLogUtils.dev("配置文件：----------计时器启动,现在执行一次，900000毫秒后继续执行---------------");
        // Runs repeat every 900,000 ms (15 minutes), the figure the log lines above print; a count
        // of Integer.MAX_VALUE makes the number of repetitions effectively unlimited.
        setIntervalTime(900000L);
        setCount(Integer.MAX_VALUE);
    }

    public static void schedule() {
        AkTaskService.getInstance().register(new ProfileConfigTask());
    }

    @Override
    protected String getDir() {
        return SDKPath.getSingleProcessDir();
    }

    @Override
    protected void hookRun() {
        // When not over time, shell tasks are registered without sending a new request.
        if (!isOverTime()) {
            ShellTaskRegistrar.register();
            AkLogUtils.debug("singleRun OverTime False: " + " profile_task");
            return;
        }
        AkLogUtils.debug("singleRun OverTime True: " + "profile_task");
        singleRun();
    }

    @Override
    protected void singleRun() {
        String appKey = SDKConfig.APPKEY;
        // Without an app key no request is sent and no listener is attached, so neither the config
        // file nor the time lock is touched.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }

        AkLogUtils.dev("配置文件：开始获取");
        JSONObject sendJson = new JSONObject();
        // The request body holds fixed protocol, SDK and channel values plus live network, screen
        // and device readings; time is sent as a string of the current milliseconds.
        AkJSONUtil.safePut(sendJson, "pver", 1);
        AkJSONUtil.safePut(sendJson, "channelcode", SDKConfig.sChannelCode);
        AkJSONUtil.safePut(sendJson, "agappkey", appKey);
        AkJSONUtil.safePut(sendJson, "apppkg", ApplicationHelper.getAppPackageName());
        AkJSONUtil.safePut(sendJson, "appvint", AkPackageUtil.getAppVersionCode(ApplicationHelper.getAppPackageName()));
        AkJSONUtil.safePut(sendJson, "sdkv", "5.25");
        AkJSONUtil.safePut(sendJson, "sdkcorev", "3240");
        AkJSONUtil.safePut(sendJson, "os", 1);
        AkJSONUtil.safePut(sendJson, "net", NetWorkUtils.getNetworkType());
        AkJSONUtil.safePut(sendJson, "model", AkDeviceUtils.getModel());
        AkJSONUtil.safePut(sendJson, "channelid", 7);
        AkJSONUtil.safePut(sendJson, "fp", SDKConfig.getFingerprint());
        AkJSONUtil.safePut(sendJson, "time", String.valueOf(AkTimeUtils.getCurrentTimeMillis()));
        AkJSONUtil.safePut(sendJson, "dip", AkScreenUtil.getDeviceDensity());
        AkJSONUtil.safePut(sendJson, "sw", AkScreenUtil.getWidth());
        AkJSONUtil.safePut(sendJson, "sh", AkScreenUtil.getHeight());
        AkJSONUtil.safePut(sendJson, "so", AkScreenUtil.getOrientation());
        AkJSONUtil.safePut(sendJson, "osv", AkDeviceUtils.getSystemVersion());
        AkJSONUtil.safePut(sendJson, "appname", AkPackageUtil.getAppName(ApplicationHelper.getAppPackageName()));
        AkJSONUtil.safePut(sendJson, "brand", String.valueOf(AkDeviceUtils.getDeviceBrand()));
        AkJSONUtil.safePut(sendJson, "osvint", AkDeviceUtils.getSystemVersionInt());
        AkJSONUtil.safePut(sendJson, "oaid", AkDeviceUtils.getOAID());

        AkLogUtils.debug("TORCH_CONFIG  :" + sendJson.toString());

        // The listener receives this task so that its failure callbacks can call cleanTiemLock on
        // it.
        AkBaseRequestProperty requestProperty = new AkBaseRequestProperty("https://sdkrec.adsdk.example/appkey", sendJson.toString());
        AkHttpBase request = new AkHttpPost(requestProperty);

        request.setOnRequestListener(new ProfileRequestListener(this));
        request.start();
    }
}
