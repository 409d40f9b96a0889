/*
 * Handles the reply to the configuration POST sent by ProfileConfigTask. The data array is written
 * to the torch config file, and shell tasks are registered, only for an HTTP 200 body whose JSON
 * has code 0 and a data array. Exceptions and failed requests call cleanTiemLock on the owning
 * task. Other non-success outcomes are only logged, and retry callbacks do nothing.
 */
package com.ak.torch.scheduled;

import com.ak.torch.base.config.SDKPath;
import com.ak.torch.base.io.AkFileUtils;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.net.AkHttpBase;
import com.ak.torch.base.net.AkOnRequestListener;
import com.ak.torch.shell.ShellTaskRegistrar;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProfileRequestListener implements AkOnRequestListener {

    private ProfileConfigTask profileTask;

    ProfileRequestListener(ProfileConfigTask profileTask) {
        this.profileTask = profileTask;
    }


    @Override
    public void OnRequestListenerRetry(AkHttpBase request, int retryCount, int code) {

    }

    @Override
    public void OnRequestListenerException(AkHttpBase request, Throwable cause, String msg) {
        profileTask.cleanTiemLock();
        AkLogUtils.debug("配置文件" + msg);
    }

    @Override
    public void OnRequestListenerFailed(AkHttpBase request, int stateCode) {
        profileTask.cleanTiemLock();
        AkLogUtils.debug("配置文件：stateCode：" + stateCode);
    }

    @Override
    public void OnRequestListenerSuccess(AkHttpBase request, int stateCode, byte[] data) {
        if (stateCode == HttpURLConnection.HTTP_OK) {
            try {
                // Decoded with the platform's default charset.
                String dataStr = new String(data);
                AkLogUtils.debug("配置文件data：" + dataStr);
                AkLogUtils.dev("配置文件data：" + dataStr);
                JSONObject jsonObject = new JSONObject(dataStr);
                // optInt returns 0 when code is absent, so a body without it is treated as
                // success.
                int errorCode = jsonObject.optInt("code");
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (errorCode == 0) {
                    if (jsonArray != null) {
                        try {
                            // A write failure is caught and printed, and the register() call below
                            // still runs.
                            AkFileUtils.writeStringToFile(new File(SDKPath.getTorchConfigDFile()), jsonArray.toString(), false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }

                        ShellTaskRegistrar.register();
                    } else {
                        AkLogUtils.debug("配置文件 data 为 null");
                    }
                } else {
                    AkLogUtils.dev("配置文件：errorCode：" + errorCode);
                }
            } catch (JSONException e) {
                AkLogUtils.dev(e);
                AkLogUtils.dev("配置文件：数据解析异常");
                AkLogUtils.debug("配置文件数据解析异常");
            }
        } else {
            AkLogUtils.dev("配置文件：stateCode" + stateCode);
            AkLogUtils.debug("配置文件数据解析异常");
        }
    }
}
