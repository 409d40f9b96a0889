/*
 * Builds an ad request for one ad space, encrypts it, and decodes the reply. buildBody gathers
 * device, app and space details into one JSON object. The base class wraps that body with the URL
 * and timeouts, and createRequest then adds an m2id cookie and appends the AES key, RSA-encrypted,
 * as the skey URL parameter. It also gzips, zero-pads, AES-CBC-encrypts and Base64-encodes the
 * body. parseResponse decrypts the reply with the same cached key, so it must run on the instance
 * that created the request, and it turns the ads array into a LinkResult.
 */
package com.qihoo.ak.request;

import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.ad.parser.AdJsonParser;
import com.qihoo.ak.constants.AdErrorCode;
import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.factory.SdkConfig;
import com.qihoo.ak.factory.permission.PermissionManager;
import com.qihoo.ak.info.AdInfoType;
import com.qihoo.ak.info.AdSize;
import com.qihoo.ak.click.miniprogram.WxMiniProgramHelper;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AdInfoUtils;
import com.qihoo.ak.utils.AesKeyUtils;
import com.qihoo.ak.utils.AppInfo;
import com.qihoo.ak.utils.CryptoUtils;
import com.qihoo.ak.utils.DateFormatter;
import com.qihoo.ak.utils.DeviceInfoUtils;
import com.qihoo.ak.utils.HashUtils;
import com.qihoo.ak.utils.IoUtils;
import com.qihoo.ak.utils.JsonUtils;
import com.qihoo.ak.utils.LocationUtils;
import com.qihoo.ak.utils.NetType;
import com.qihoo.ak.utils.ScreenInfo;
import com.qihoo.ak.download.DownloaderConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求
 *
 */
public final class AdRequest extends BaseRequest {

    private final String baseUrl;
    private final String adSpaceId;
    private final int adType;
    private final int adNum;
    private final AdSize adSize;
    private final AdInfoType adInfoType;
    private final int channelId;
    /**
     * Sent as the "secure" field, 1 when true and 0 when false.
     */
    private final boolean secure;
    private final boolean test;
    private final String appChannel;
    /**
     * The three test overrides are only read by getUrl, and only when test is true.
     */
    private final int testAdNum;
    private final int testAdType;
    private final String testAdSize;
    private final int readTimeout;
    private final int connectTimeout;
    /**
     * Lazily computed user id; it stays empty until obtainUid succeeds.
     */
    private String imeiUid = "";
    /**
     * One AES key per instance, shared by createRequest for encryption and parseResponse for
     * decryption.
     */
    private byte[] cachedKey;

