/*
 * Launches deep links, URLs and the dialer as Android intents, adding FLAG_ACTIVITY_NEW_TASK to
 * each intent it starts. handleDeepLink parses an intent-scheme link and clears any component or
 * selector named in it. It tries the link in the given package or in any app, and reports the
 * outcome as a LinkResult with a numeric code and a JSON message. That method uses launchIntent to
 * hand a resolvable intent to AppInfo.prepareIntent, and describeApps to list the packages that
 * resolve it. openInstalledApp, dial and openUrl are standalone launchers that return true when
 * startActivity returned without error.
 */
package com.qihoo.ak.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.ak.constants.LinkResult;
import com.qihoo.ak.core.AppContext;
import com.qihoo.ak.log.Logger;
import com.qihoo.ak.utils.AppInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkHandler {

    /**
     * Result codes are 10 for launched in the given package and 11 for launched with no package.
     * 21 means not resolvable in that package while other apps resolve it, and 22 means nothing
     * resolves. 23 means a throwable, and 20 an empty link. Only 10 and 11 are SUCCESS; every
     * other code is FAILURE. For example, a link that only a different app handles, passed with
     * pkg set, returns 21 and launches nothing.
     */
    public static LinkResult handleDeepLink(String deepLink, String pkg) {
        LinkResult result = new LinkResult();
        // Every message below is this object serialized with a msg key added, so callers see the
        // link and package they passed next to the reason.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("deepLink", deepLink);
            resultObj.put("package", pkg);
        } catch (JSONException ignore) {

        }

        try {
            if (!TextUtils.isEmpty(deepLink)) {
                // URI_INTENT_SCHEME accepts both intent: URIs and plain scheme URIs, the latter
                // becoming ACTION_VIEW with the link as data. A malformed link throws and ends as
                // code 23.
                Intent intent = Intent.parseUri(deepLink, Intent.URI_INTENT_SCHEME);
                // BROWSABLE plus the cleared component and selector limit the launch to activities
                // that accept browsable links, rather than an explicit target named inside the
                // URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);

                if (!TextUtils.isEmpty(pkg)) {
                    // Pinning the package makes both resolution and launch consider only that
                    // app's activities.
                    intent.setPackage(pkg);
                    if (launchIntent(intent)) {
                        String msgString = describeApps(intent);
                        result.code = 10;
                        resultObj.put("msg", msgString);
                        result.message = resultObj.toString();
                        result.kind = LinkResult.LinkKind.SUCCESS;
                        return result;
                    } else {
                        // With the package cleared, the same query only asks whether any other app
                        // could handle the link. Nothing is launched either way.
                        intent.setPackage(null);
                        List<ResolveInfo> list = AppContext.getContext().getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list.size() > 0) {
                            String msgString = describeApps(intent);
                            result.code = 21;
                            resultObj.put("msg", msgString);
                            result.message = resultObj.toString();
                            result.kind = LinkResult.LinkKind.FAILURE;
                            return result;
                        } else {
                            // Code 22 carries a reason from AppInfo. The reason is one of: not
                            // installed, installed but disabled, or installed yet with no matching
                            // activity.
                            result.code = 22;
                            if (AppInfo.isInstalled(pkg)) {
                                if (AppInfo.isDisabled(pkg)) {
                                    resultObj.put("msg", "app had disabled");
                                } else {
                                    resultObj.put("msg", "app had installed");
                                }
                            } else {
                                resultObj.put("msg", "no_app");
                            }
                            result.message = resultObj.toString();
                            result.kind = LinkResult.LinkKind.FAILURE;
                            return result;
                        }
                    }
                } else {
                    // With no package, any app whose activity resolves the link may be started.
                    if (launchIntent(intent)) {
                        final String describeApps = describeApps(intent);
                        result.code = 11;
                        resultObj.put("msg", describeApps);
                        result.message = resultObj.toString();
                        result.kind = LinkResult.LinkKind.SUCCESS;
                        return result;
                    }
                    result.code = 22;
                    resultObj.put("msg", "no_app");
                    result.message = resultObj.toString();
                    result.kind = LinkResult.LinkKind.FAILURE;
                    return result;
                }
            }
        } catch (Throwable t) {
            Logger.logException(t);
            result.code = 23;
            try {
                resultObj.put("msg", URLEncoder.encode(String.valueOf(t.getMessage()), "UTF-8"));
                result.message = resultObj.toString();
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                try {
                    resultObj.put("msg", "exception_encode_failed");
                    result.message = resultObj.toString();
                } catch (JSONException e) {
                    result.message = "JSONException";
                }
            } catch (JSONException e) {
                result.message = "JSONException";
            }
            result.kind = LinkResult.LinkKind.FAILURE;
            return result;
        }

        // Reached only when deepLink is null or empty, since every branch inside the try returns.
        result.code = 20;
        try {
            resultObj.put("msg", "link_empty");
            result.message = resultObj.toString();
        } catch (JSONException e) {
            result.message = "JSONException";
        }
        result.kind = LinkResult.LinkKind.FAILURE;
        return result;
    }

    /**
     * Opens url with ACTION_VIEW in pkg only. It lists every activity that handles the view intent
     * and starts the first one whose package equals pkg, through its explicit class. It returns
     * false for an empty argument, for no match, or for any throwable.
     */
    public static boolean openInstalledApp(String pkg, String url) {
        try {
            if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(url)) {
                return false;
            }

            // Trimmed so that surrounding whitespace is not carried into the parsed Uri.
            url = url.trim();
            Uri webPage = Uri.parse(url);
            Intent shopping = new Intent(Intent.ACTION_VIEW, webPage);
            List<ResolveInfo> list = AppContext.getContext().getPackageManager().
                    queryIntentActivities(shopping, PackageManager.GET_INTENT_FILTERS);
            if (list.size() > 0) {
                for (ResolveInfo item : list) {
                    if (pkg.equals(item.activityInfo.packageName)) {
                        shopping.setClassName(item.activityInfo.packageName, item.activityInfo.name);
                        shopping.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getContext().startActivity(shopping);
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.devException(t);
        }
        return false;
    }

    /**
     * 打开系统拨号
     */
    public static boolean dial(String number) {
        try {
            Uri uri = Uri.parse("tel:" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the intent once at least one activity resolves, after adding NEW_TASK and the
     * extras; false when nothing resolves or it did not start.
     */
    private static boolean launchIntent(Intent intent) {
        List<ResolveInfo> list = AppContext.getContext().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            intent.setComponent(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Browser.EXTRA_APPLICATION_ID, set to this app's package, lets a browser reuse one
            // window for links from this app instead of opening a new one each time.
            intent.putExtra("com.android.browser.application_id", AppContext.getContext().getPackageName());
            return AppInfo.prepareIntent(intent);
        }
        return false;
    }

    /**
     * 打开第三方App
     */
    public static boolean openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(target);
                return true;
            } catch (ActivityNotFoundException t1) {
                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    AppContext.getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException t2) {
                    Logger.devException(t2);
                }
            }
        }
        return false;
    }

    /**
     * Builds package_version pairs joined by underscores and cuts the trailing underscore. For
     * example, resolvers a with version 2 and b with version 5 give a_2_b_5. The result is an
     * empty string when nothing resolves or on any throwable.
     */
    private static String describeApps(Intent intent) {
        String msgString = "";

        try {
            List<ResolveInfo> list = AppContext.getContext().getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                for (ResolveInfo item : list) {
                    String pkg = item.activityInfo.packageName;
                    msgString += pkg + "_" + AppInfo.getVersion(pkg) + "_";
                }
                msgString = msgString.substring(0, msgString.length() - 1);
            }
        } catch (Throwable ignored) {

        }
        return msgString;
    }
}
