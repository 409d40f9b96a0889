/*
 * Rearranges the children of a content container around wrapper views inserted by other SDKs.
 * removeOtherSdkInsertView checks the first child against known wrapper class names and unwraps a
 * match through removeRootFromContentView, which detaches the wrapper and moves its children back
 * into the container. insertRootToContentView does the reverse: it moves the container's children
 * into a new wrapper and then adds that wrapper to the container. removeGdtLogoView deletes
 * children marked with the marker layout params class. The flag passed in chooses which SDK's
 * views are kept.
 */
package com.ak.torch.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.base.log.AkLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：插入广告处理类
 */
@SuppressWarnings("ALL")
public class AkInsertViewUtil {


    /**
     * 移除第三方 sdk 插入到 contentView 中的 view，flag 对应的 sdk 的 view 保留
     */
    public static void removeOtherSdkInsertView(ViewGroup contentView, int flag) {

        // Flag 1 keeps this wrapper type; any other value unwraps it. The checks compare runtime
        // class name strings, so the SDK classes need not be on the classpath.
        if (flag != 1) {
            View rootView = contentView.getChildAt(0);
            if (rootView != null && rootView.getClass().getName().equals("com.qihoo.ak.view.AkRootView")) {
                removeRootFromContentView(contentView, (ViewGroup) rootView);
            }
        }

        // Flag 6 keeps these two wrapper types. The second check reads child 0 again because
        // unwrapping the first wrapper may have put a different view at index 0.
        if (flag != 6) {
            View rootView = contentView.getChildAt(0);
            if (rootView != null && rootView.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")) {
                removeRootFromContentView(contentView, (ViewGroup) rootView);
            }
            rootView = contentView.getChildAt(0);
            if (rootView != null && rootView.getClass().getName().equals("com.ak.torch.core.view.GdtStubView")) {
                removeRootFromContentView(contentView, (ViewGroup) rootView);
            }
        }
        // Views are collected first and removed later, so that removals do not disturb the index
        // loop. Flag 9 keeps the first type; the second type is removed for every flag.
        List<View> needRemoveViewList = new ArrayList<>();
        for (int ii = 0; ii < contentView.getChildCount(); ii++) {
            View view = contentView.getChildAt(ii);
            String viewName = view.getClass().getName();
            if (flag != 9) {
                if (viewName.equals("com.bytedance.sdk.openadsdk.core.EmptyView")) {
                    needRemoveViewList.add(view);
                }
            }
            if (viewName.equals("com.ak.torch.plcsjsdk.CoverView")) {
                needRemoveViewList.add(view);
            }
        }

        if (needRemoveViewList.size() > 0) {
            for (final View view : needRemoveViewList) {
                // Each removal is posted to the main thread, so these views may still be attached
                // when this method returns. The unwrapping above, by contrast, runs at once on the
                // calling thread.
                ApplicationHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        contentView.removeView(view);
                    }
                });
            }
        }


    }

    /**
     * 将Content中rootView移除
     */
    public static void removeRootFromContentView(final ViewGroup contentView, ViewGroup rootView) {
        if (contentView == null || rootView == null) {
            return;
        }
        //移除rootView
        AkLogUtils.debug("removeRootFromContentView:" + rootView.getClass().getSimpleName());

        // Only a wrapper that is a direct child of the container is unwrapped.
        if (contentView.indexOfChild(rootView) >= 0) {
            contentView.removeView(rootView);
            if (rootView.getChildCount() != 0) {
                // The count is taken once and child 0 is moved on each pass, because every removal
                // shifts the rest down. For example, a wrapper holding A, B, C appends A, B, C in
                // that order after the container's other children.
                for (int ii = 0, size = rootView.getChildCount(); ii < size; ii++) {
                    View child = rootView.getChildAt(0);
                    if (child == null) {
                        continue;
                    }
                    rootView.removeView(child);
                    contentView.addView(child);
                }
            }
        } else {
            AkLogUtils.debug("rootView not in contentView");
        }
    }

    /**
     * 插入rootView将原Root中的View插入到新Root中
     */
    public static void insertRootToContentView(ViewGroup contentView, ViewGroup rootView) {
        if (contentView == null || rootView == null) {
            return;
        }

        if (contentView.getChildCount() != 0) {
            // Uses the same front-removal pattern, so the children keep their order inside the new
            // wrapper, which is then added last.
            for (int ii = 0, size = contentView.getChildCount(); ii < size; ii++) {
                View child = contentView.getChildAt(0);
                if (child == null) {
                    continue;
                }
                contentView.removeView(child);
                rootView.addView(child);
            }
        }

        contentView.addView(rootView);
    }


    /**
     * 以此LayoutParams标记出GDT半屏广告logo等组件，便于之后主动删除
     */
    public static class GdtSdkLogoLayoutParams extends FrameLayout.LayoutParams {
        public GdtSdkLogoLayoutParams() {
            super(0, 0);
        }
    }

    public static void removeGdtLogoView(FrameLayout fl) {
        if (fl == null) {
            return;
        }
        if (fl.getChildCount() != 0) {
            // Walks from the end, so a removal does not shift the children still to be checked.
            for (int ii = fl.getChildCount() - 1; ii >= 0; ii--) {
                View child = fl.getChildAt(ii);
                if (child == null) {
                    continue;
                }
                if (!(child.getLayoutParams() instanceof GdtSdkLogoLayoutParams)) {
                    continue;
                }
                fl.removeView(child);
                AkLogUtils.debug("remove gdt sdk semi logo");
            }
        }
    }
}
