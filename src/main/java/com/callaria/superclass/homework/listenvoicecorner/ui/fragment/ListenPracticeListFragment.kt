/*
 * Shows a paged list of listening practice items filtered by a level and grade taken from the
 * arguments, and routes each tapped item to an answering or review screen according to its status.
 * Every resume triggers an auto-refresh on the pull list, whose refresh and load-more callbacks
 * call loadListData. That method builds a request, runs it through the API service tied to the
 * fragment, and hands the result to processRefresh or processLoadMore. Those two update the shared
 * paging state in mPageNum and mHasMore and call setListStatus, which switches between the list
 * and an error view. Arguments must carry gradeId, as newInstance sets it, because the refresh and
 * load-more callbacks assert it is non-null.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.listenvoicecorner.adapter.ListenPracticeListAdapter
import com.callaria.superclass.homework.listenvoicecorner.api.ListenPracticeApiService
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeItemBean
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeListBean
import com.callaria.superclass.homework.listenvoicecorner.bean.PracticeListReq
import com.callaria.superclass.homework.listenvoicecorner.constants.StatusType
import com.callaria.superclass.homework.listenvoicecorner.ui.LookListenPracticeActivity
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.fragment.AbstractPullListFragment
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.RxFragment
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.lang.ref.WeakReference

/**
 * Serves as its own refresh, load-more and item-click listener, so the pull list's callbacks land
 * directly on this fragment.
 */
