/*
 * Names each failure the SDK reports to a host with a fixed numeric code, a short message and a
 * longer English description. The codes fall in groups by thousands: 1xxx for setup, 3xxx for a
 * response that arrived but cannot be used, 4xxx for showing an ad and 5xxx for an app download,
 * with UNKNOWN as the catch-all.
 */
package com.qihoo.ak.constants;

/**
 * Error codes handed to the load listeners and to the download callbacks. REQUEST_ERROR is a base:
 * an HTTP failure reports it plus the status code.
 */
public enum AdErrorCode {
    /**
     * -1 lies outside all of the grouped ranges, so a caller can tell this fallback apart from any
     * specific failure.
     */
    UNKNOWN(-1, "未知错误", "unknown error"),
    INIT_MISS(1001, "SDK未初始化", "AkSDK.init must be called before loading an ad"),
    INIT_ONLY_ONCE(1002, "SDK只能初始化一次", "AkSDK.init applies only its first call"),
    /**
     * Reported as this base plus the HTTP status, so a 404 answer arrives as 20000 + 404 = 20404.
     */
    REQUEST_ERROR(20000, "请求失败", "the ad request could not be built or sent"),
    REQUEST_SUCCESS_BUT_DECRYPT_FAILURE(3001, "数据解密失败", "the ad response could not be decrypted or read"),
    REQUEST_SUCCESS_BUT_RESPONSE_FAILURE(3002, "请求出错", "the ad server answered with an errno"),
    REQUEST_SUCCESS_BUT_RESPONSE_JSON_ILLEGAL(3003, "数据格式错误", "the ad response has no ads list"),
    AD_EMPTY(3004, "广告数据为空", "no ad was returned"),
    SPLASH_NO_ACTIVITY(4001, "Activity为空", "the splash ad needs an activity"),
    SPLASH_NO_VIEW_GROUP(4002, "ViewGroup为空", "the splash ad needs a container"),
    SPLASH_NO_CACHE(4003, "素材未缓存", "the splash video is not cached yet"),
    SPLASH_RES_ERROR(4004, "素材加载失败", "the splash image could not be loaded"),
    INTERSTITIAL_CONTENT_IMG_EMPTY(4005, "插屏内容图为空", "the interstitial ad has no content image"),
    AD_SHOW_ONCE(4006, "广告只能展示一次", "an ad is shown only once"),
    EXPRESS_RENDER_FAILED(4007, "模板渲染失败", "the express ad could not be rendered"),
    /**
     * The 5xxx group is what the download callbacks receive.
     */
    DOWNLOAD_TASK_URL_INVALID(5001, "下载地址无效", "the download url is not a network url"),
    DOWNLOAD_TASK_DB_INSTALL(5002, "下载记录写入失败", "the download could not be recorded"),
    DOWNLOAD_TASK_FAILED_HTTP(5003, "下载请求失败", "the download server answered with an error"),
    DOWNLOAD_TASK_FAILED_RENAME(5004, "下载文件重命名失败", "the finished file could not be renamed"),
    DOWNLOAD_TASK_FAILED_find_FILE(5005, "下载文件不存在", "the downloaded file is missing"),
    DOWNLOAD_TASK_FAILED_WRITE(5006, "下载文件写入失败", "the download could not be written"),
    DOWNLOAD_TASK_FAILED_CREATE_FILE_DIR(5007, "下载目录创建失败", "the download directory could not be created"),
    DOWNLOAD_TASK_FAILED_MD5(5008, "下载文件校验失败", "the downloaded file fails its MD5 check");

    /**
     * Fixed at construction, so each constant keeps one code for the whole run.
     */
    private final int code;
    private final String message;
    private final String description;

    /**
     * The message is the short text; the description is the longer explanation.
     */
    AdErrorCode(int code, String message, String description) {
        this.code = code;
        this.message = message;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }
}
