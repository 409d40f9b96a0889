/*
 * Builds the JSON list of creative sizes for an ad request. The Builder appends one {"w","h"}
 * object per call, and build wraps the Builder's own array, so sizes added to that Builder
 * afterwards also appear in the built AdSize.
 */
package com.qihoo.ak.info;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The creative sizes a request asks for, sent as "sizes": [{"w":..,"h":..}].
 */
public final class AdSize {
    private final JSONArray sizes;

    private AdSize(JSONArray sizes) {
        this.sizes = sizes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Object getAdSize() {
        return sizes;
    }

    public static final class Builder {
        private final JSONArray sizes = new JSONArray();

        /**
         * Sizes keep the order in which they are added, and duplicates are kept. A JSON error
         * skips only that size.
         */
        public Builder addAdSize(int width, int height) {
            try {
                sizes.put(new JSONObject().put("w", width).put("h", height));
            } catch (Exception ignored) {
            }
            return this;
        }

        public AdSize build() {
            return new AdSize(sizes);
        }
    }
}
