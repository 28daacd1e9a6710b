/*
 * Base activity for a pull-to-refresh list. On creation it asks the subclass for the list widget
 * and adapter, attaches an optional empty view, connects the adapter with a layout manager,
 * installs a footer and a header, then starts a refresh at once. The three abstract methods supply
 * the views. The footer, header and layout manager are overridable defaults, and an override that
 * returns null for the footer or header leaves that part out.
 */
package com.callaria.superclass.ui.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.LottieRefreshHeader;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public abstract class AbstractPullListActivity<T> extends BaseActivity {
  private BaseRecyclerViewAdapter<T> mAdapter;
  private SimplePullRecyclerView<T> recyclerView;

  public FragmentActivity getActivityContext() {
    return this;
  }

  @NonNull
  public abstract BaseRecyclerViewAdapter<T> adapterToDisplay();

  @NonNull
  public abstract SimplePullRecyclerView<T> getDisplayView();

  public abstract View getEmptyView();

  protected BaseRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  protected RefreshFooter getFooterView() {
    ClassicsFooter classicsFooter = new ClassicsFooter(this);
    classicsFooter.setTextSizeTitle(11);
    classicsFooter.setAccentColor(getResources().getColor(R.color.color_b3b9c7));
    return classicsFooter;
  }

  protected RefreshHeader getHeaderView() {
    // Built from the recyclerView field, which onCreate assigns before calling this, so an
    // override that also reads the field sees the list widget.
    return new LottieRefreshHeader(this, recyclerView);
  }

  protected RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so a layout set through BaseActivity's getLayoutResId is already
    // inflated when the subclass looks up its list widget.
    recyclerView = getDisplayView();
    mAdapter = adapterToDisplay();
    View mEmptyView = getEmptyView();
    if (mEmptyView != null) {
      // The empty view starts hidden before it is handed to the list widget.
      mEmptyView.setVisibility(View.GONE);
      recyclerView.setEmptyView(mEmptyView);
    }
    RecyclerView.LayoutManager manager = getLayoutManager();
    // The layout manager is passed together with the adapter; getLayoutManager defaults to a
    // vertical LinearLayoutManager.
    recyclerView.setAdapter(mAdapter, manager);
    RefreshFooter footer = getFooterView();
    if (footer != null) {
      recyclerView.setRefreshFooter(footer);
    }
    RefreshHeader header = getHeaderView();
    if (header != null) {
      recyclerView.setRefreshHeader(header);
    }
    // Starts the first load as soon as the screen is assembled, with no user pull needed.
    recyclerView.autoRefresh();
  }

}
