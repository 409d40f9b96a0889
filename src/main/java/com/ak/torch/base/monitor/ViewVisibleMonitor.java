/*
 * Polls a view's visibility on one background thread shared by all monitors and reports changes
 * through ViewVisibilityCallback. start queues a HandlerRunnable, which runs checkVisibility and
 * reposts itself every mDelayMillis while mStarted is set. A view counts as visible when it and
 * every ViewGroup ancestor are VISIBLE, more than mArea of its measured area lies in its local
 * visible rectangle, and its root is a DecorView or its window is visible. Only changes from the
 * last reported state reach the callback, and that state starts as hidden. stop reports hidden,
 * and destroy drops the callback.
 */
package com.ak.torch.base.monitor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 监听view的显示
 */
public class ViewVisibleMonitor {

    /**
     * 默认检查间隔时间
     */
    public static final long DELAY_MILLIS = 500;
    /**
     * 通过该回调接口来更新可见信息
     */
    ViewVisibilityCallback mCallback;
    /**
     * 监听View
     */
    View mView;
    /**
     * 默认500ms 检查一次
     */
    private long mDelayMillis = DELAY_MILLIS;
    /**
     * 默认不可见
     */
    private boolean mVisibility = false;
    /**
     * 最小可见面积
     */
    private float mArea;

    /**
     * Started in the static block before mHandler is built, since static initializers run in
     * textual order and the handler needs this thread's looper.
     */
    private static HandlerThread mHandlerThread = new HandlerThread("ViewVisibleMonitor");

    static {
        mHandlerThread.start();
    }

    private static Handler mHandler = new Handler(mHandlerThread.getLooper());
    /**
     * The monitor holds this runnable strongly so removeCallbacks can find it, while the runnable
     * holds the monitor only weakly.
     */
    private Runnable mRunnable;
    /**
     * Set by start and cleared by stop and destroy, so a check already running then does not
     * post itself again.
     */
    private volatile boolean mStarted;

    private ViewVisibleMonitor(View view, float area, long delayMillis, ViewVisibilityCallback callback) {
        mView = view;
        mDelayMillis = delayMillis;
        mCallback = callback;
        mArea = area;
        mRunnable = new HandlerRunnable(this);
    }

    /**
     * 检测View是否绑定window或者在Activity里  给出Visibility值
     */
    private boolean checkAttachedToWindow(View view) {
        // Either a root whose class is named DecorView or a VISIBLE window is enough to count as
        // shown.
        boolean isAttachedToWindow = "DecorView".equals(view.getRootView().getClass().getSimpleName());
        boolean hasWindowVisibility = view.getWindowVisibility() == View.VISIBLE;
        boolean isVisibility = isAttachedToWindow || hasWindowVisibility;
        return isVisibility;
    }

    /**
     * 回调visibility 值
     *
     * @param currentVisybility
     * @param callback
     */
    final void checkCanCallback(boolean currentVisybility, ViewVisibilityCallback callback) {
        // A null callback, as after destroy, leaves mVisibility unchanged.
        if (callback == null) {
            return;
        }
        //上次的visibility值与当前相同则不回调
        if (currentVisybility == mVisibility) {
            return;
        }
        if (currentVisybility) {
            callback.onShow();
        } else {
            callback.onGone();
        }
        // Stored only after the callback has run. So after creation, reset or stop, the first
        // visible check gives onShow, and a first hidden check gives nothing.
        mVisibility = currentVisybility;
    }

    /**
     * 检查是否被覆盖
     *
     * @param view
     * @return
     */
    private boolean checkCover(View view) {
        Rect fatherRect = new Rect();
        boolean isParentVisible;
        isParentVisible = view.getGlobalVisibleRect(fatherRect);
        if (!isParentVisible) {
            return true;
        }
        int fatherArea = fatherRect.width() * fatherRect.height();
        int fatherWhole = view.getMeasuredWidth() * view.getMeasuredHeight();
        if (fatherArea < fatherWhole * mArea) {
            return true;
        }
        while (view.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return true;
            }
            final int indexOfView = indexOfViewInParent(view, parent);
            for (int i = indexOfView + 1; i < parent.getChildCount(); i++) {
                final View sibling = parent.getChildAt(i);
                if (sibling.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Rect rect = new Rect();
                if (!sibling.getGlobalVisibleRect(rect)) {
                    continue;
                }
                if (rect.intersect(fatherRect)) {
                    int top = rect.top;
                    int bottom = rect.bottom;
                    int left = rect.left;
                    int right = rect.right;
                    top = top < fatherRect.top ? fatherRect.top : top;
                    bottom = bottom > fatherRect.bottom ? fatherRect.bottom : bottom;
                    left = left < fatherRect.left ? fatherRect.left : left;
                    right = right > fatherRect.right ? fatherRect.right : right;
                    int coveredArea = (bottom - top) * (right - left);

                    if (coveredArea > fatherArea * (1 - mArea)) {
                        //上一级parentView遮挡达到
                        return true;
                    }
                }
            }
            view = parent;
        }
        return false;
    }

