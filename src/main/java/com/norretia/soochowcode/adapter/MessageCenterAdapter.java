/*
 * Shows message entries in a RecyclerView, one inflated row per entry with title, content, time
 * and an unread marker. setData swaps in a new list and redraws all rows; clicks go to an optional
 * listener with the row's current position.
 */
package com.norretia.soochowcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：标题、内容、时间，未读（status 0）显示红点。
 */
public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Starts empty so counting works before setData; setData may set it to null, which counts as
     * zero rows.
     */
    private List<MessageEntity.Detail> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessageCenterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MessageEntity.Detail> data) {
        // The list is kept by reference, so changes made to it later, or through getData, show
        // only after a notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MessageEntity.Detail> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MessageEntity.Detail detail = data.get(position);
        holder.tv_title.setText(detail.getTitle());
        holder.tv_content.setText(detail.getContent());
        holder.tv_time.setText(detail.getTime());
        // Only status 0 shows the marker; any other status hides it, which also resets a recycled
        // row.
        holder.v_unread.setVisibility(detail.getStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, so it follows moves; it is
                // RecyclerView.NO_POSITION if the row was removed.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        View v_unread;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_message_title);
            tv_content = itemView.findViewById(R.id.tv_message_content);
            tv_time = itemView.findViewById(R.id.tv_message_time);
            v_unread = itemView.findViewById(R.id.v_unread);
        }
    }
}
