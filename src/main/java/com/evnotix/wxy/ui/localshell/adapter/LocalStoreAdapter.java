/*
 * Shows a list of BaseBookComic items as rows with a cover image and a name. The base adapter
 * calls onCreateHolder to inflate the item_local_store layout into a ViewHolder, whose annotated
 * view fields are filled by the matching ViewBinding class. It then calls onHolder with a holder,
 * the item for that position and the position, and onHolder copies the item's cover and name into
 * the row.
 */
package com.evnotix.wxy.ui.localshell.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evnotix.wxy.R;
import com.evnotix.wxy.base.BaseRecAdapter;
import com.evnotix.wxy.base.BaseRecViewHolder;
import com.evnotix.wxy.model.BaseBookComic;
import com.evnotix.wxy.ui.utils.MyGlide;
import com.evnotix.wxy.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

public class LocalStoreAdapter extends BaseRecAdapter<BaseBookComic, LocalStoreAdapter.ViewHolder> {
    public LocalStoreAdapter(List<BaseBookComic> beans, Activity activity) {
        super(beans, activity);
    }

    /**
     * The listener goes to the base adapter, which handles item clicks; the two-argument
     * constructor passes none.
     */
    public LocalStoreAdapter(List<BaseBookComic> beans, Activity activity, SCOnItemClickListener listener) {
        super(beans, activity, listener);
    }

    @Override
    public ViewHolder onCreateHolder() {
        return new ViewHolder(getViewByRes(R.layout.item_local_store));
    }


    @Override
    public void onHolder(ViewHolder holder, BaseBookComic bean, int position) {
        // A null item is skipped, so the row's views keep whatever they already showed.
        if(bean != null) {
            // The cover string and the row's image view are handed to MyGlide, which fills the
            // image.
            MyGlide.GlideImageNoSize(activity, bean.cover, holder.itemLocalStoreIvCover);
            holder.itemLocalStoreTvName.setText(bean.getName());
        }

    }

    /**
     * Inner, not static, class; its two fields are set by LocalStoreAdapter$ViewHolder_ViewBinding
     * using the ids in the annotations.
     */
    public class ViewHolder extends BaseRecViewHolder {
        @BindView(R.id.item_local_store_iv_cover)
        ImageView itemLocalStoreIvCover;
        @BindView(R.id.item_local_store_tv_name)
        TextView itemLocalStoreTvName;


        public ViewHolder(View view) {
            super(view);
        }

    }


}
