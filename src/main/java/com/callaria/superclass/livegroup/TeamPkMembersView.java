/*
 * Shows a team's title and a RecyclerView of members, both driven by a BasePkMembersAdapter.
 * setAdapter drops the observer of any previous adapter, registers the new adapter as an
 * attach-state listener and attaches a DataChangerObserver. It then wires the adapter's
 * RecyclerView adapter and layout manager into the list and sets the title at once. After that,
 * each change the adapter reports reaches onChanged, which refreshes only the title; the list
 * updates through its own RecyclerView adapter. Detaching from the window unregisters the
 * observer.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;

import java.lang.ref.WeakReference;

/**
 * 对战团队成员显示视图
 */
public class TeamPkMembersView extends LinearLayout {

    private RecyclerView mTeamMembersView;
    private BasePkMembersAdapter mAdapter;
    private DataChangerObserver mDataChangerObserver;
    private TextView mTextView;

    public TeamPkMembersView(final Context context) {
        super(context);
        initView();
    }

    public TeamPkMembersView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeamPkMembersView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    static void dispatchDataChanged(TeamPkMembersView teamPkMembersView) {
        teamPkMembersView.notifyDataChanged();
    }

    private void initByAdapter() {
        if (mAdapter != null) {
            final Drawable drawable = mAdapter.getTitleBackground();
            mTextView.setBackground(drawable);
            mTeamMembersView.setAdapter(mAdapter.getMembersAdapter());
            mTeamMembersView.setLayoutManager(mAdapter.getMembersLayoutManager());
        }
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_live_pk_team_member, this);
        mTeamMembersView = findViewById(R.id.pk_team_members);
        mTextView = findViewById(R.id.pk_team_title);
        // The font file name comes from a string resource and is loaded from assets each time a
        // view is built; createFromAsset throws if the asset cannot be found.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font));
        mTextView.setTypeface(typeface);
    }

    private void notifyDataChanged() {
        if (mAdapter != null) {
            updateTitle(mAdapter.getTitle());
        }
    }

    private void registerDataChangedObservable() {
        if (mAdapter != null) {
            mDataChangerObserver = new DataChangerObserver(this);
            mAdapter.registerDataSetObserver(mDataChangerObserver);
        }
    }

    public void setAdapter(final BasePkMembersAdapter adapter) {
        // Unregistering first stops the old adapter from still updating this view's title after
        // the switch.
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
        mAdapter = adapter;
        addOnAttachStateChangeListener(mAdapter);
        registerDataChangedObservable();
        initByAdapter();
        // Needed because the observer fires only on later changes; without this call the title
        // would keep its previous text until the adapter first reports a change.
        notifyDataChanged();
    }

    private void updateTitle(final String title) {
        mTextView.setText(title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
    }

    private static class DataChangerObserver implements IObservable {
        /**
         * Held weakly so that an adapter which outlives the view does not keep the view from being
         * collected; onChanged does nothing once the view is gone.
         */
        private WeakReference<TeamPkMembersView> mView;

        DataChangerObserver(final TeamPkMembersView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void onChanged() {
            final TeamPkMembersView view = mView.get();
            if (view != null) {
                TeamPkMembersView.dispatchDataChanged(view);
            }
        }
    }
}
