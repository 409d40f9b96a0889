package com.evnotix.wxy.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotix.wxy.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * A list's rows: subclasses make a row's holder and bind one item to it; a tap on a row goes to
 * the listener, when there is one.
 */
public abstract class BaseRecAdapter<T, VH extends BaseRecViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> list;
    public Activity activity;
    public SCOnItemClickListener<T> listener;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public BaseRecAdapter(List<T> list, Activity activity, SCOnItemClickListener<T> listener) {
        this(list, activity);
        this.listener = listener;
    }

    public abstract VH onCreateHolder();

    public abstract void onHolder(VH holder, T bean, int position);

    /** Inflates a row layout for the list being filled. */
    public View getViewByRes(int layoutRes) {
        return LayoutInflater.from(activity).inflate(layoutRes, parent, false);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T bean = list.get(position);
        onHolder(holder, bean, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.OnItemClickListener(position, bean));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
