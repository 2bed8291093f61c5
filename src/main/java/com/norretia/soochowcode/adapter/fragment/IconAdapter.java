/*
 * Shows a row of icons with labels from a list of beans. The row at the stored selected index is
 * drawn at 1.3 times its size, and a click reports the row's position to a single callback. Rows
 * and count come only from setData, and changing the selection needs a redraw by the caller.
 */
package com.norretia.soochowcode.adapter.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norretia.soochowcode.R;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder> {
    /**
     * Cached when setData runs, so items later added to or removed from the same list are not
     * counted until setData is called again. It is 0 before any data.
     */
    private int itemCount;
    private Context context;
    private List<Bean> data;
    /**
     * Index of the selected icon; it starts at 0, so the first icon is enlarged until something
     * else is chosen.
     */
    private int item;

    public int getItem() {
        return item;
    }

    /**
     * Does not redraw; the caller must notify the adapter for the new scale to show.
     */
    public void setItem(int item) {
        this.item = item;
    }

    public void setData(Context context, List<Bean> data) {
        this.context = context;
        this.data = data;
        // A null list throws here.
        this.itemCount = data.size();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_icon = holder.itemView.findViewById(R.id.iv_icon);
        tv_title.setText(data.get(position).getText());
        iv_icon.setImageDrawable(data.get(position).getPic());
        // The else branch resets the scale to 1.0 because a reused view may still be enlarged from
        // an earlier selected row. For example, with item 2, row 2 is scaled 1.3 and rows 0, 1 and
        // 3 are scaled 1.0.
        if (getItem() == position) {
            holder.itemView.findViewById(R.id.ll_icon).setScaleX(1.3f);
            holder.itemView.findViewById(R.id.ll_icon).setScaleY(1.3f);
        } else {
            holder.itemView.findViewById(R.id.ll_icon).setScaleX(1.0f);
            holder.itemView.findViewById(R.id.ll_icon).setScaleY(1.0f);
        }

        //添加自定义的点击事件监听，然后回调
        holder.itemView.setOnClickListener(v -> {
            // The position is captured when the row is bound; the full redraw in setData rebinds
            // the rows and refreshes it.
            if (itemOnclick != null) {
                itemOnclick.OnClick(position);
            }
        });
    }

    public static class Bean {
        private Drawable pic;
        private String text;

        public Bean(Drawable pic, String text) {
            this.pic = pic;
            this.text = text;
        }

        public Drawable getPic() {
            return pic;
        }

        public void setPic(Drawable pic) {
            this.pic = pic;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    //自定义一个回调接口来实现Click事件
    public interface itemOnClick {
        void OnClick(int position);
    }

    private itemOnClick itemOnclick;

    public void setItemOnClick(itemOnClick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

}
