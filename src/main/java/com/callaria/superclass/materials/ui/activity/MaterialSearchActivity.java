/*
 * Lets the user type a search term of at most 50 characters and shows the results as tabbed pages,
 * one for each MaterialTabData tab type, limited to the rootNum received in the Intent. A search
 * starts from the keyboard's search action or the search text button; search() checks the text and
 * builds a new MaterialAdapter that carries the query. Focus on the edit box switches between two
 * modes: while focused, the keyboard shows, the search button is enabled and results are hidden.
 * When focus is lost, the keyboard hides and the button is disabled. search() clears focus after
 * showing results, which moves the screen into the second mode.
 */
package com.callaria.superclass.materials.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.materials.bean.MaterialTabData;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.ui.adapter.MaterialAdapter;
import com.callaria.superclass.materials.ui.fragment.MaterialFragment;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CustomSlidingTabLayout;
import com.callaria.superclass.ui.widget.NoScrollViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Maximum query length, enforced in both onTextChanged and afterTextChanged.
     */
    public static final int MAX_INPUT_NUM = 50;

    private InputMethodManager imm;
    private CustomSlidingTabLayout mTabLayout;
    private NoScrollViewPager viewPager;
    private View mHeaderDivider;

    private ImageView backImageView;
    private ImageView deleteImageView;
    private EditText searchEditText;
    private TextView searchView;
    private String rootNum;
    private String editContent;

    /**
     * Built once in initData and shared by every adapter that searchData creates.
     */
    private List<MaterialTabData> list;

    /**
     * Returns true for every action, so the editor consumes all of them, but only the search
     * action runs a query.
     */
    private TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                editContent = searchEditText.getText().toString();
                search(editContent);
            }
            return true;
        }
    };

    private void initData() {
        // Uses the same key that CourseMaterialsActivity sets when it opens this screen; the value
        // is null if the extra is absent.
        rootNum = getIntent().getStringExtra(MaterialFragment.ROOT_NUM);
        list = new ArrayList<>();
        for (int i = 0; i < MaterialTabData.getTabs().size(); i++) {
            MaterialTabData materialTabData = new MaterialTabData();
            materialTabData.setEntityType(MaterialTabData.getTabs().get(i));
            list.add(materialTabData);
        }

    }

    private void initView() {
        // The layout must be set before the lookups below, and initListener needs the views found
        // here.
        setContentView(R.layout.activity_material_search);
        mHeaderDivider = findViewById(R.id.header_divider);
        backImageView = findViewById(R.id.material_back_view);
        deleteImageView = findViewById(R.id.material_delete_view);
        searchEditText = findViewById(R.id.material_edittext_view);
        searchView = findViewById(R.id.material_search_view);
        mTabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_list);

        setHeaderDividerHeight();
        // Asks for the keyboard to be shown when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //键盘监听
        initListener();

        initData();

        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // Focus listeners fire on focus changes, so the focused branch registered in initListener
        // can show the keyboard and hide the pager and tabs.
        searchEditText.requestFocus();
    }

    private void search(String edit) {
        // A search repeated too quickly, as judged by CommonDataUtils.isNotFastClick, is dropped
        // without feedback.
        if (!CommonDataUtils.isNotFastClick()) {
            return;
        }
        // Null, empty or whitespace-only text shows a centered toast instead of searching; for
        // example, "   " fails the trim check.
        if (!TextUtils.isEmpty(edit) && !TextUtils.isEmpty(edit.trim())) {
            // Removes every line break, so a pasted multi-line query becomes one line; for
            // example, "a\nb" becomes "ab".
            edit = edit.replaceAll("\r\n|\r|\n|\n\r", "");
            viewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            String finalEdit = edit;
            searchData(finalEdit);
            // This must come after the visibility changes: clearing focus runs the unfocused
            // branch of the focus listener, which hides the keyboard but leaves the results shown.
            searchEditText.clearFocus();
        } else {
            ToastManager.getInstance().showToastCenter(this,"搜索内容不能为空");
        }
    }

    private void searchData(String query) {
        // A new adapter is made for each search, so the earlier pages are replaced by pages built
        // for the new query.
        MaterialAdapter materialAdapter = new MaterialAdapter(getSupportFragmentManager(), list, rootNum, query);
        viewPager.setAdapter(materialAdapter);
        mTabLayout.setViewPager(viewPager);
    }

    private void setDeleteView(String edit) {
        if (TextUtils.isEmpty(edit)) {
            // INVISIBLE keeps the icon's space in the layout, while losing focus sets it to GONE.
            deleteImageView.setVisibility(View.INVISIBLE);
        } else {
            deleteImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setHeaderDividerHeight() {
        if (null != mHeaderDivider) {
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    //监听键盘
    public void initListener() {
        deleteImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search button is enabled only while the edit box has focus, so tapping it works only
        // during editing.
        searchEditText.setOnFocusChangeListener((view, focused) -> {
            if (focused) {
                searchEditText.setCursorVisible(true);
                searchView.setTextColor(getResources().getColor(R.color.color_FF382E));
                searchView.setEnabled(true);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    deleteImageView.setVisibility(View.VISIBLE);
                }
                // Old results stay hidden while the user edits, until the next search shows them
                // again.
                viewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
            } else {
                searchEditText.setCursorVisible(false);
                searchView.setTextColor(getResources().getColor(R.color.color_778494));
                searchView.setEnabled(false);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                deleteImageView.setVisibility(View.GONE);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = searchEditText.getText();
                int len = editable.length();
                // Trims text past the limit and keeps the cursor in range; for example, 55
                // characters with the cursor at 55 become the first 50 with the cursor at 50.
                // Edits that start at index 0 are left for afterTextChanged.
                if (len > MAX_INPUT_NUM && start > 0) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, MAX_INPUT_NUM);
                    // setText runs this watcher again, but the new length is 50, so nothing is
                    // trimmed a second time.
                    searchEditText.setText(newStr);
                    editable = searchEditText.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editContent = editable.toString();
                // A second cap that also covers edits starting at index 0, and it moves the cursor
                // to the end.
                if (editable.length() > MAX_INPUT_NUM) {
                    editContent = editContent.substring(0, MAX_INPUT_NUM);
                    searchEditText.setText(editContent);
                    searchEditText.setSelection(editContent.length());
                }
                // The delete icon is shown only while some text remains.
                setDeleteView(editContent);
            }
        });
        searchEditText.setOnEditorActionListener(actionListener);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.material_search_view) {
            editContent = searchEditText.getText().toString();
            //add hubble
            MaterialTracker.onMaterialSearchPageClick(editContent);
            search(editContent);
        } else if (id == R.id.material_delete_view) {
            // Clearing the text and focusing the box again returns the screen to editing mode with
            // results hidden.
            searchEditText.setText(null);
            searchEditText.requestFocus();
        } else if (id == R.id.material_back_view) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
