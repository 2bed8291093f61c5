/*
 * Generic single-layout RecyclerView adapter over an internal list. setDatas replaces every row
 * and redraws them all, while appendDatas adds at the end and reports only the new range. Each
 * holder is inflated once and wired to the click listener at that point. Each bind passes the row
 * view and its item to convert.
 */
package com.norretia.soochowcode.adapter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图列表适配器基类：每行一个数据，点击回调行的位置。传入的列表会被复制（可能是subList）
 */
public abstract class MapListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    MapListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 把item显示到一行的view上
     */
    protected abstract void convert(View itemView, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void appendDatas(List<T> list) {
        int start = datas.size();
        datas.addAll(list);
        // start is read before adding. With 10 rows and 5 new ones, rows 10 to 14 are reported. A
        // null list throws from addAll.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it follows moves. It may be NO_POSITION,
                // which is passed on as is.
                listener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
