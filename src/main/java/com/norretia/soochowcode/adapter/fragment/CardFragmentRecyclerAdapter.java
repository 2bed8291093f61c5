/*
 * A RecyclerView adapter for the card fragment. Each row shows a card's name, its source and its
 * list background, coloured by style. The position of a clicked row travels through the row view's
 * tag: the tag is written on every bind and read back in the click listener that was attached when
 * the view was created.
 */
package com.norretia.soochowcode.adapter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentRecyclerAdapter extends RecyclerView.Adapter<CardFragmentRecyclerAdapter.CardHolder> {
    /**
     * Starts as an empty list, so the adapter reports zero rows until data arrives.
     */
    private List<FirstPageCardEntity.CardData> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    private LayoutInflater inflater;


    public CardFragmentRecyclerAdapter(Context context) {
        this(context, null);
    }

    public CardFragmentRecyclerAdapter(Context context, List<FirstPageCardEntity.CardData> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list keeps the empty default, so the one-argument constructor yields an empty
        // adapter.
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_card_fragment, parent, false);
        // Each created view gets one listener for its whole life. It reports the position stored
        // at the last bind, not the position at creation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The tag is always set in onBindViewHolder before a row is on screen, so the
                    // cast finds an Integer.
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new CardHolder(context, view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        holder.setData(data.get(position));
        // Rewritten on every bind because a recycled view may now show a different position; a
        // stale tag would report the wrong card.
        holder.itemView.setTag(position);
    }

    public void setData(List<FirstPageCardEntity.CardData> data) {
        // The list is replaced, not copied, and every row is redrawn. A null list is allowed and
        // makes getItemCount return 0.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it without calling setData leaves the rows out of step.
     */
    public List<FirstPageCardEntity.CardData> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    class CardHolder extends RecyclerView.ViewHolder {

        private Context context;

        public TextView tv_card_name;
        public TextView gaj;
        public ImageView iv_bg;

        public CardHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            tv_card_name = itemView.findViewById(R.id.tv_card_name);
            gaj = itemView.findViewById(R.id.gaj);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }

        public void setData(FirstPageCardEntity.CardData cardData) {
            // A null entry leaves the row as its previous card drew it.
            if (null != cardData) {
                tv_card_name.setText(cardData.getName());
                // Matching card_style gives black text and the dark source colour, otherwise white
                // and light; style must not be null.
                tv_card_name.setTextColor(cardData.getStyle().equals(MainApplication.getContext().getResources().getString(R.string.card_style)) ? Color.BLACK : Color.WHITE);
                gaj.setText(cardData.getSource());
                gaj.setTextColor(cardData.getStyle().equals(MainApplication.getContext().getResources().getString(R.string.card_style)) ?
                        MainApplication.getContext().getResources().getColor(R.color.gaj_dark) :
                        MainApplication.getContext().getResources().getColor(R.color.gaj_light));
                // Loads with the context passed to the adapter, so the image request is tied to
                // that context's lifecycle.
                Glide.with(context)
                        .load(cardData.getListBackground())
                        .into(iv_bg);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