class ListenPracticeListFragment : AbstractPullListFragment<PracticeItemBean>(),
    OnRefreshLoadMoreListener<PracticeItemBean>, BaseViewHolder.ItemClickListener<PracticeItemBean> {

    private lateinit var mErrorView: DefaultErrorView
    private lateinit var mPullRecyclerView: SimplePullRecyclerView<PracticeItemBean>
    private var mAnswerDialog: CommonDialog? = null
    /**
     * Stays -1 only when no arguments bundle exists; a bundle without the key makes getInt return
     * 0.
     */
    private var mLevelType = -1
    private var mGradeId: String? = null
    private var mAdapter: ListenPracticeListAdapter? = null
    /**
     * Sent as the request's nextQueryStartId; starts at FIRST_ID and only moves forward when the
     * server reports more data.
     */
    private var mPageNum = FIRST_ID
    /**
     * False until a successful response reports more data; onLoadMore checks it before making any
     * request.
     */
    private var mHasMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.mLevelType = it.getInt("levelType")
            this.mGradeId = it.getString("gradeId")
        }
    }

    override fun onCreateDataView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup =
        (inflater.inflate(R.layout.fragment_listen_practice_list, container, false) as ViewGroup).apply {
            this@ListenPracticeListFragment.mErrorView = this.findViewById(R.id.fragment_listen_practice_list_error_view);
            // The view starts in the loading state until the first response or failure calls
            // setListStatus.
            this@ListenPracticeListFragment.mErrorView.setErrorType(BaseErrorView.ErrorType.Loading)
            this@ListenPracticeListFragment.mErrorView.setContentContainerBackground(Color.TRANSPARENT)
            // Tapping retry shows loading again and reruns the same auto-refresh path used on
            // resume.
            this@ListenPracticeListFragment.mErrorView.setErrorListener {
                this@ListenPracticeListFragment.mErrorView.setErrorType(BaseErrorView.ErrorType.Loading)
                onRefreshData()
            }
            this@ListenPracticeListFragment.mPullRecyclerView =
                this.findViewById(R.id.fragment_listen_practice_list_rv);
            this@ListenPracticeListFragment.mPullRecyclerView.setOnItemClickListener(this@ListenPracticeListFragment)
            this@ListenPracticeListFragment.mPullRecyclerView.setOnRefreshLoadMoreListener(this@ListenPracticeListFragment, this@ListenPracticeListFragment)
            // Matches DEFAULT_PAGE_SIZE, which is also sent in each request.
            this@ListenPracticeListFragment.mPullRecyclerView.setPageSize(DEFAULT_PAGE_SIZE)
        }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page one through onRefresh, including returns from the screens
        // opened by onItemClick.
        onRefreshData()
    }

    override fun onRefreshData() {
        this.getRecyclerView().autoRefresh()
    }

    /**
     * Returns 0 for the empty layout; the empty case is shown through mErrorView's NoData state
     * instead.
     */
    override fun getEmptyViewResId(): Int = 0

    override fun getRecyclerView(): SimplePullRecyclerView<PracticeItemBean> {
        return mPullRecyclerView
    }

    /**
     * Keeps the created adapter in mAdapter as well as returning it to the base class.
     */
    override fun adapterToDisplay(): BaseRecyclerViewAdapter<PracticeItemBean> {
        mAdapter = ListenPracticeListAdapter()
        return mAdapter as BaseRecyclerViewAdapter<PracticeItemBean>
    }

    override fun onItemClick(t: PracticeItemBean?, position: Int, holder: BaseViewHolder<PracticeItemBean>?) {
        t ?: return
        // Records a statistics event with the item number, level and grade before any navigation
        // happens.
        UploadHubbleStatistical.getInstance().put("timu_id", t.practiceNumber)
            .put("tkjtimudifficulty", mLevelType.toString())
            .put("tkjtimugrade", mGradeId)
            .commit(context, "5650730591086592")
        GTHomeworkLog.log("题目ID：%s,等级难度：%s,所属年级:%s", t.practiceNumber ?: "", mLevelType.toString(), mGradeId
            ?: "")
        // Status 1 opens the practice with operationType 1, status 2 asks through a dialog first,
        // and status 3 opens the review activity with request code 1004; any other status does
        // nothing.
        when (t.status) {
            1 -> jumpToDoQuestion(t)
            2 -> showHalfAnsweredDialog(t)
            3 -> LookListenPracticeActivity.navigatorToLookListenPracticeActivity(context, t.practiceIndexDesc, t.practiceNumber, 1004)
        }
    }

    private fun showHalfAnsweredDialog(t: PracticeItemBean) {
        val title: String = this.getString(R.string.title_half_answer_dialog)
        val okStr = context?.getString(R.string.str_half_answer_dialog_continue_answer)
        val cancelStr = context?.getString(R.string.str_half_answer_dialog_restart_answer)
        // Kept in a field so onDestroy can dismiss it if it is still showing.
        this.mAnswerDialog =
            DialogUtils.dialogMessage(context, title, "", okStr, cancelStr) { type ->
                when (type) {
                    // Ok opens the practice with the default operationType 1, Cancel opens it with
                    // 2, and any other click type does nothing here.
                    CommonDialog.CommonDialogClickType.Ok -> jumpToDoQuestion(t)
                    CommonDialog.CommonDialogClickType.Cancel -> jumpToDoQuestion(t, 2)
                    else -> {
                    }
                }
            }
    }

    private fun jumpToDoQuestion(
        t: PracticeItemBean,
        operationType: Int = 1
    ) {
        // Passes the title, practice number and operation type as extras to the routed practice
        // screen.
        ARouter.getInstance().build("/listen/DoListenPracticeActivity")
            .withString("doPracticeTitle", t.practiceIndexDesc)
            .withString("practiceNumber", t.practiceNumber)
            .withInt("operationType", operationType)
            .navigation(context)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to the first page makes the refresh request page one, so a later load-more
        // continues from the fresh data.
        this.mPageNum = FIRST_ID
        // The non-null assertion throws if the gradeId argument was never set.
        loadListData(REFRESH, this.mLevelType, this.mGradeId!!, this.mPageNum)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout, pageIndex: Int, lastPageItem: PracticeItemBean?) {
        // With no more pages, load-more completes with null items and sends no request.
        if (mHasMore) {
            loadListData(LOAD_MORE, this.mLevelType, this.mGradeId!!, this.mPageNum)
        } else {
            this.getRecyclerView().onLoadMoreCompleted(null)
        }
    }

    private fun loadListData(loadType: Int, level: Int, gradeId: String, nextQueryStartId: Long) {
        // When the user is signed out, no request is sent: a refresh ends with NO_DATA, and a
        // load-more only stops the footer.
        if (!SignInUser.getInstance().isSignIn) {
            if (loadType == REFRESH) {
                getRecyclerView().smartRefreshLayout.finishRefresh()
                setListStatus(StatusType.NO_DATA)
            } else {
                getRecyclerView().smartRefreshLayout.finishLoadMore()
            }
            return
        }
        val req = PracticeListReq(level, gradeId, DEFAULT_PAGE_SIZE, nextQueryStartId)
        // The fragment is cast to RxFragment and passed to TransformHelper, which ties the request
        // to this fragment.
        val fragmentWeakReference = WeakReference<Any>(this)

        APIFactory.getApiService(ListenPracticeApiService::class.java).getPracticeList(req)
            .compose(TransformHelper.observableIO2Main(fragmentWeakReference.get() as RxFragment?))
            .subscribe(object : BaseObserver<PracticeListBean>() {
                override fun onSuccess(data: PracticeListBean?) {
                    super.onSuccess(data)
                    // Any success hides the error view before the result decides which state to
                    // show.
                    this@ListenPracticeListFragment.hideErrorView()
                    when (loadType) {
                        REFRESH ->{
                            GTHomeworkLog.log("听口角列表刷新数据")
                            processRefresh(data)
                        }
                        LOAD_MORE ->{
                            GTHomeworkLog.log("听口角列表加载更多")
                            processLoadMore(data)
                        }
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // A refresh failure shows NO_NETWORK when the device is disconnected and ERROR
                    // otherwise; a load-more failure only stops the footer.
                    when (loadType) {
                        REFRESH -> {
                            if(!NetworkUtils.isConnected(activityContext)){
                                setListStatus(StatusType.NO_NETWORK)
                            }else{
                                setListStatus(StatusType.ERROR)
                            }
                        }
                        LOAD_MORE -> getRecyclerView().smartRefreshLayout.finishLoadMore()
                    }
                    return false
                }
            })
    }

    private fun processLoadMore(data: PracticeListBean?) {
        // The list is shown first, even when the body turns out to be null.
        setListStatus(StatusType.SUCCESS)
        if (data == null) {
            getRecyclerView().smartRefreshLayout.finishLoadMore()
            return
        }
        this.mHasMore = data.isHasMore()
        // The page advances only while more remains. For example, after page 1 returns hasMore
        // true, the next load-more asks for page 2; with hasMore false it stays at 1 and
        // onLoadMore stops asking.
        if (data.isHasMore()) this.mPageNum++
        getRecyclerView().onLoadMoreCompleted(data.practiceList)
    }

    private fun processRefresh(data: PracticeListBean?) {
        if (data == null) {
            // A null refresh body marks the load as failed and leaves mPageNum and mHasMore
            // unchanged.
            getRecyclerView().onLoadFailed()
            return
        }
        // Items are handed to the list before the paging state is updated.
        getRecyclerView().onRefreshCompleted(data.practiceList)
        this.mHasMore = data.isHasMore()
        if (data.isHasMore()) this.mPageNum++
        val practiceList = data.practiceList
        // A null or empty list shows the NoData error view and hides the list.
        if (practiceList == null || practiceList.isEmpty()) {
            setListStatus(StatusType.NO_DATA)
        } else {
            setListStatus(StatusType.SUCCESS)
        }
    }

    private fun setListStatus(type: StatusType) {
        // Both views are hidden first, so each listed status leaves exactly one view visible; the
        // else branch leaves both hidden.
        mErrorView.visibility = View.GONE
        mPullRecyclerView.visibility = View.GONE
        when(type){
            StatusType.NO_NETWORK -> {
                mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
                mErrorView.visibility = View.VISIBLE
            }
            StatusType.SUCCESS -> {
                mErrorView.visibility = View.GONE
                mPullRecyclerView.visibility = View.VISIBLE
            }
            StatusType.NO_DATA -> {
                mErrorView.setErrorType(BaseErrorView.ErrorType.NoData)
                mErrorView.visibility = View.VISIBLE
            }
            StatusType.ERROR -> {
                mErrorView.setErrorType(BaseErrorView.ErrorType.Error)
                mErrorView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if it is still showing, then drops the reference.
        if (null != mAnswerDialog && mAnswerDialog!!.isShowing) {
            mAnswerDialog!!.dismiss()
        }
        mAnswerDialog = null
    }

    companion object {
        /**
         * REFRESH and LOAD_MORE choose the processing and failure path inside loadListData.
         */
        const val LOAD_MORE = 1
        const val REFRESH = 0
        /**
         * The first page number, restored on every refresh.
         */
        const val FIRST_ID = 1L
        const val DEFAULT_PAGE_SIZE = 20

        /**
         * Stores the two argument keys that onCreate reads back.
         */
        fun newInstance(levelType: Int, gradeId: String) =
            ListenPracticeListFragment().apply {
                arguments = Bundle().apply {
                    putInt("levelType", levelType)
                    putString("gradeId", gradeId)
                }
            }
    }
}
