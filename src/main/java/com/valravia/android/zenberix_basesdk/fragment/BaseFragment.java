package com.valravia.android.zenberix_basesdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiahulian.live.ui.utils.QueryPlus;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;

/**
 * The base module's fragment: inflates getLayoutId(), keeps the root in {@code view} (and a
 * QueryPlus over it in {@code $}), then runs init. A presenter given to setBasePresenter is
 * subscribed with the view and destroyed with the fragment. Written from its subclasses.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected QueryPlus $;
    /** The context the fragment is attached to (null before onAttach and after onDetach). */
    protected Context mContext;
    private BasePresenter basePresenter;

    public abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        $ = QueryPlus.with(view);
        init(savedInstanceState);
        if (basePresenter != null) basePresenter.subscribe();
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    protected void setBasePresenter(BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    protected void showToast(String msg) {
        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (basePresenter != null) basePresenter.unSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) basePresenter.destroy();
        basePresenter = null;
    }
}
