/*
 * Base screen for the pay SDK: onCreate inflates the subclass layout, installs the toolbar as the
 * action bar with a return icon and an empty title, and finds the custom title view, while every
 * lifecycle callback also reports to HubbleStatisticsSDK. The right-hand menu is kept as a stored
 * CustomMenuItem array plus one listener; each setter stores state and calls invalidateOptionsMenu
 * so onCreateOptionsMenu rebuilds the items. setBack stores its listener so onLeftButtonClick can
 * replay the same back action.
 */
package com.baijiahulian.pay.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.baijiahulian.pay.sdk.R;
import com.baijiahulian.pay.sdk.api.utils.ApiUtils;
import com.baijiahulian.pay.sdk.listener.IGetTagListener;
import com.baijiahulian.pay.sdk.utils.InputMethodUtils;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;

public abstract class BaseActivity extends AppCompatActivity implements IGetTagListener {
    private static final String TAG = "BaseActivity";

    protected Toolbar mToolbar;
    protected View mTitle;
    protected ActionBar mActionBar;

    /**
     * While UNSET, menu items keep their default enabled state; once setRightState is called, all
     * custom items are enabled or disabled together.
     */
    private static final int RIGHT_STATE_UNSET = -1; //菜单脚标未设置
    private static final int RIGHT_STATE_ENABLE = 0; //菜单脚标使能
    private static final int RIGHT_STATE_DISABLE = 1; //菜单脚标不可用
    private int mRightState = RIGHT_STATE_UNSET;
    private TextView mTvTitle;
    private View.OnClickListener mLeftClickListener;

    /*
     * 自定义操作条menu的显示类型定义
     * */
    public class CustomMenuShowType {
        /* ActionBar 上 */
        public static final int TYPE_UNDEFINED = -1; //MenuItem.SHOW_AS_ACTION_UNDEFINED;
        public static final int TYPE_NEVER = 0; //MenuItem.SHOW_AS_ACTION_NEVER;
        public static final int TYPE_IF_ROOM = 1; //MenuItem.SHOW_AS_ACTION_IF_ROOM;
        public static final int TYPE_ALWAYS = 2; //MenuItem.SHOW_AS_ACTION_ALWAYS;
        public static final int TYPE_WITH_TEXT = 4; //MenuItem.SHOW_AS_ACTION_WITH_TEXT;
    }

    /*
     * 自定义操作条menu的 item 定义
     * */
    public class CustomMenuItem {
        public int id;
        public int icon;
        public String text;
        public int showType; //某面item的 CustomMenuShowType 定义
        public Object param; //用以标识每个item带的额外参数
    }

    /**
     * Null or empty leaves the options menu cleared with no items.
     */
    private CustomMenuItem[] mCustomMenuItems = null;
    private IOnMenuClick mOnMenuClick;

    /*
     * 设置右侧操作条菜单的监听器
     * */
    public interface IOnMenuClick {
        /*
         * 操作条菜单项primaryKey
         * 菜单item 可携带附加参数
         * */
        void onMenuClick(int menuItemIndex, Object param);
    }

    /**
     * A value of 0 or less skips setContentView, so the subclass must set its own content; without
     * the title layout, the toolbar and title lookups below return null.
     */
    protected abstract int getLayoutResource();

    /**
     * 是否自动发送统计数据
     *
     * @return 是否立即发送数据
     */
    protected boolean isAutoSend() {
        return true;
    }

