/*
 * Describes one ad slot for a request: a converted slot id plus an optional ad count, keywords,
 * page channel, sizes and info types. Setters and add methods return this, so calls can be
 * chained. The three list fields are JSONArrays created on first add, so their getters return null
 * until something has been added. The count stays -1 unless setAdNum is called.
 */
package com.ak.torch.base.bean;

import com.ak.torch.base.util.TorchIdUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorchAdSpace {
    private String mTorchAdSpaceId;
    private int mAdNum = -1;
    private JSONArray mKeyWorkds;
    private String mPageChannel;
    private JSONArray mSizes;
    private JSONArray mAdInfoTypes;

    public TorchAdSpace(String slotId) {
        // slotId is trimmed before conversion, so a null slotId throws NullPointerException;
        // setTorchAdSpaceId later stores its argument as given, without this conversion.
        mTorchAdSpaceId = TorchIdUtil.getTorchKeyWithPrefix(slotId.trim());
    }

    /**
     * Values are appended in order and repeats accumulate, e.g. calling with 1 and then with 2, 3
     * gives [1,2,3]; a null array leaves the list as it was.
     */
    public TorchAdSpace addAdInfoType(@TorchAdSpace.AdInfoType int... adInfoTypes) {
        if (adInfoTypes != null) {
            if (mAdInfoTypes == null) {
                mAdInfoTypes = new JSONArray();
            }
            for (int variable : adInfoTypes) {
                mAdInfoTypes.put(variable);
            }
        }
        return this;
    }

    /**
     * Each call appends one object, e.g. addAdSize(640, 100) adds {"w":640,"h":100}; if a put
     * throws JSONException it is swallowed and that size is not appended.
     */
    public TorchAdSpace addAdSize(int width, int height) {
        if (mSizes == null) {
            mSizes = new JSONArray();
        }
        JSONObject size = new JSONObject();
        try {
            size.put("w", width);
            size.put("h", height);
            mSizes.put(size);
        } catch (JSONException e) {
        }
        return this;
    }

    public JSONArray getAdInfoTypes() {
        return mAdInfoTypes;
    }

    public int getAdNum() {
        return mAdNum;
    }

    public JSONArray getKeyWorkds() {
        return mKeyWorkds;
    }

    public String getPageChannel() {
        return mPageChannel;
    }

    public JSONArray getSizes() {
        return mSizes;
    }

    public String getTorchAdSpaceId() {
        return mTorchAdSpaceId;
    }

    public TorchAdSpace setAdNum(int adNum) {
        mAdNum = adNum;
        return this;
    }

    /**
     * Despite the set prefix, keywords are appended to any already present rather than replacing
     * them.
     */
    public TorchAdSpace setKeyWords(String... keyWords) {
        if (keyWords != null) {
            if (mKeyWorkds == null) {
                mKeyWorkds = new JSONArray();
            }
            for (String keyWord : keyWords) {
                mKeyWorkds.put(keyWord);
            }
        }
        return this;
    }

    public TorchAdSpace setPageChannel(String pageChannel) {
        mPageChannel = pageChannel;
        return this;
    }

    public void setTorchAdSpaceId(String torchAdSpaceId) {
        mTorchAdSpaceId = torchAdSpaceId;
    }

    @Override
    public String toString() {
        return "TorchAdSpace{mTorchAdSpaceId=\'" + mTorchAdSpaceId + '\'' +
                ", mAdNum=" + mAdNum +
                ", mKeyWorkds=" + mKeyWorkds +
                ", mPageChannel=\'" + mPageChannel + '\'' +
                ", mSizes=" + mSizes +
                ", mAdInfoTypes=" + mAdInfoTypes +
                '}';
    }

    /**
     * Typedef for the values passed to addAdInfoType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdInfoType {
    }
}
