/*
 * Shows a list of cards as rows that can be dragged, and keeps the list order in step with the
 * user's moves. Each row shows the card name and a main-page label for the first three positions
 * only. A top button on each row moves that card to the head of the list. onItemMove swaps the two
 * reported positions, and onItemMoveFinish redraws every row so the labels follow the new order.
 * getData reads the final order back as ids separated by commas.
 */
package com.norretia.soochowcode.widget.dragrecyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetCardOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private final static String TAG = SetCardOrderAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_EMPTY = 0;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private List<FirstPageCardEntity.CardData> datas;
    private Context context;
    private CardViewHolder cardViewHolder;

    public SetCardOrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FirstPageCardEntity.CardData> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the card ids in current order, joined by commas.
     */
    public String getData() {
        // Appends each id with a trailing comma and then cuts the last character off. For example,
        // ids 4, 9 and 2 build "4,9,2," and return "4,9,2". An empty list returns "" early,
        // because the cut would otherwise call substring(0, -1).
        StringBuffer stringBuffer = new StringBuffer();
        for (FirstPageCardEntity.CardData cardData : datas) {
            stringBuffer.append(cardData.getId() + ",");
        }
        if (stringBuffer.length() == 0) {
            return "";
        }
        return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type gets the same card layout. The parent is passed so the row gets layout
        // params, and RecyclerView attaches the view itself.
        View v = LayoutInflater.from(context).
                inflate(R.layout.item_drag_card, viewGroup, false);
        cardViewHolder = new CardViewHolder(v);
        return cardViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CardViewHolder) {
            final CardViewHolder holder = (CardViewHolder) viewHolder;
            holder.bind(datas.get(position), position);
            Log.d(TAG, "data=" + datas.get(position).getName() + ", position=" + position);
            // Move the clicked card to the top of the list
            holder.iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a new list with the tapped card first and the others in their old
                    // order. For example, [A, B, C] with C tapped becomes [C, A, B]. A full redraw
                    // follows because the position and label of every row can change.
                    List<FirstPageCardEntity.CardData> newDatas = new ArrayList<>();
                    Log.e(TAG, "postion=" + position);
                    newDatas.add(datas.get(position));
                    datas.remove(position);
                    newDatas.addAll(datas);
                    datas = newDatas;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until setData is called, and until then the adapter reports no rows.
        return datas == null ? 0 : datas.size();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // ItemTouchHelper calls this each time the dragged row passes another row, so a long drag
        // arrives as a chain of swaps.
        Collections.swap(datas, fromPosition, toPosition);
        // Announcing only the move lets the dragged row's animation go on. The labels, which
        // depend on position, are refreshed later by onItemMoveFinish.
        notifyItemMoved(fromPosition, toPosition);
        Log.d(TAG, "**********************");
        for (int i = 0; i < datas.size(); i += 1) {
            Log.d(TAG, datas.get(i).getName());
        }
        Log.d(TAG, "***********************");
    }

    @Override
    public void onItemMoveFinish() {
        notifyDataSetChanged();
    }

    @Override
    public void onItemDismiss(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_card_name)
        TextView tv_card_name;
        @BindView(R.id.tv_card_show_in_main_page)
        TextView tv_card_show_in_main_page;
        @BindView(R.id.iv_top)
        ImageView iv_top;
        @BindView(R.id.iv_drag)
        ImageView iv_drag;


        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Gets the adapter position, so the label shows at positions 0, 1 and 2 and is gone from
         * position 3 onward. Order changes end with a full redraw so that rows moved across that
         * boundary update their label.
         */
        private void bind(FirstPageCardEntity.CardData cardData, int position) {
            tv_card_name.setText(cardData.getName());
            tv_card_show_in_main_page.setText(MainApplication.getContext().getString(R.string.show_in_main_page));
            // Only the first three cards are shown on the main page
            tv_card_show_in_main_page.setVisibility(position < 3 ? View.VISIBLE : View.GONE);
        }
    }
}
