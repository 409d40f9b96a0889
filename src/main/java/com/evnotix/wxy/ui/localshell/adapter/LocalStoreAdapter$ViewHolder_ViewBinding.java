/*
 * Wires the two views of a store list row into the holder's fields and clears them again. The
 * constructor looks up the cover image and the name text by id in the row view and assigns them to
 * the holder; unbind nulls both fields and may run only once per binding.
 */
package com.evnotix.wxy.ui.localshell.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotix.wxy.R;

public class LocalStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalStoreAdapter.ViewHolder target;

  @UiThread
  public LocalStoreAdapter$ViewHolder_ViewBinding(LocalStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemLocalStoreIvCover = Utils.findRequiredViewAsType(source, R.id.item_local_store_iv_cover, "field 'itemLocalStoreIvCover'", ImageView.class);
    target.itemLocalStoreTvName = Utils.findRequiredViewAsType(source, R.id.item_local_store_tv_name, "field 'itemLocalStoreTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalStoreAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLocalStoreIvCover = null;
    target.itemLocalStoreTvName = null;
  }
}
