package com.evnotix.wxy.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row's holder; its @BindView fields are bound through ButterKnife's generated binding.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
