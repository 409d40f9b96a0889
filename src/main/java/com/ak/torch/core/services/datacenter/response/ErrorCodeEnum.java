/*
 * Pairs each data center failure with a numeric code from 1000 to 1005 and a short message, both
 * read through the getters.
 */
package com.ak.torch.core.services.datacenter.response;

/**
 * Error codes of the data center.
 */
public enum ErrorCodeEnum {
    UNKNOWN(1000, "unknown error"),
    KEY_EMPTY(1001, "key is empty"),
    VALUE_EMPTY(1002, "value is empty"),
    SAVE_FAILED(1003, "save failed"),
    /**
     * Reported when a value reaches the end of the chain without any interceptor accepting it.
     */
    NO_INTERCEPTOR_ERROR(1004, "no interceptor takes this value"),
    LIST_INDEX_ERROR(1005, "past the end of the interceptor list");

    private final int code;
    private final String value;

    ErrorCodeEnum(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
