/*
 * Shows one tab of a group ranking board for a given coin type. It requests the rank list from the
 * live API, lists it in a RecyclerView and pins the user's own row at the bottom when that rank is
 * beyond 10. The view cycles through loading, no-network, no-data and list states: loading is
 * shown before every request, and each outcome hides it and reveals one of the others. The load
 * starts in onActivityCreated and is rerun by tapping the no-network view.
 */
package com.callaria.superclass.livegroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

public class LiveGroupRankBoardFragment extends Fragment {

    private static final String COIN_TYPE = "coin_type";
    private static final String SUB_ROOM_NUMBER = "sub_room_number";
    private static final String ROOM_NUMBER = "room_number";
    private static final String USER_NUMBER = "user_number";

    /**
     * Sent as the request type and passed to both the adapter and the own row; stays 0 when no
     * arguments were given.
     */
    private int coinType;

    private ViewGroup noDataView;
    private ViewGroup noNetworkView;
    private DefaultErrorView errorView;

    private String subRoomNumber;
    private String roomNumber;
    private String userNumber;
    private RecyclerView rvSelfBoard;

    private LiveGroupBoardItemView boardBottomSelfView;

    public static LiveGroupRankBoardFragment newInstance(int coinType, String subRoomNumber, String roomNumber, String userNumber) {
        LiveGroupRankBoardFragment fragment = new LiveGroupRankBoardFragment();
        Bundle args = new Bundle();
        args.putInt(COIN_TYPE, coinType);
        args.putString(SUB_ROOM_NUMBER, subRoomNumber);
        args.putString(ROOM_NUMBER, roomNumber);
        args.putString(USER_NUMBER, userNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coinType = getArguments().getInt(COIN_TYPE);
            subRoomNumber = getArguments().getString(SUB_ROOM_NUMBER);
            roomNumber = getArguments().getString(ROOM_NUMBER);
            userNumber = getArguments().getString(USER_NUMBER);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_group_board_rank, container, false);
        noDataView = view.findViewById(R.id.live_group_rank_no_data);
        noNetworkView = view.findViewById(R.id.live_group_rank_no_error);
        rvSelfBoard = view.findViewById(R.id.self_board_list);
        boardBottomSelfView = view.findViewById(R.id.self_bottom_item);
        errorView = view.findViewById(R.id.live_group_rank_loading);
        // Retry reruns the whole request with the same arguments, starting again from the loading
        // state.
        noNetworkView.setOnClickListener((view1) -> updateRankListInfo());
        errorView.setContentContainerBackground(0);
        boardBottomSelfView.setCoinType(coinType);
        boardBottomSelfView.setIsSelf(true);
        // The layout manager is set up front because the adapter is only attached later in
        // onSuccess.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvSelfBoard.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateRankListInfo();
    }

    /**
     * Public so it can be called directly; the existing threshold means rank 10 keeps the row
     * hidden and rank 11 shows it.
     */
    public void setSelfRankViewInfo(LiveGroupRankListData.RankListItem selfRankInfo) {
        // No self entry in the response hides the pinned row entirely.
        if (selfRankInfo == null) {
            boardBottomSelfView.setVisibility(View.GONE);
        } else {
            boardBottomSelfView.setName(selfRankInfo.userName);
            boardBottomSelfView.setRank(selfRankInfo.rankOrder);
            boardBottomSelfView.setMvp(selfRankInfo.isMvp);
            boardBottomSelfView.setAvatar(selfRankInfo.avatarUrl);
            boardBottomSelfView.setCoinCount(selfRankInfo.contribution);

            // Only pin the own row at the bottom when it is outside the top 10
            if (selfRankInfo.rankOrder > 10) {
                boardBottomSelfView.setVisibility(View.VISIBLE);
            } else {
                boardBottomSelfView.setVisibility(View.GONE);
            }
        }
    }

    public void updateRankListInfo() {
        // Also hides the no-network and no-data views, so a retry never shows a leftover state
        // next to the loading view.
        showLoadingView();
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveGroupRankBoradRequestHolder requestHolder = new LiveGroupRankBoradRequestHolder();
        requestHolder.setUserNumber(userNumber);
        requestHolder.setRoomNumber(roomNumber);
        requestHolder.setSubRoomNumber(subRoomNumber);
        requestHolder.setType(coinType);

        apiService.getLiveGroupRankList(requestHolder)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LiveBaseObserver<LiveGroupRankListData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String message, int code) {
                        // The no-network view is shown before delegating, so it appears even when
                        // the base observer handles the failure; the toast is only shown when the
                        // base returns false and the message is non-empty.
                        showErrorView();
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(message)) {
                            ToastManager.getInstance().showToastCenter(LiveGroupRankBoardFragment.this.getContext(), message);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(LiveGroupRankListData data) {
                        // Loading is hidden first, so every success ends in either the no-data
                        // state or the list; on an empty list the own row is not updated.
                        hideLoadingView();
                        super.onSuccess(data);
                        if (data == null || null == data.rankList || 0 == data.rankList.size()) {
                            showNoDataView();
                            return;
                        }
                        LiveGroupBoardAdapter adapter;
                        // A fresh adapter on each success replaces any list from an earlier load.
                        adapter = new LiveGroupBoardAdapter(LiveGroupRankBoardFragment.this.getContext(), data.rankList, coinType);
                        rvSelfBoard.setAdapter(adapter);
                        setSelfRankViewInfo(data.selfRankInfo);
                    }
                });
    }

    private void showLoadingView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        noNetworkView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void hideLoadingView() {
        errorView.setVisibility(View.GONE);
    }

    private void showNoDataView() {
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Does not touch noDataView; this holds only because every request passes through
     * showLoadingView first.
     */
    private void showErrorView() {
        errorView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

}
