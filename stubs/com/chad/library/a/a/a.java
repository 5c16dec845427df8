/** Stand-in for the BaseRecyclerViewAdapterHelper library's base adapter: one item layout, a data list, an item click listener. */
package com.chad.library.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A tap on an item: the adapter, the item's view and its position. */
    public interface OnItemClickListener {
        void onItemClick(a<?> adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    public a(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** Fills an item's view with the item. */
    protected abstract void bind(View view, T item);

    public T R(int position) {
        return data.get(position);
    }

    public void f0(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void j0(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, R(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
