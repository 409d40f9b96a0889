/*
 * Immutable outcome of a data-center write, built only through the three static factories because
 * the constructor is private.
 */
package com.ak.torch.core.services.datacenter.response;

public final class Response {

    private final boolean isSuccess;

    private final int errCode;

    private final String errMsg;

    private final Throwable throwable;

    //异常返回
    public static Response error(Throwable e) {
        // Wraps an exception with the code of ErrorCodeEnum.UNKNOWN and an empty message, keeping
        // the cause for getThrowable.
        return new Response(false, ErrorCodeEnum.UNKNOWN.getCode(), "", e);
    }

    //错误码返回
    public static Response error(int errCode, String errMsg) {
        // Carries the caller's own code and message with a null throwable.
        return new Response(false, errCode, errMsg, null);
    }

    //成功返回
    public static Response success() {
        // Success means code 0, an empty message and a null throwable; an error built with code 0
        // would match on code, so isSuccess is what separates the two.
        return new Response(true, 0, "", null);
    }

    private Response(boolean isSuccess, int errCode, String errMsg, Throwable throwable) {
        this.isSuccess = isSuccess;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.throwable = throwable;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }

    public final int getErrCode() {
        return errCode;
    }

    public final String getErrMsg() {
        return errMsg;
    }

    public final Throwable getThrowable() {
        return throwable;
    }
}
