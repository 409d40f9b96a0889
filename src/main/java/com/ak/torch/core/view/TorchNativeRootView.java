/*
 * Hosts an ad's views in a FrameLayout that tracks their on-screen visibility, records touch
 * coordinates and lets a caller place its own container around the original children. A
 * ViewVisibleControl built in every constructor reports show and gone events back to this view,
 * which forwards them to the listener given through setShowListener. bindAd starts tracking and
 * hooks this view to the activity's stop, resume and destroy events. replaceRootView first wraps
 * the original children in a RelativeLayout and snapshots that tree, then strips foreign
 * containers against the snapshot before inserting the new one.
 */
package com.ak.torch.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.base.lifecycle.ActivityLifecycleManager;
import com.ak.torch.base.log.AkLogUtils;
import com.ak.torch.base.monitor.ViewVisibleControl;
import com.ak.torch.base.monitor.onAdVisibleChangedListener;
import com.ak.torch.core.services.adplaforms.view.ITorchRootView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TorchNativeRootView extends FrameLayout implements ActivityLifecycleManager.LifecycleChangedCallback,
        onAdVisibleChangedListener, ITorchRootView {

    /**
     * Built with a 500 ms duration in init(Context) and set to null once the activity is
     * destroyed.
     */
    private ViewVisibleControl viewVisibleControl;

    /**
     * Guards startLifecycle so the lifecycle callback is registered only on the first bindAd.
     */
    private final AtomicBoolean isCreateLifecycle = new AtomicBoolean(false);

    private onAdVisibleChangedListener mShowListener;

    /**
     * Touch positions in this view's own coordinates, null until the first matching event reaches
     * dispatchTouchEvent.
     */
    private Point pointDown;

    private Point pointUp;

    /**
     * 承载RootView原有子View的容器
     */
    private ViewGroup mNativeViewGroup;

    /**
     * Snapshot of this view and every descendant taken at the first replaceRootView, used by
     * pureView to tell original views from inserted ones.
     */
    private final List<View> mNativeViews = new ArrayList<>();

    /**
     * Makes the wrapping in init() run once, on the first replaceRootView.
     */
    private final AtomicBoolean isInitViewGroupAtomic = new AtomicBoolean(false);

    public TorchNativeRootView(Context context) {
        super(context);
        init(context);
    }

    public TorchNativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TorchNativeRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and up are recorded; the event always continues to super, so children still
        // receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pointDown = new Point((int) ev.getX(), (int) ev.getY());
            AkLogUtils.debug("TorchNativeRootView dispatchTouchEvent down: " + " x:" + ev.getX() + "   y:" + ev.getY());
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            pointUp = new Point((int) ev.getX(), (int) ev.getY());
            AkLogUtils.debug("TorchNativeRootView dispatchTouchEvent up: " + " x:" + ev.getX() + "   y:" + ev.getY());
        }

        return super.dispatchTouchEvent(ev);
    }

    @NonNull
    @Override
    public FrameLayout getView() {
        return this;
    }

    @Override
    public void onAdRootViewGone(View view) {
        if (mShowListener != null) {
            mShowListener.onAdRootViewGone(view);
        }
    }

    @Override
    public void onAdRootViewShow(View view) {
        if (mShowListener != null) {
            mShowListener.onAdRootViewShow(view);
        }
    }

    @Override
    public void onLifecycleChanged(Activity activity, ActivityLifecycleManager.LifecycleState lifecycleState) {
        // Pauses visibility tracking while the activity is stopped and restarts it on resume.
        switch (lifecycleState) {
            case LIFECYCLE_STOP:
                if (viewVisibleControl != null) {
                    viewVisibleControl.stop();
                }
                break;
            case LIFECYCLE_RESUME:
                if (viewVisibleControl != null) {
                    viewVisibleControl.start();
                }
                break;
            // The control is set to null after destroy, so later stop and resume events skip it,
            // and this view lets its activity go.
            case LIFECYCLE_DESTROY:
                ActivityLifecycleManager.unregisterCallback(this);
                try {
                    if (viewVisibleControl != null) {
                        viewVisibleControl.destroy();
                        viewVisibleControl = null;
                    }
                } catch (Throwable e) {
                    // 销毁失败时忽略
                }
                break;
        }
    }

    @Override
    public void bindAd(@NonNull Activity activity) {
        // Resets the control before starting it, then ties it to the activity; only the first call
        // registers, so a later bindAd with another activity stays tied to the first.
        viewVisibleControl.reset();
        viewVisibleControl.start();
        startLifecycle(activity);
    }

    @Override
    public void closeAd() {
        // Only stops tracking; the views and the lifecycle registration stay in place, so a later
        // bindAd can start it again.
        viewVisibleControl.stop();
    }

    @Override
    public void replaceRootView(@Nullable ViewGroup cusRootView, boolean isCheckViewClass) {
        // Ensures the original children sit inside mNativeViewGroup and the snapshot exists before
        // the comparison below.
        init();
        // When checked, a caller's container of the same class already in place means there is
        // nothing to do, so repeated checked calls with the same type are no-ops.
        if (isCheckViewClass && getChildCount() > 0 && getChildAt(0) != mNativeViewGroup && cusRootView != null
                && getChildAt(0).getClass().getName().equals(cusRootView.getClass().getName())) {
            return;
        }
        View cacheView;
        //把不属于原有广告View的View移除，其子View放回原父容器
        pureView(new ArrayList<>(mNativeViews), this);
        // The native group may sit directly under this view or inside a previous custom container,
        // so it is detached from whichever parent holds it.
        ViewParent viewParent = mNativeViewGroup.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mNativeViewGroup);
        }
        cacheView = mNativeViewGroup;
        // With a custom container the native group goes inside it; with null it returns straight
        // under this view, restoring the default layout.
        if (cusRootView != null) {
            cusRootView.addView(cacheView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cacheView = cusRootView;
        }
        // Clears leftovers such as emptied foreign containers. Example: after a call with
        // container F the tree is this, F, group; a call with null lifts the group out of F into
        // this, then this line drops F and the group is re-added alone.
        removeAllViews();
        addView(cacheView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setShowListener(@NonNull onAdVisibleChangedListener listener) {
        this.mShowListener = listener;
    }

    @NonNull
    @Override
    public Point getPointDown() {
        if (pointDown == null) {
            // (-999, -999) marks that no down event has arrived; each touch assigns a new Point,
            // so a returned instance is not changed later.
            pointDown = new Point(-999, -999);
        }
        return pointDown;
    }

    @NonNull
    @Override
    public Point getPointUp() {
        if (pointUp == null) {
            // Same sentinel as getPointDown, for a missing up event.
            pointUp = new Point(-999, -999);
        }
        return pointUp;
    }

    private void init(Context context) {
        viewVisibleControl = ViewVisibleControl
                .builder(this)
                .setAdShowListener(this)
                .setDuration(500L)
                .build();
    }

    private void init() {
        if (isInitViewGroupAtomic.compareAndSet(false, true)) {
            // The RelativeLayout takes over all children this view had before the first
            // replaceRootView, and the resulting tree, this view included, is recorded as
            // original.
            mNativeViewGroup = new RelativeLayout(getContext());
            moveNativeView(mNativeViewGroup);
            addView(mNativeViewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkNativeViews(this);
        }
    }

    private void moveNativeView(ViewGroup cusRootView) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {
            // Index 0 is used because each removal shifts the remaining children down; the count
            // is read once, so all original children move in order.
            View childView = getChildAt(0);
            if (childView != null) {
                removeView(childView);
                cusRootView.addView(childView);
            }
        }
    }

    private void checkNativeViews(View nativeView) {
        // Pre-order walk: a view is recorded before its children, and a non-group view ends the
        // recursion.
        mNativeViews.add(nativeView);
        if (!(nativeView instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) nativeView;
        int count = viewGroup.getChildCount();
        for (int index = 0; index < count; ++index) {
            checkNativeViews(viewGroup.getChildAt(index));
        }
    }

    private void pureView(List<View> originalViews, View childView) {
        if (!(childView instanceof ViewGroup)) {
            return;
        }
        List<View> removeList = new ArrayList<>();
        ViewGroup viewGroup = (ViewGroup) childView;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View originalChildView = viewGroup.getChildAt(index);
            // Recursing before the membership check flattens nested foreign containers from the
            // inside out.
            pureView(originalViews, originalChildView);
            // 用于记录哪些View是移出集合
            if (!isHasView(originalViews, originalChildView)) {
                removeList.add(originalChildView);
            }
        }
        // Changes happen after the loop so the index walk over viewGroup is undisturbed; a foreign
        // container's children are appended to the end of viewGroup, and a foreign leaf is
        // removed.
        for (View view : removeList) {
            if (view instanceof ViewGroup) {
                ViewGroup removeViewGroup = (ViewGroup) view;
                while (removeViewGroup.getChildCount() > 0) {
                    View destView = removeViewGroup.getChildAt(0);
                    removeViewGroup.removeView(destView);
                    viewGroup.addView(destView);
                }
            } else {
                viewGroup.removeView(view);
            }
        }
    }

    /**
     * Matches by identity and removes the matched entry, so each snapshot entry accounts for one
     * view; replaceRootView passes a copy, keeping mNativeViews whole for later calls. A null list
     * or view yields false.
     */
    private boolean isHasView(List<View> originalViews, View writeView) {
        boolean isFlag = false;
        if (originalViews == null || writeView == null) {
            return isFlag;
        }
        for (View originalView : new ArrayList<>(originalViews)) {
            if (originalView == writeView) {
                isFlag = true;
                originalViews.remove(originalView);
                break;
            }
        }
        return isFlag;
    }

    private void startLifecycle(Activity activity) {
        if (isCreateLifecycle.compareAndSet(false, true)) {
            // Registers only the stop, resume and destroy states that onLifecycleChanged handles.
            ActivityLifecycleManager.registerCallback(activity, this,
                    ActivityLifecycleManager.LifecycleState.LIFECYCLE_STOP,
                    ActivityLifecycleManager.LifecycleState.LIFECYCLE_RESUME,
                    ActivityLifecycleManager.LifecycleState.LIFECYCLE_DESTROY
            );
        }
    }
}
