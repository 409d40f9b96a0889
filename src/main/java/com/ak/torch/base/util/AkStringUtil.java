/*
 * String filters: replace characters that are not allowed in file names, strip whitespace, reject
 * strings over a UTF-8 byte limit, and URL-decode repeatedly until the result stops changing.
 */
package com.ak.torch.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ak.torch.base.log.AkLogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：字符串辅助类
 */
@SuppressWarnings("ALL")
public class AkStringUtil {

    /**
     * Matches whitespace, so replaceAll("") removes every whitespace character; the zero-length
     * matches of \s* replace nothing.
     */
    private static final Pattern CHARACTER_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * Whitespace, backslash, slash, colon, asterisk, question mark, quote, angle brackets and pipe
     * each become "_". For example, "a b/c:d" gives "a_b_c_d".
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("[\\s\\\\/:*?\"<>|]");

    public static String filenameFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        str = FILE_PATTERN.matcher(str).replaceAll("_");
        return str;
    }


    /**
     * 长度过滤并进行空字符过滤
     */
    public static String lengthFilter(String str, int maxLen) {
        // Whitespace is removed before measuring, and a string longer than maxLen bytes is dropped
        // entirely rather than cut. For example, "中文" is 6 UTF-8 bytes, so maxLen 5 gives "". A
        // null input also gives "".
        str = replace(str);
        if (!str.isEmpty()) {
            try {
                if (str.getBytes("UTF-8").length <= maxLen) {
                    return str;
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        return "";
    }

    /**
     * 过滤空字符
     */
    public static String replace(String str) {
        String dest = "";
        if (str != null) {
            Matcher m = CHARACTER_PATTERN.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }


    /**
     * 对多次urlEncode的数据反复decode，直到结果不再变化；失败时返回当前输入。
     */
    public static String urlDecode(@NonNull String data) {
        try {
            // Two successive decodes are compared. For example, "a%2520b" decodes to "a%20b" and
            // then "a b", so the method recurses and returns "a b". A malformed escape makes
            // URLDecoder throw, and that call then returns its own input.
            String decodeData = URLDecoder.decode(data, "UTF-8");
            String twiceDecodeData = URLDecoder.decode(decodeData, "UTF-8");
            if (decodeData.equals(twiceDecodeData)) {
                return decodeData;
            } else {
                return urlDecode(twiceDecodeData);
            }
        } catch (Throwable e) {
            AkLogUtils.dev("urlDecode failed " + e.getMessage());
        }
        return data;
    }

}
