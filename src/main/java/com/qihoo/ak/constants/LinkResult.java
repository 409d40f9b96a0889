package com.qihoo.ak.constants;

/**
 * Outcome of a request or a link attempt: its kind, a code, a message and the data on success.
 */
public class LinkResult<T> {
    public LinkKind kind;
    public int code;
    public String message;
    public T data;

    public enum LinkKind {
        SUCCESS, FAILURE
    }
}