    /**
     * 返回统计用的sku
     *
     * @return sku
     */
    protected String getSKU() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResource = getLayoutResource();
        if (layoutResource > 0) {
            setContentView(layoutResource);
        }
        mTitle = findViewById(R.id.layout_pay_sdk_title);
        mToolbar = (Toolbar) findViewById(R.id.layout_pay_sdk_title_tb);
        // The toolbar only exists when the layout includes the SDK title layout; otherwise the
        // action bar comes from the theme, or is null.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // The up arrow is hidden by default and only shown once a setBack overload runs.
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setTitle("");
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_return);
        }

        mTvTitle = findViewById(R.id.layout_pay_sdk_title_tv_title);


        // getSKU and isAutoSend are hooks for subclasses, defaulting to null and true.
        HubbleStatisticsSDK.onCreate(this, getSKU(), isAutoSend());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        HubbleStatisticsSDK.onNewIntent(this, getSKU(), isAutoSend());

    }

    @Override
    protected void onResume() {
        super.onResume();
        HubbleStatisticsSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HubbleStatisticsSDK.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Called first, while the activity is still alive, ahead of super.onDestroy and the
        // statistics report.
        ApiUtils.cancel(this);
        super.onDestroy();
        HubbleStatisticsSDK.onDestroy(this);
    }

    protected void setBack() {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without a toolbar only the arrow is enabled: no click listener is stored, so
        // onLeftButtonClick stays a no-op.
        if (mToolbar == null) {
            return;
        }
        mLeftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mToolbar.setNavigationOnClickListener(mLeftClickListener);
    }

    /**
     * Replays the last back listener with the toolbar as the clicked view, so code can trigger the
     * same action as a tap; does nothing before setBack.
     */
    public void onLeftButtonClick() {
        if (mLeftClickListener != null) {
            mLeftClickListener.onClick(mToolbar);
        }
    }

    protected void setBack(View.OnClickListener listener) {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (mToolbar == null) {
            return;
        }
        // Stored even when null, which makes onLeftButtonClick a no-op again.
        mLeftClickListener = listener;
        mToolbar.setNavigationOnClickListener(listener);
    }

    protected void setBackIcon(int drawableRes) {
        if (mActionBar == null) {
            return;
        }
        mActionBar.setHomeAsUpIndicator(drawableRes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each invalidateOptionsMenu re-runs this method, so clearing first keeps items from
        // piling up.
        menu.clear();
        if (mCustomMenuItems != null && mCustomMenuItems.length > 0) {
            for (final CustomMenuItem cItem : mCustomMenuItems) {
                // Items are added without an id, so the callback reports cItem.id; setRight items
                // leave it at 0.
                MenuItem item = menu.add(cItem.text);
                if (cItem.icon > 0) {
                    item.setIcon(cItem.icon);
                }
                // showType is passed straight to setShowAsAction, so the CustomMenuShowType values
                // must stay equal to the MenuItem constants.
                if (cItem.showType != CustomMenuShowType.TYPE_UNDEFINED) {
                    item.setShowAsAction(cItem.showType);
                }
                // Example: after setRightState(false), every item is added disabled; before any
                // call, this step is skipped.
                if (mRightState != RIGHT_STATE_UNSET) {
                    item.setEnabled(mRightState == RIGHT_STATE_ENABLE);
                }
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (mOnMenuClick != null) {
                            mOnMenuClick.onMenuClick(cItem.id, cItem.param);
                        }
                        // Returns true even with no listener, so the click is always consumed
                        // here.
                        return true;
                    }
                });
            }
        }

        return true;
    }

    public void setCustomMenu(CustomMenuItem[] customMenuItems, IOnMenuClick onMenuClick) {
        mCustomMenuItems = customMenuItems;
        mOnMenuClick = onMenuClick;
        invalidateOptionsMenu();
    }

    /**
     * Replaces any existing custom menu with a single always-shown icon item; a null listener
     * leaves an item that does nothing when tapped.
     */
    public void setRight(int icon, final View.OnClickListener listener) {
        CustomMenuItem item = new CustomMenuItem();
        item.text = "";
        item.icon = icon;
        item.showType = CustomMenuShowType.TYPE_ALWAYS;
        IOnMenuClick onMenuClick = null;
        if (listener != null) {
            onMenuClick = new IOnMenuClick() {
                @Override
                public void onMenuClick(int index, Object param) {
                    // index and param are ignored; the listener gets the toolbar, which is null
                    // when the layout has none.
                    listener.onClick(mToolbar);
                }
            };
        }
        setCustomMenu(new CustomMenuItem[]{item}, onMenuClick);
    }

    public void setRight(String text, final View.OnClickListener listener) {
        CustomMenuItem item = new CustomMenuItem();
        item.text = text;
        item.showType = CustomMenuShowType.TYPE_ALWAYS;
        IOnMenuClick onMenuClick = null;
        if (listener != null) {
            onMenuClick = new IOnMenuClick() {
                @Override
                public void onMenuClick(int index, Object param) {
                    listener.onClick(mToolbar);
                }
            };
        }
        setCustomMenu(new CustomMenuItem[]{item}, onMenuClick);
    }

    /**
     * 顶部右侧内容是否可用
     *
     * @param isEnable 是否可用
     */
    public void setRightState(boolean isEnable) {
        // Invalidating forces onCreateOptionsMenu to rebuild the items with the new state.
        mRightState = isEnable ? RIGHT_STATE_ENABLE : RIGHT_STATE_DISABLE;
        invalidateOptionsMenu();
    }

    /**
     * 设置界面的标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        // The title goes to the custom TextView because the action bar title is blanked in
        // onCreate; it is dropped if the layout lacks that view.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes resource titles through the String overload so they also land in the custom
        // TextView instead of the framework title.
        setTitle(getString(titleId));
    }

    /**
     * 隐藏输入法
     *
     * @param context context
     */
    public static void hideInputMethod(Activity context) {
        InputMethodUtils.hideSoftInput(context);
    }

    /**
     * 显示输入法
     *
     * @param editText 需要输入的视图
     */
    public static void showInputMethod(View editText) {
        // A null view is ignored rather than handed to InputMethodUtils.
        if (editText == null) {
            return;
        }
        InputMethodUtils.showSoftInput(editText);
    }
}
