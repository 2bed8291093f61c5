/*
 * Shows a list of cards from a FirstPageCardEntity.Data passed through fragment arguments.
 * initViews reads the card list and list path, shows the more button when there are over three
 * cards, and builds the adapter from dealCardDataList of that list. It also gives the items an
 * overlapping decoration. Tapping a card opens BrowserActivity at the card's detail path, and the
 * more button opens it at the list path. setData later replaces the shown cards, capped at three.
 */
package com.norretia.soochowcode.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norretia.soochowcode.MainApplication;
import com.norretia.soochowcode.R;
import com.norretia.soochowcode.activity.BrowserActivity;
import com.norretia.soochowcode.adapter.fragment.CardFragmentRecyclerAdapter;
import com.norretia.soochowcode.fragment.base.BaseFragment;
import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;
import com.norretia.soochowcode.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts empty so initViews still works when no arguments were given.
     */
    private List<FirstPageCardEntity.CardData> cardDataList = new ArrayList<>();
    private String listPath;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_more)
    Button btn_more;
    private CardFragmentRecyclerAdapter adapter;
    private View noDataView;

    /**
     * The system recreates fragments through this constructor; the data given to the other
     * constructor comes back with the arguments.
     */
    public CommonFragment(){

    }

    /**
     * Stored under the key "data", which initViews reads back.
     */
    public CommonFragment(FirstPageCardEntity.Data data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        setArguments(args);
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Arguments, when present, must hold a Data under "data"; a missing entry leaves data null
        // and the next line fails.
        if (getArguments() != null) {
            FirstPageCardEntity.Data data = (FirstPageCardEntity.Data) getArguments().getSerializable("data");
            cardDataList = data.getCardDataList();
            listPath = data.getListPath();
        }
        // With three or fewer cards the button keeps the visibility set in the layout.
        if(cardDataList.size() > 3){
            btn_more.setVisibility(View.VISIBLE);
        }
        // The adapter must exist before setAdapter and before the decoration reads its item count.
        initAdapter();
        //设置自定义的adapter
        mRecyclerView.setAdapter(adapter);
        //设置间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildPosition(view);
                // Every item but the last gets a negative 6dp bottom offset, so cards overlap the
                // next one; the last position is taken from the adapter's count.
                if(pos != adapter.getItemCount() - 1)
                    outRect.bottom = -DensityUtils.dip2px(MainApplication.getContext(),6);
            }
        });
        // The parent is passed only for layout params; attachToRoot is false, so the view is not
        // added here.
        noDataView = getLayoutInflater().inflate(R.layout.my_card_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "noDataViewUsuallyUse refresh");
                getData();
            }
        });
        btn_more.setOnClickListener(this);
    }

    private void initAdapter(){
        // The first contents come from dealCardDataList applied to the card list, not from
        // setData.
        adapter = new CardFragmentRecyclerAdapter(getActivity(),dealCardDataList(cardDataList));
        adapter.setOnItemClickListener(new CardFragmentRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, so after setData it refers to the
                // replaced list.
                FirstPageCardEntity.CardData cardData = adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("url", cardData.getDetailPath());
                intent.putExtra("isMy", false);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business;
    }

    /**
     * Call only after initViews, because the adapter is created there, and pass a non-null list.
     * Example: with 5 cards the first 3 are shown through subList, a view backed by the caller's
     * list. With 2 cards the list is shown as given. With 0 cards a new empty list is set.
     */
    public void setData(List<FirstPageCardEntity.CardData> cardDataList) {
        if(cardDataList.size() == 0){
            adapter.setData(new ArrayList<FirstPageCardEntity.CardData>());
        }else if(cardDataList.size() > 0 && cardDataList.size() <= 3){
            adapter.setData(cardDataList);
        }else{
            adapter.setData(cardDataList.subList(0,3));
        }
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        // Only the more button is handled; other views fall through to default.
        switch (v.getId()){
            case R.id.btn_more :
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                // listPath is null when the fragment was made without data.
                intent.putExtra("url",  listPath);
                startActivity(intent);
                break;
            default :
                break;
        }
    }
}
