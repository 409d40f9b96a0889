package com.qihoo.ak.info;

import org.json.JSONArray;

/**
 * The show types a unified request accepts (10 large image, 11 small image, 12 image group,
 * 13 video), sent as "adinfo_type".
 */
public final class AdInfoType {
    private final JSONArray types = new JSONArray();

    public AdInfoType(int... showTypes) {
        for (int type : showTypes) {
            types.put(type);
        }
    }

    public Object getAdInfoTypes() {
        return types;
    }
}
