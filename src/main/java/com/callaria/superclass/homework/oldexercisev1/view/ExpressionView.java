/*
 * Builds a paged picker of expression strings. The strings from ExpressionData are split into
 * pages sized by the orientation's grid, each page is inflated as a GridView, and the pages go
 * into a view pager with an icon indicator. Grid adapters report taps through the shared Handler,
 * which turns them into listener callbacks. Every constructor and setLandscape run initData,
 * initViews and updateViews in that order, because the layout choice and the page split feed the
 * later steps.
 */
package com.callaria.superclass.homework.oldexercisev1.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.adapter.ExpressionGridAdapter;
import com.callaria.superclass.homework.oldexercisev1.adapter.ViewPagerAdapter;
import com.callaria.superclass.homework.oldexercisev1.bean.ExpressionData;
import com.callaria.superclass.ui.widget.CustomViewPager;
import com.callaria.superclass.ui.widget.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExpressionView extends RelativeLayout {
    /**
     * Only the two-argument constructor and setLandscape change this; the XML constructors always
     * start in portrait.
     */
    private boolean isLandscape = false;//是否横屏，传进来
    private String[] expressionStrList;
    private int rowNum = 4;//每页行数
    private int columnNum = 3;//每页列数
    private int expressionPerPage;//每页表情个数
    private int totalPage = 0;//总页数
    private int expressViewResId = R.layout.view_shared_expressionview;//expressionview布局文件
    private int expressViewPageResId = R.layout.view_expression_page;//list中每个布局因子
    /**
     * Rebuilt by initData; each inner list becomes one grid page.
     */
    private List<List<String>> expressionStrListArray;//表情列表（切别为每页的个数）

    private CustomViewPager expressionViewPage;
    private IconPageIndicator expressionIndicator;
    private ExpressionGridAdapter expressionAdapter;
    private List<View> viewList;

    private OnExpressionViewListener expressionListener;

    /**
     * Message what 1 carries a picked expression and what 2 a delete request, both with a String
     * in obj; any other code is ignored. Created with the no-argument constructor, it runs on the
     * looper of the thread that builds the view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
            String data = (String)msg.obj;
            switch (type) {
                case 1:
                    setExpression(data);
                    break;
                case 2:
                    deleteExpression(data);
                    break;
            }
        }
    };

    public ExpressionView(Context context) {
        super(context);
        initData();
        initViews();
        updateViews();
    }

    public ExpressionView(Context context, boolean flag) {
        super(context);
        this.isLandscape = flag;
        initData();
        initViews();
        updateViews();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initViews();
        updateViews();
    }

    public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initViews();
        updateViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initData(){
        expressionStrList = ExpressionData.getExpressionData();

        // The list is cleared rather than replaced, so a rebuild after an orientation change
        // starts with no pages.
        if(expressionStrListArray == null){
            expressionStrListArray = new ArrayList<List<String>>();
        }
        expressionStrListArray.clear();
        rowNum = getResources().getInteger(R.integer.expression_view_portrait_grid_view_row);
        columnNum = getResources().getInteger(R.integer.expression_view_portrait_grid_view_column);
        expressViewResId = R.layout.view_shared_expressionview;
        expressViewPageResId = R.layout.view_expression_page;
        // Landscape replaces the portrait grid size and both layout ids set just above.
        if(isLandscape)
        {
            rowNum = getResources().getInteger(R.integer.expression_view_landscape_grid_view_row);
            columnNum = getResources().getInteger(R.integer.expression_view_landscape_grid_view_column);
            expressViewResId = R.layout.view_shared_expressionview_landscape;
            expressViewPageResId = R.layout.view_expression_page_landscape;
        }

        // The per-page count is one less than the grid's cells; a 4 by 3 grid gives 11.
        expressionPerPage = rowNum*columnNum-1;

        // Ceiling division: 25 expressions at 11 per page give 25/11 = 2, plus 1 for the remainder
        // of 3, so 3 pages. An empty source gives 0 pages.
        totalPage = expressionStrList.length/(expressionPerPage)+(expressionStrList.length%expressionPerPage==0?0:1);
        // i and j advance together, so i is simply the page index.
        for(int i=0,j=0;j<totalPage;i++,j++){
            List<String> indexList = new ArrayList<String>();
            for(int k=i*expressionPerPage;k<i*expressionPerPage+expressionPerPage;k++){
                // Stops early on the last page, so in the example above that page holds only 3
                // items.
                if(k >= expressionStrList.length){
                    break;
                }
                indexList.add(expressionStrList[k]);
            }
            expressionStrListArray.add(indexList);
        }
    }

    /**
     * Each page gets a freshly inflated layout and its own adapter, all sharing the handler, so
     * taps on any page reach the same listener.
     */
    private List<View> initViewList()
    {
        List<View> viewList = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i=0;i < expressionStrListArray.size();i++ )
        {
            List<String> list = expressionStrListArray.get(i);
            View pageLayout = inflater.inflate(expressViewPageResId, null);
            ExpressionGridAdapter adapter = new ExpressionGridAdapter(getContext(),list,handler);
            GridView gridView = pageLayout.findViewById(R.id.express_gridview);
            gridView.setAdapter(adapter);
            viewList.add(pageLayout);
        }
        return viewList;
    }

    private void initViews(){
        // Clearing the children first keeps a rebuild from stacking a second copy of the layout
        // beside the old one.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(expressViewResId, this);
        expressionViewPage = findViewById(R.id.expression_viewpager);
        expressionIndicator = findViewById(R.id.expression_indicator);
        expressionIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    /**
     * 切换方向重新显示下view
     */
    public void setLandscape(boolean land)
    {
        // Rebuilds only when the orientation actually changes, which avoids a needless reinflate.
        if ( (land && !isLandscape) || (!land && isLandscape) ){
            isLandscape = land;
            initData();
            initViews();
            updateViews();
        }
    }

    /**
     * The expression string is ignored; the listener only learns that delete was pressed.
     */
    private void deleteExpression(String expression){
        OnExpressionViewListener listener = expressionListener;
        if(listener != null){
            listener.onDeleteBtnClicked();
        }
    }

    private void setExpression(String expression){
        // Nothing happens if no listener has been set yet.
        OnExpressionViewListener listener = expressionListener;
        if(listener != null){
            listener.onExpressionClicked(expression);
        }
    }

    private void updateViews()
    {
        // The indicator is shown only when there are at least two pages.
        expressionIndicator.setVisibility(totalPage>1?View.VISIBLE:View.GONE);
        viewList = initViewList();
        // A new adapter is set on each rebuild, and the indicator is then bound to the pager so it
        // reads the new page count.
        expressionViewPage.setAdapter(new ExpressionPagerAdapter(viewList));
        expressionIndicator.setViewPager(expressionViewPage);
    }

    public void setExpressionListener(OnExpressionViewListener listener){
        this.expressionListener = listener;
    }

    public interface OnExpressionViewListener{
        void onDeleteBtnClicked();
        void onExpressionClicked(String expressionString);
    }

    public class ExpressionPagerAdapter extends ViewPagerAdapter {

        public ExpressionPagerAdapter(List<View> viewList) {
            super(viewList);
        }

        @Override
        public int getIconResId(int index)
        {
            // Every page uses the same indicator drawable, whatever its index.
            return R.drawable.expression_view_page_indicator_bg;
        }
    }
}
