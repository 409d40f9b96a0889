/*
 * Wraps one mediated ad's raw source object as a unified adapter. It turns subclass-supplied
 * fields such as title, images and sizes into a JSON content object, and builds the tracking bean
 * from the request info. getAdContent and getTkBean cache their results in fields, so each is
 * built at most once per instance. getTkBean calls getAdContent, and BaseAdapter.isDataComplete
 * calls getTkBean, so the first completeness check triggers both builds. The request info held by
 * BaseAdapter supplies the source ids, the torch space id, the strategy ext and the template.
 */
package com.ak.torch.core.services.adplaforms.mediation.adapter;

import androidx.annotation.NonNull;

import com.ak.torch.base.bean.ReqInfo;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.util.AkJSONUtil;
import com.ak.torch.core.services.adplaforms.ad.IUnifiedAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractUnifiedAdapterImpl extends BaseAdapter implements IUnifiedAdapter {

    /**
     * Filled lazily by getAdContent; later calls return it unchanged, so subclass getters must
     * return final values before the first call.
     */
    protected JSONObject mAdContent;
    /**
     * Position in the response, passed with the request info to TkBean.buildTkBean.
     */
    private int mIndex;
    private final Object mAdData;

    public AbstractUnifiedAdapterImpl(Object data, @NonNull ReqInfo reqInfo, int index) {
        super(reqInfo);
        mIndex = index;
        mAdData = data;
    }

    @NonNull
    @Override
    public JSONObject getAdContent() {
        if (mAdContent == null) {
            mAdContent = new JSONObject();
            AkJSONUtil.safePut(mAdContent, "logo", getAdLogo());
            AkJSONUtil.safePut(mAdContent, "title", getTitle());
            AkJSONUtil.safePut(mAdContent, "desc", getDescription());
            AkJSONUtil.safePut(mAdContent, "contentimg", getContentImg());
            AkJSONUtil.safePut(mAdContent, "btntext", getButtonText());
            AkJSONUtil.safePut(mAdContent, "ext_text", getAdSourceName());
            AkJSONUtil.safePut(mAdContent, "icon", getAdSourceIcon());
            AkJSONUtil.safePut(mAdContent, "w", getImageWidth());
            AkJSONUtil.safePut(mAdContent, "h", getImageHeight());
            JSONArray array = new JSONArray();
            List<String> imgs = getImageList();
            // A null or empty list still yields an empty "imgs" array, so the key is always
            // present.
            if (imgs != null && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    JSONObject json = new JSONObject();
                    // If the put fails for one URL, the error is logged and only that entry is
                    // skipped; the loop continues with the rest.
                    try {
                        json.put("url", imgs.get(i));
                        array.put(json);
                    } catch (Throwable throwable) {
                        AkLogUtils.error(throwable.toString());
                    }
                }
            }
            AkJSONUtil.safePut(mAdContent, "imgs", array);

        }
        return mAdContent;
    }

    @Override
    public Object getAdSourceData() {
        return mAdData;
    }

    @Override
    public int getAdSourceId() {
        // Returns -1 when the request info is missing and logs the adapter's class name at debug
        // level.
        if (isReqInfoNull(true)) return -1;
        return mReqInfo.getAdSourceInfo().getAdSourceId();
    }

    @NonNull
    @Override
    public String getAdSourceSpaceId() {
        if (isReqInfoNull(true)) return "";
        return mReqInfo.getAdSourceInfo().getAdSourceSpaceId();
    }

    @NonNull
    @Override
    public String getKey() {
        return getTkBean().getKey();
    }

    @Override
    public JSONObject getStrategyExt() {
        return mReqInfo.getPlSpace().ext;
    }

    @Override
    public int getTemplateId() {
        return mReqInfo.getPlSpace().template;
    }

    @NonNull
    @Override
    public TkBean getTkBean() {
        // Built only on the first call; false suppresses the null log because a missing bean is
        // expected at that point.
        if (isTkBeanNull(false)) {
            try {
                mTkBean = TkBean.buildTkBean(mReqInfo, getActionType(), mIndex);
            } catch (Throwable throwable) {
                // If building throws, a bean with null and -1 fields is used so the method still
                // returns non-null; ECPM and content are set on it as well.
                mTkBean = new TkBean(null, null, null, -1, -1, null, -1, "", -1);
            }
            mTkBean.setEcpm(getECPM());
            mTkBean.setAdContent(getAdContent());
        }
        return mTkBean;
    }

    @NonNull
    @Override
    public String getTorchAdSpaceId() {
        if (isReqInfoNull(true)) return "";
        return mReqInfo.getTorchAdSpaceInfo().getTorchAdSpaceId();
    }

    @Override
    public boolean hasVideo() {
        // True only when the subclass reports show mode 13.
        return getShowMode() == 13;
    }

}
