/*
 * Picks a source for the oaid and reports it to the listener stored by initOAID in a process-wide
 * singleton. When the MSA SDK class is present and the API level is at least 29, MiitHelper is
 * used and its result arrives in OnIdsAvalId; otherwise checkBrand tries a brand provider
 * directly. OnIdsAvalId falls back first to ConfCache's stored oaid, then to the brand path, and
 * reports an empty string only when neither applies. getHuaWeiOaid answers through onSuccuss or
 * onFail, while getMiOaid reports directly.
 */
package com.ak.torch.specialfun.oaid;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ak.torch.base.config.ConfCache;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.core.services.specialfun.listener.OnOaidUpdateListener;
import com.ak.torch.specialfun.oaid.huawei.HwOaidAidlUtil;
import com.ak.torch.specialfun.oaid.huawei.HwOaidCallback;
import com.miui.deviceid.IdentifierManager;

public class OAIDUtil implements AppIdsUpdater,HwOaidCallback {

    private OnOaidUpdateListener mListener;

    /**
     * The holder class delays creating the instance until getInstance is first called, relying on
     * class initialization for thread safety.
     */
    private static class SingletonHolder {
        static OAIDUtil instance = new OAIDUtil();
    }

    public static OAIDUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void initOAID(@NonNull OnOaidUpdateListener mListener) {
        // Stored before any provider is queried because every reporting path uses this field; a
        // later call overwrites it.
        this.mListener = mListener;

            if (!checkMSAExist()) {//检测msa sdk不存在，则适配华为。小米
                AkLogUtils.debug("OAIDUtil initOAID MSA SDK not exist");
                checkBrand();
                return;
            }

            if (!supportMSA()) {//系统版本不支持
                AkLogUtils.debug("OAIDUtil initOAID MSA SDK not support");
                checkBrand();
                return;
            }

            try {
                // Errors thrown while starting the SDK are only logged; no update is sent on that
                // path.
                new MiitHelper(this).getDeviceIds(ApplicationHelper.getAppContext());
            } catch (Throwable e) {
                AkLogUtils.debug("MSA Throwable:"+e.getMessage());
            }
    }

    /**
     * MSA的ids回调
     */
    @Override
    public void OnIdsAvalId(@NonNull String oaid) {
        // Fallback order is a fresh non-empty oaid, then ConfCache, then a brand provider; for
        // example, an empty MSA result with no cached value on a brand that matches neither check
        // ends in oaidUpdate("").
        if (!TextUtils.isEmpty(oaid)) {
            mListener.oaidUpdate(oaid);
            return;
        }

        if (!TextUtils.isEmpty(ConfCache.getOAID())) {
            mListener.oaidUpdate(ConfCache.getOAID());
            return;
        }

        // When checkBrand returns true, the brand method does the reporting, so no empty value is
        // sent here.
        if (!checkBrand()) {
            mListener.oaidUpdate("");
        }
    }

    /**
     * 检验MSA sdk真实存在
     */
    private boolean checkMSAExist() {
        // 检测MSA sdk真实存在
        try {
            // Loading the class by name tests whether the SDK is on the classpath without calling
            // its API.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            AkLogUtils.debug(e);
            return false;
        }
    }

    /**
     * 系统版本是否支持
     *
     * @return true 支持
     */
    private boolean supportMSA() {
        // Levels below 29 make initOAID skip MSA and go to checkBrand.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        return false;
    }

    /**
     * 品牌的oaid
     */
    private boolean checkBrand() {
        // Returns true once a brand matched and its lookup ran, whether or not that lookup yields
        // an oaid.
        if (isHuaWei()) {
            getHuaWeiOaid();
            return true;
        } else if (isMi()) {
            getMiOaid();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为华为
     */
    private boolean isHuaWei() {
        String bd = Build.BRAND;
        return bd.equalsIgnoreCase("Huawei") || bd.equalsIgnoreCase("Honor");
    }

    /**
     * 华为的oaid
     */
    private void getHuaWeiOaid() {
        try {
            // Probes for the AIDL interface class before binding; if it is missing or anything
            // throws, the exception is dropped and no update is sent.
            Class.forName("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            new HwOaidAidlUtil(ApplicationHelper.getAppContext()).getOaid(this);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onSuccuss(String oaid, boolean success) {
        // The success flag is ignored and the given oaid is forwarded unchanged.
        mListener.oaidUpdate(oaid);
    }

    @Override
    public void onFail(String message) {
        mListener.oaidUpdate("");
    }

    /**
     * 是否为小米
     */
    private boolean isMi() {
        String bd = Build.BRAND;
        return bd.equalsIgnoreCase("xiaomi");
    }

    /**
     * 小米的oaid
     */
    private void getMiOaid() {
        // 检测小米IdentifierManager真实存在
        boolean found = true;
        try {
            // The class probe keeps IdentifierManager from being touched when its class is absent.
            Class.forName("com.miui.deviceid.IdentifierManager");
        } catch (Throwable e) {
            found = false;
            AkLogUtils.debug(e);
        }

        if (found) {
            // If this is unsupported, nothing is reported; otherwise a null or empty oaid is
            // reported as "".
            if (IdentifierManager.isSupported()) {
                String oaid = IdentifierManager.getOAID(ApplicationHelper.getAppContext());
                if (TextUtils.isEmpty(oaid)) {
                    mListener.oaidUpdate("");
                } else {
                    mListener.oaidUpdate(oaid);
                }
            }
        }
    }

}
