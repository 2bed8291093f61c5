/*
 * Shows the user's cards in a RecyclerView whose rows overlap, opening a tapped card's detail page
 * in BrowserActivity, with one button for the card-order screen and one for the full-list page.
 * getInstance stores the card list and list path in static fields and puts the whole entity in the
 * arguments under "data". initViews restores from those arguments only if the static list is
 * empty, builds the adapter from dealCardDataList, and wires the decoration and click listeners.
 * setData later swaps in a fresh adapter holding at most three cards.
 */
package com.norretia.soochowcode.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.activity.SetCardOrderActivity;
import com.norretia.soochowcode.adapter.fragment.CardFragmentRecyclerAdapter;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;
import com.norretia.soochowcode.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCardFragment extends BaseFragment implements View.OnClickListener {

	private CardFragmentRecyclerAdapter mRecyclerAdapter;
	/**
	 * These are static, so every instance shares the list and path from the latest getInstance
	 * call. In a recreated process they come back from the arguments.
	 */
	private static List<FirstPageCardEntity.CardData> cardDataList;
	private static String listPath;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private View noDataView;

	@BindView(R.id.btn_setting_top_swap)
	ImageButton btn_setting_top_swap;

	@BindView(R.id.bt_show_all_card)
	Button bt_show_all_card;

	/**
	 * The statics are written before the fragment exists, so any instance already made also sees
	 * this list from then on.
	 */
	public static MyCardFragment getInstance(FirstPageCardEntity.Data entity) {
		cardDataList = entity.getCardDataList();
		listPath = entity.getListPath();
		MyCardFragment cardFragment = new MyCardFragment();
		Bundle args = new Bundle();
		args.putSerializable("data", entity);
		cardFragment.setArguments(args);
		return cardFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mycard;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// A list left by any later getInstance call takes precedence over this fragment's own
		// arguments.
		if (cardDataList == null && getArguments() != null) {
			FirstPageCardEntity.Data entity = (FirstPageCardEntity.Data) getArguments().getSerializable("data");
			cardDataList = entity.getCardDataList();
			listPath = entity.getListPath();
		}
		// The adapter must exist before setAdapter and before the decoration below, which reads
		// mRecyclerAdapter on every layout pass.
		initAdapter();
		mRecyclerView.setAdapter(mRecyclerAdapter);
		// The negative bottom offset lets the next card overlap this one by 6dp; the last item is
		// the adapter's last, whatever list setData gave it.
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int itemPositon = parent.getChildPosition(view);				//该view在整个RecyclerView中位置于哪个item
				if (itemPositon != mRecyclerAdapter.getItemCount() - 1) { 	//不是最后一个item，底部向上偏移6dp
					outRect.bottom = -DensityUtils.dip2px(MainApplication.getContext(), 6);
				}
			}
		});
		// The RecyclerView's parent only supplies layout params here; false keeps the view
		// unattached.
		noDataView = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
		noDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d(TAG, "noDataViewUsuallyUse refresh");
				MyCardFragment.this.getData();
			}
		});

		btn_setting_top_swap.setOnClickListener(this);
		bt_show_all_card.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Each call builds a new adapter and listener; the listener reads the adapter's data at the
	 * clicked position, so it follows whatever list that adapter holds.
	 */
	private void initAdapter() {
		mRecyclerAdapter = new CardFragmentRecyclerAdapter(getActivity(), dealCardDataList(cardDataList));
		mRecyclerAdapter.setOnItemClickListener(new CardFragmentRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				FirstPageCardEntity.CardData cardData = mRecyclerAdapter.getData().get(position);
				Intent intent = new Intent(getActivity(), BrowserActivity.class);
				// The card's detail path is sent as "url", with "isMy" set to true.
				intent.putExtra("url", cardData.getDetailPath());
				intent.putExtra("isMy", true);
				MyCardFragment.this.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Needs a non-null list and initViews already run. Example: 5 cards give subList(0, 3), the
	 * first three as a view onto the caller's list; 2 cards pass unchanged; 0 cards give a new
	 * empty list.
	 */
	public void setData(final List<FirstPageCardEntity.CardData> cardData) {
		initAdapter();
		if (cardData.size() == 0) {
			mRecyclerAdapter.setData(new ArrayList<FirstPageCardEntity.CardData>());
		} else if(cardData.size() > 0 && cardData.size() <= 3) {
			mRecyclerAdapter.setData(cardData);
		} else {
			mRecyclerAdapter.setData(cardData.subList(0, 3));
		}
		// The new adapter replaces the one from initViews, and the decoration now measures the
		// last position against it.
		mRecyclerView.setAdapter(mRecyclerAdapter);
	}

	private void getData() {
	}

	@Override
	public void onClick(View view) {
		// Clicks on other ids do nothing.
		switch (view.getId()) {
			case R.id.btn_setting_top_swap:
				startActivity(new Intent(getActivity(), SetCardOrderActivity.class));
				break;
			case R.id.bt_show_all_card:
				Intent intent = new Intent(getActivity(), BrowserActivity.class);
				// listPath is the static value, so it is the path from the latest getInstance or
				// argument restore.
				intent.putExtra("url", listPath);
				startActivity(intent);
				break;
		}
	}

}
