/*
 * Subclasses supply the layout id, initViews and initData. This base runs them from onCreateView
 * and releases the Butter Knife binding in onDestroyView. The host activity, kept from onAttach,
 * serves the fragment transactions of showFragment, and dealCardDataList trims a card list for a
 * home tab.
 */
package com.norretia.soochowcode.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norretia.soochowcode.http.Entity.FirstPageCardEntity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), binds the views, then runs initViews and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected FragmentActivity mActivity;

    protected Fragment self = this;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity or the cast throws. mActivity is null before attach,
        // so showFragment must not run earlier.
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset to null so a second onDestroyView does not unbind again, which Butter Knife
        // bindings reject by throwing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The cards a home tab shows: at most the first 3.
     */
    public List<FirstPageCardEntity.CardData> dealCardDataList(List<FirstPageCardEntity.CardData> cardDataList) {
        if (cardDataList == null) {
            return new ArrayList<>();
        }
        // The subList view is copied. With 5 cards, min(3, 5)=3 keeps indices 0 to 2. With 2 cards
        // both stay, and an empty list gives an empty one.
        return new ArrayList<>(cardDataList.subList(0, Math.min(3, cardDataList.size())));
    }

    /**
     * Hides this fragment and shows to in the container, on the back stack.
     */
    public void showFragment(int containerId, Fragment to) {
        showFragment(containerId, this, to);
    }

    public void showFragment(int containerId, Fragment from, Fragment to) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.hide(from);
        // A fragment that is already added is only shown, because adding it again would throw.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        // Back reverses the hide and show. commitAllowingStateLoss also works after the state was
        // saved, though such a change may be lost on restore.
        transaction.addToBackStack(null).commitAllowingStateLoss();
    }
}