    /**
     * 检查view是否显示
     *
     * @param view
     * @return
     */
    private boolean checkLocation(View view) {
        Rect visibleRect = new Rect();
        // False when no part of the view is on screen, which counts as hidden.
        boolean isVisibleRect = view.getLocalVisibleRect(visibleRect);
        if (!isVisibleRect) {
            return false;
        }
        int viewVisArea = visibleRect.width() * visibleRect.height();
        int viewWholeArea = view.getMeasuredWidth() * view.getMeasuredHeight();
        // The comparison is strict. With mArea 0.5 and a 200x100 view, a visible 200x60 rectangle
        // (12000 > 10000) counts as visible, but 200x50 (10000) does not.
        return viewVisArea > viewWholeArea * mArea;
    }

    /**
     * 检查view的visibility值
     *
     * @param view
     * @return
     */
    private boolean checkNormal(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Climbs until a parent is not a ViewGroup, such as the top of a window, and fails on the
        // first hidden ancestor.
        while (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
            view = parent;
        }
        return true;
    }

    /**
     * 创建view监听器
     *
     * @param view
     * @param callback visibility 回调
     * @return
     */
    public static ViewVisibleMonitor create(View view, float area, ViewVisibilityCallback callback) {
        // Uses the default 500 ms interval.
        return create(view, area, DELAY_MILLIS, callback);
    }

    /**
     * 创建view监听器
     *
     * @param view
     * @param callback
     * @param delayMillis 间隔时间
     * @return
     */
    public static ViewVisibleMonitor create(View view, float area, long delayMillis, ViewVisibilityCallback callback) {
        return new ViewVisibleMonitor(view, area, delayMillis, callback);
    }

    private Integer indexOfViewInParent(View view, ViewGroup parent) {
        int i;
        for (i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == view) {
                break;
            }
        }
        return i;
    }

    /**
     * 销毁
     */
    public void destroy() {
        // A check that is already running does not post itself again, and mCallback is null
        // for it.
        mStarted = false;
        // Removing first means no queued check runs afterwards. The callback is nulled on the
        // handler thread, after any check already running there.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(new Runnable() {
            public void run() {
                mCallback = null;
            }
        });
    }

    /**
     * 重置
     */
    public void reset() {
        // Forgets the last state without reporting gone and cancels the queued check. mStarted
        // stays set, so polling resumes only on start, or when a check running at that moment
        // reposts.
        mHandler.removeCallbacks(mRunnable);
        mVisibility = false;
    }

    /**
     * 开始
     */
    public void start() {
        mStarted = true;
        // Removing before posting keeps a single chain of checks when start is called twice; the
        // first check runs at once.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    /**
     * 停止
     */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mRunnable);
        // Runs on the handler thread and reports gone only if the last state was visible.
        mHandler.post(new Runnable() {
            public void run() {
                checkCanCallback(false, mCallback);
                // Needed when the callback is null, since checkCanCallback then leaves mVisibility
                // as it was.
                mVisibility = false;
            }
        });
    }

    private void checkVisibility() {
        if (mView == null) {
            return;
        }
        // The cheaper flag check runs first, and each failed stage reports hidden without trying
        // the later ones.
        if (!checkNormal(mView)) {
            checkCanCallback(false, mCallback);
            return;
        }

        if (!checkLocation(mView)) {
            checkCanCallback(false, mCallback);
            return;
        }

        boolean currentVisibility = checkAttachedToWindow(mView);
        checkCanCallback(currentVisibility, mCallback);
    }

    private static class HandlerRunnable implements Runnable {
        /**
         * 弱引用
         */
        private WeakReference<ViewVisibleMonitor> mReference;

        private HandlerRunnable(ViewVisibleMonitor monitor) {
            mReference = new WeakReference<>(monitor);
        }

        @Override
        public void run() {
            if (mReference == null) {
                return;
            }
            ViewVisibleMonitor monitor = mReference.get();
            // A collected monitor ends the chain, because the runnable does not repost.
            if (monitor == null) {
                return;
            }
            // An exception from the check is swallowed, so the schedule keeps going.
            try {
                monitor.checkVisibility();
            } catch (Throwable t) {
            }
            try {
                // Reschedules itself every mDelayMillis until it is removed, the monitor is
                // stopped, or the monitor is collected.
                if (monitor.mStarted) {
                    mHandler.postDelayed(monitor.mRunnable, monitor.mDelayMillis);
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Called on the shared background thread, only when the computed state differs from the last
     * one.
     */
    public interface ViewVisibilityCallback {
        void onShow();
        void onGone();
    }

}