    public AdRequest(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.adSpaceId = builder.adSpaceId;
        this.adType = builder.adType;
        this.adNum = builder.adNum;
        this.adSize = builder.adSize;
        this.adInfoType = builder.adInfoType;
        this.channelId = builder.channelId;
        this.appChannel = builder.appChannel;
        this.secure = builder.secure;
        this.test = builder.test;
        this.testAdNum = builder.testAdNum;
        this.testAdType = builder.testAdType;
        this.testAdSize = builder.testAdSize;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    /**
     * Computes the MD5 of IMEI, package name and the context's hashCode concatenated, then caches
     * it. If any step throws, the field stays empty and the next call tries again.
     */
    private String obtainUid() {
        if (TextUtils.isEmpty(imeiUid)) {
            try {
                String imei = PermissionManager.INSTANCE.getImei();
                String packageName = AppContext.getContext().getApplicationInfo().packageName;
                int hash = AppContext.getContext().hashCode();
                String raw = imei + packageName + hash;
                imeiUid = HashUtils.md5(raw);
            } catch (Exception e) {
                Logger.devException(e);
            }
        }
        return imeiUid;
    }

    /**
     * Generates the key on first use and then always returns the same array, so the reply can be
     * decrypted with the key the server received.
     */
    private byte[] obtainKey() {
        if (cachedKey == null) {
            cachedKey = AesKeyUtils.generateAesKey();
        }
        return cachedKey;
    }

    @Override
    public String getUrl() {
        // The base URL must already carry a query string, because parameters are appended with
        // '&'. For example, "…?a=1" with test type 2, number 3 and size "640x100" becomes
        // "…?a=1&ad_type=2&ad_num=3&ad_size=640x100".
        StringBuilder result = new StringBuilder(baseUrl);
        if (test) {
            result.append("&ad_type=").append(testAdType);
            result.append("&ad_num=").append(testAdNum);
            result.append("&ad_size=").append(testAdSize);
        }
        return result.toString();
    }

    @Override
    public byte[] buildBody() {
        // Stays empty unless every step succeeds, so any exception yields a zero-length body
        // rather than partial JSON.
        byte[] body = new byte[0];

        try {
            JSONObject object = new JSONObject();
            object.put("pver", 4);
            object.put("sdkv", "1.2");
            object.put("sdkcorev", "9");
            object.put("channelid", channelId);
            object.put("os", 1);
            object.put("osv", DeviceInfoUtils.getOsVersion());
            object.put("osvint", DeviceInfoUtils.getSdkInt());
            object.put("model", DeviceInfoUtils.getModel());
            object.put("sw", ScreenInfo.getScreenWidth());
            object.put("sh", ScreenInfo.getScreenHeight());
            object.put("dip", ScreenInfo.getDensity());
            object.put("brand", String.valueOf(DeviceInfoUtils.getBrand()));
            object.put("m2id", SdkConfig.INSTANCE.getM2Id());
            object.put("secure", secure ? 1 : 0);
            PermissionManager manager = PermissionManager.INSTANCE;
            object.put("imei", manager.getImei());

            // Without the Wi-Fi-state capability, coordinates come from PermissionManager's
            // location. Otherwise the LocationUtils strings are parsed, and a non-numeric string
            // throws into the catch below, leaving the body empty.
            double lon = !manager.isCanUseWifiState() ? manager.getLocation().getLongitude() : Double.parseDouble(LocationUtils.getInstance().getLongitude());
            double lat = !manager.isCanUseWifiState() ? manager.getLocation().getLatitude() : Double.parseDouble(LocationUtils.getInstance().getLatitude());
            object.put("lon", lon);
            object.put("lat", lat);
            object.put("carrier", DeviceInfoUtils.getOperator());
            object.put("so", ScreenInfo.getScreenOrientation());
            // Reports network type 0 whenever the Wi-Fi-state capability is unavailable.
            object.put("net", !manager.isCanUseWifiState() ? 0 : NetType.getType());
            object.put("time", String.valueOf(DateFormatter.currentTime()));

            object.put("appv", AppInfo.getVersionName(AppContext.getContext().getPackageName()));
            object.put("appvint", AppInfo.getVersionCode(AppContext.getContext().getPackageName()));
            object.put("appname", AppInfo.getAppName(AppContext.getContext().getPackageName()));
            object.put("apppkg", AppContext.getContext().getPackageName());
            // The channel key is omitted entirely for a null or empty channel.
            if (!TextUtils.isEmpty(appChannel)) {
                object.put("appchannel", appChannel);
            }

            object.put("istest", test ? 1 : 0);
            object.put("adtype", adType);

            // The spaces array always holds exactly one entry. adnum is included only when
            // positive, and sizes and adinfo_type only when set on the builder.
            JSONArray spaces = new JSONArray();
            JSONObject spaceObject = new JSONObject();
            JsonUtils.put(spaceObject, "adspaceid", adSpaceId);
            if (adNum > 0) {
                JsonUtils.put(spaceObject, "adnum", adNum);
            }

            if (adSize != null) {
                JsonUtils.put(spaceObject, "sizes", adSize.getAdSize());
            }
            if (adInfoType != null) {
                JsonUtils.put(spaceObject, "adinfo_type", adInfoType.getAdInfoTypes());
            }

            spaces.put(spaceObject);
            object.put("spaces", spaces);
            // May be an empty string if the uid could not be computed.
            object.put("uid", obtainUid());
            object.put("reqtype", 2);
            object.put("wxminiprog", WxMiniProgramHelper.isAvailable() ? 1 : 0);
            object.put("oaid", PermissionManager.INSTANCE.getOaid());
            object.putOpt("precise", 0);

            Logger.debug(object.toString());
            body = object.toString().getBytes("UTF-8");
        } catch (Exception e) {
            Logger.devException(e);
        }

        return body;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public DownloaderConfig createRequest() {
        // The base class has already called getUrl and buildBody; this method rewrites that
        // config's URL and body in place.
        DownloaderConfig config = super.createRequest();
        config.setCookie("m2id=" + SdkConfig.INSTANCE.getM2Id());
        try {
            byte[] key = obtainKey();
            String baseUrl = config.getUrl();
            baseUrl = baseUrl + "&skey=";
            // Flags 10 combine Base64.URL_SAFE (8) and NO_WRAP (2), so the key fits in the query
            // without '+', '/' or line breaks.
            String encryptKey = Base64.encodeToString(CryptoUtils.encrypt(CryptoUtils.getPublicKey("MIGfMA0GCSsYOKr5HBNUJEVRJ8HTSBUIfABLsOK8MPyWn8/w/MP42319UsAq+fOZGidPPLkh9sOEtRYKEeT/S+Ef+Jp/z7ImsGi47t0f6q6ec4DYyoiXKtW8HZlJj6FJiq/EHUcHNaMkzLZ5/uaP/xF7xMD/wqBGpKZVnD2eIFlqDgPFYPXhSUhcjt3wE2ikrmylqwhvANXeL57DjERWCWSS"), key), 10); // 将AES密钥用SDK内置RSA公钥加密处理
            baseUrl = baseUrl + encryptKey;
            config.setUrl(baseUrl);

            // A zero-length body skips compression and stays zero bytes through encryption.
            byte[] gzipBytes = new byte[0];
            byte[] body = config.getBody();
            if (body != null && body.length != 0) {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(body);
                // The streams are closed before toByteArray so that the gzip trailer is flushed
                // into byteStream.
                IoUtils.close(byteStream, gzipStream);
                gzipBytes = byteStream.toByteArray();

            }
            byte[] encrypted = gzipBytes;
            if (key != null && key.length != 0) {
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                int blockSize = cipher.getBlockSize();
                // NoPadding requires input that is a multiple of the block size. For example, 100
                // bytes with a 16-byte block gives 100 % 16 = 4, so the length becomes 100 + 12 =
                // 112.
                int paddedLength = encrypted.length % blockSize != 0 ? encrypted.length + (blockSize - encrypted.length % blockSize) : encrypted.length;
                // The new array is zero-filled, so the padding bytes are zeros after the copied
                // data.
                byte[] padded = new byte[paddedLength];
                System.arraycopy(encrypted, 0, padded, 0, encrypted.length);
                encrypted = padded;
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec("7876348472611109".getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
                encrypted = cipher.doFinal(encrypted);

                byte[] encoded = Base64.encode(encrypted, Base64.NO_WRAP);
                config.setBody(encoded);
                return config;
            } else {
                // This is caught below like any other failure, so a missing key makes the method
                // return null.
                throw new NullPointerException("encrypt key is null!");
            }
        } catch (Throwable e) {
            Logger.logException(e);
            // A null config is reported by RequestTask as a request error.
            return null;
        }
    }

    @Override
    public ParseResult parseResponse(byte[] response) {
        LinkResult<List<AdInfo>> result;
        ParseResult parseResult = new ParseResult();
        byte[] data;
        try {
            byte[] key = obtainKey();

            // A null response or a missing key gives empty data. That later fails JSON parsing and
            // is reported with the decrypt-failure code.
            if (key != null && key.length > 0 && response != null) {
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec("7876348472611109".getBytes());
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                data = cipher.doFinal(response);
            } else {
                data = new byte[0];
            }
        } catch (Throwable e) {
            // Covers cipher errors, such as a reply whose length is not a multiple of the block
            // size.
            parseResult.result = decryptFailure(e);
            return parseResult;
        }

        if (data == null) {
            parseResult.result = decryptFailure(new NullPointerException("empty result"));
            return parseResult;
        }

        result = new LinkResult<>();
        List<AdInfo> list = new ArrayList<>();

        // trim removes every character up to U+0020, which strips the trailing zero bytes left by
        // NoPadding decryption as well as whitespace.
        String input = new String(data).trim();
        try {
            JSONObject json = new JSONObject(input);
            // Stored before the errno check, so callers get the parsed JSON even with a failure
            // result.
            parseResult.json = json;
            // optString returns "" when errno is absent, which falls into the failure branch with
            // an empty code after the prefix.
            String errno = json.optString("errno");
            if ("0".equals(errno)) {
                JSONArray adsJson = json.optJSONArray("ads");
                if (adsJson == null) {
                    parseResult.result = jsonError(AdErrorCode.REQUEST_SUCCESS_BUT_RESPONSE_JSON_ILLEGAL.getCode());
                    return parseResult;
                } else {
                    for (int i = 0; i < adsJson.length(); i++) {
                        AdInfo ai = null;
                        JSONObject ao = adsJson.optJSONObject(i);
                        // Null or key-less entries are skipped. So are entries the parser rejects,
                        // entries that fail the required-field check when checkSpec is on, and
                        // entries that throw JSONException. None of these aborts the loop.
                        if (ao != null && ao.keys().hasNext()) {
                            try {
                                ai = AdJsonParser.fromJson(ao);
                                if (ai == null) {
                                    continue;
                                }
                                if (SdkConfig.INSTANCE.checkSpec && !AdInfoUtils.hasRequiredFields(ai)) {
                                    continue;
                                }
                                list.add(ai);
                            } catch (JSONException je) {
                                Logger.devException(je);
                            }
                        }
                    }
                    Logger.info("广告数据解析完毕:" + list.size());
                    // If every entry was skipped, the reply is treated as containing no ads.
                    if (list.isEmpty()) {
                        parseResult.result = emptyAds(AdErrorCode.AD_EMPTY.getCode());
                        return parseResult;
                    } else {
                        // fillResult leaves kind untouched, so SUCCESS must be set here first.
                        result.kind = LinkResult.LinkKind.SUCCESS;
                        parseResult.result = fillResult(result, 0, "", list);
                        return parseResult;
                    }
                }
            } else {
                parseResult.result = failure(AdErrorCode.REQUEST_SUCCESS_BUT_RESPONSE_FAILURE.getCode(), "请求出错:" + errno);
                return parseResult;
            }
        } catch (JSONException e) {
            // Unparseable text, including the empty data from a null response, is reported with
            // the decrypt-failure code and the JSON error message.
            Logger.devException(e);
            parseResult.result = jsonError(AdErrorCode.REQUEST_SUCCESS_BUT_DECRYPT_FAILURE.getCode());
            return parseResult;
        }
    }

    /**
     * Unset fields keep Java defaults: 0, false or null. A zero adNum and null adSize or
     * adInfoType are left out of the body.
     */
    public static final class Builder {
        private String baseUrl;
        private String adSpaceId;
        private int adType;
        private int adNum;
        private AdSize adSize;
        private AdInfoType adInfoType;
        private int channelId;
        private boolean secure;
        private boolean test;
        private String appChannel;
        private int testAdNum;
        private int testAdType;
        private String testAdSize;
        private int readTimeout;
        private int connectTimeout;

        public Builder setTestAdNum(int testAdNum) {
            this.testAdNum = testAdNum;
            return this;
        }

        public Builder setTestAdSize(String testAdSize) {
            this.testAdSize = testAdSize;
            return this;
        }

        public Builder setTestAdType(int testAdType) {
            this.testAdType = testAdType;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setAdSpaceId(String adSpaceId) {
            this.adSpaceId = adSpaceId;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setAdInfoType(AdInfoType adInfoType) {
            this.adInfoType = adInfoType;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }
    }

}
