/*
 * Shows a row of map icons where the selected row, at the stored index, gets its selected
 * drawable, 1.3 scale, dark colour and bold text. All other rows get the unselected drawable,
 * normal scale and a faded colour. setSelectedIndex changes the index and redraws. Clicks report
 * the position from the row's tag, which is written on each bind.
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

public class IconAdapter2 extends RecyclerView.Adapter<IconAdapter2.IconHolder> {
    private List<Bean> data;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Index of the selected row; it starts at 0, so the first icon starts selected.
     */
    private int item;

    /**
     * Sets the index and redraws every row, unlike setItem, which only stores it.
     */
    public void setSelectedIndex( int selectedIndex) {
        setItem(selectedIndex);
        notifyDataSetChanged();
    }

    private int selectedIndex;

    private OnItemClickListener itemClickListener;

    public IconAdapter2(Context context) {
        this(context, null);
    }

    /**
     * A null list is kept as is; getItemCount then returns 0 until setData gives a list.
     */
    public IconAdapter2(Context context, List<Bean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_map_icon, parent, false);
        // One listener per created view; it reads the position tag set by the latest bind, so
        // recycled views report their current row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new IconHolder(context, view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        Bean bean = data.get(position);
        // setData always sets the unselected drawable first; only the selected branch below
        // replaces it, so a reused row never keeps a stale selected icon.
        holder.setData(bean);
        holder.itemView.setTag(position);
        if (getItem() == position) {
            holder.getIv_icon().setScaleX(1.3f);
            holder.getIv_icon().setScaleY(1.3f);
            holder.getIv_icon().setImageDrawable(bean.getSelected());
            holder.getIv_icon().setScaleY(1.3f);
            // Colour, boldness and scale are set in both branches because rows are reused, and a
            // row left bold or enlarged would look selected.
            holder.getTv_title().setTextColor(context.getResources().getColor(R.color.cff333333));
            // Fake bold is set on the paint, so the text gets a bold look without a bold typeface.
            holder.getTv_title().getPaint().setFakeBoldText(true);
        } else {
            holder.getIv_icon().setScaleX(1.0f);
            holder.getIv_icon().setScaleY(1.0f);
            holder.getTv_title().setTextColor(context.getResources().getColor(R.color.c66000000));
            holder.getTv_title().getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Replaces the list without copying it and redraws; the selected index is not checked against
     * the new size.
     */
    public void setData(List<Bean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<Bean> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return data == null ? 0 : data.size();
    }

    class IconHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView tv_title;
        private ImageView iv_icon;

        public IconHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }

        public void setData(Bean bean) {
            // A null bean leaves the row's earlier label and icon in place.
            if (null != bean) {
                tv_title.setText(bean.getText());
                // 设置图片
                iv_icon.setImageDrawable(bean.getUnselected());
            }

        }

        public TextView getTv_title() {
            return tv_title;
        }

        public void setTv_title(TextView tv_title) {
            this.tv_title = tv_title;
        }

        public ImageView getIv_icon() {
            return iv_icon;
        }

        public void setIv_icon(ImageView iv_icon) {
            this.iv_icon = iv_icon;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds one icon's unselected and selected drawables, its label and a drawable resource id
     * returned by its getter; the accessors do no checks.
     */
    public static class Bean {
        private Drawable unselected;
        private Drawable selected;
        private String text;
        private int poiOverLayDrawableId;

        public int getPoiOverLayDrawableId() {
            return poiOverLayDrawableId;
        }

        public void setPoiOverLayDrawableId(int poiOverLayDrawableId) {
            this.poiOverLayDrawableId = poiOverLayDrawableId;
        }

        public Bean(Drawable unselected, Drawable selected, String text, int poiOverLayDrawableId) {
            this.unselected = unselected;
            this.selected = selected;
            this.text = text;
            this.poiOverLayDrawableId = poiOverLayDrawableId;
        }

        public Drawable getUnselected() {
            return unselected;
        }

        public void setUnselected(Drawable unselected) {
            this.unselected = unselected;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Drawable getSelected() {
            return selected;
        }

        public void setSelected(Drawable selected) {
            this.selected = selected;
        }
    }
}
