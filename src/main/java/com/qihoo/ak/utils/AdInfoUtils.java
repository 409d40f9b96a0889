/*
 * Derives display and state values from an AdInfo's extra, appInfo and actionType fields: a show
 * type, a normalized action type, a download status, a hash key, a download path and a
 * completeness check. getDownloadStatus and hasRequiredFields both branch on getActionType.
 * getDownloadStatus builds its path through getDownloadFilePath and joinPath before asking
 * DownloadStatusResolver. Most methods dereference extra or appInfo directly, so callers pass an
 * AdInfo whose nested objects are set.
 */
package com.qihoo.ak.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.def.AkActionType;
import com.qihoo.ak.constants.def.AkDownloadStatus;
import com.qihoo.ak.constants.def.AkShowType;
import com.qihoo.ak.utils.download.DownloadStatusResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AdInfoUtils {
    // Picks the type by checking in order: a non-empty video gives 13, then three or more images
    // give 12, else the numeric duration decides, so "301" gives 10 and "300" gives 11. A
    // non-numeric duration makes parseInt throw NumberFormatException.
    @AkShowType
    public static int getShowType(AdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.extra.video)) {
            return 13;
        }
        if (adInfo.extra.images.size() >= 3) {
            return 12;
        }

        return Integer.parseInt(adInfo.extra.duration) > 300 ? 10 : 11;
    }

    // Passes 0, 1 and 2 through unchanged and folds every other value, such as 7 or -3, into -1.
    @AkActionType
    public static int getActionType(AdInfo adInfo) {
        int actionType = adInfo.actionType;
        switch (actionType) {
            case 0:
            case 1:
            case 2:
                return actionType;
            default:
                return -1;
        }
    }

    // Collects package names in image list order; null names are kept as entries.
    public static List<String> getAppPackageNames(AdInfo adInfo) {
        List<String> packageNames = new ArrayList<>();
        for (AdInfo.AdExtra.AdImage bean : adInfo.extra.images) {
            packageNames.add(bean.packageName);
        }
        return packageNames;
    }

    @AkDownloadStatus
    public static int getDownloadStatus(AdInfo adInfo) {
        // Only action type 1 with non-empty appPkg and appMd5 reaches the resolver, and every
        // other ad returns -1. The MD5 is only tested for presence and is not passed on.
        if (getActionType(adInfo) == 1) {
            AdInfo.AdAppInfo appInfo = adInfo.appInfo;
            String packageName = appInfo.appPkg;
            String fileMd5 = appInfo.appMd5;
            String filePath = getDownloadFilePath(adInfo);

            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(fileMd5)) {
                return DownloadStatusResolver.getStatus(filePath, packageName);
            }
        }

        return -1;
    }

    public static String getAdKey(@Nullable AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        String adId = adInfo.adId;
        String slotId = adInfo.adSpaceId;
        String packageName = adInfo.appInfo.appPkg;

        // Hashes the plain concatenation of ad id, slot id and package with no separator; a null
        // part enters the string as "null", following Java string concatenation.
        return HashUtils.md5(adId + slotId + packageName);
    }

    /**
     * 返回 app 的下载路径
     */
    public static String getDownloadFilePath(@Nullable AdInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        AdInfo.AdAppInfo appInfo = adInfo.appInfo;
        // Delegates to joinPath with the APK suffix as the last part, so an empty downloadDir
        // changes the result as described there.
        return joinPath(appInfo.downloadDir, appInfo.appPkg, PathUtils.getApkSuffix());
    }

    /**
     * 检查广告信息数据的完整性
     * <p>
     * 如果为应用广告，额外检查以下信息：
     * 1. 应用标题，不为空
     * 2. 应用名称，不为空
     * 3. 开发者名称，不为空
     * 4. 版本名称，不为空
     * 5. 权限Url，不为空
     * 6. 隐私Url，不为空
     */
    public static boolean hasRequiredFields(AdInfo adInfo) {
        // Any action type but 1, including the -1 given for unknown values, counts as complete.
        int actionType = getActionType(adInfo);
        if (actionType != 1) {
            return true;
        }

        boolean hasTitle = !TextUtils.isEmpty(adInfo.extra.title);
        boolean hasAppName = !TextUtils.isEmpty(adInfo.appInfo.appName);
        boolean hasDeveloper = !TextUtils.isEmpty(adInfo.appInfo.appPublisher);
        boolean hasVersionName = !TextUtils.isEmpty(adInfo.appInfo.appVn);
        boolean hasPermissionUrl = !TextUtils.isEmpty(adInfo.appInfo.appUserRights);
        boolean hasPrivacyUrl = !TextUtils.isEmpty(adInfo.appInfo.appPrivacyAgreement);
        return hasTitle && hasAppName && hasDeveloper && hasVersionName && hasPermissionUrl && hasPrivacyUrl;
    }

    // With an empty dir the result is packageName + keyName, otherwise dir + keyName and
    // packageName goes unused; ("", "p", "s") gives "ps" while ("d/", "p", "s") gives "d/s", with
    // no separator inserted.
    public static String joinPath(@NonNull String dir, @NonNull String packageName, @NonNull String keyName) {
        if (TextUtils.isEmpty(dir)) {
            return packageName + keyName;
        }
        return dir + keyName;
    }

    // A null array gives an empty list; each element is read with optString, so non-string values
    // appear in their string form.
    public static List<String> jsonArrayToList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        int len = array.length();
        for (int i = 0; i < len; i++) {
            list.add(array.optString(i));
        }

        return list;
    }
}
