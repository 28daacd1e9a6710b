/*
 * Handles the enroll button on a video course page. enrollBtnClick sends signed-in users down one
 * of four paths based on the core button status and signUpButtonType: a relevance popup, a single
 * order, a batch order, or a pre-check of whether a batch order may be created. Failures from both
 * order-creation calls reach handleEnrollResult, which deals with codes 445 and 440 itself and
 * hands every other code to handleCanCreateOrderError; the pre-check calls that handler directly.
 * Results are announced to other screens as CourseBoughtEvent and related events on the default
 * EventBus. Every link is opened through navigateToH5, which sends deep-link-scheme URLs to the
 * in-app router and all other non-blank URLs to a web view.
 */
package com.valdenix.course.util.enroll

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.data.BottomCoreButton
import com.valdenix.course.data.VideoDetailExtBottom
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.ui.view.videobff.servicecard.PopupRelevanceView
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.course.ProductData
import com.callaria.superclass.common.util.NavigationUtils
import com.callaria.superclass.common.util.OrderPayUtil
import com.callaria.superclass.common.util.UploadHubble
import com.callaria.superclass.courser.class_detail.network.OrderRequestUtils
import com.callaria.superclass.courser.common.network.api.CourseApiService
import com.callaria.superclass.courser.common.network.bean.OrderTag
import com.callaria.superclass.courser.common.network.bean.TradeOrderData
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.CourseBoughtEvent
import com.callaria.superclass.router.event.CourseBoughtType
import com.callaria.superclass.router.event.NotifyDetailApiFromRelevance
import com.callaria.superclass.router.event.PublicClassAlreadyBoughtEvent
import com.callaria.superclass.router.service.OrderService
import com.callaria.superclass.statistic.videoDefaultH5Execute
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import org.greenrobot.eventbus.EventBus

class EnrollManager {
    companion object {
        /**
         * These flags serve two separate switches, the core button status and signUpButtonType,
         * and FLAG_ONE is also passed as the int argument of the login call.
         */
        private const val FLAG_ONE = 1
        private const val FLAG_TWO = 2
        private const val FLAG_THREE = 3

        /**
         * Receives failures from both order-creation listeners and picks the handling by code. A
         * null context drops the result before logging. defaultH5Url is accepted here but not
         * read.
         */
        @JvmStatic
        internal fun handleEnrollResult(context: Context?, productNumber: String?, source: String?, code: Int, msg: String?, e: Throwable?, defaultH5Url: String, orderRightPageUrl: String?, orderListPageUrl: String?, videoPageInfo: VideoPageInfo) {
            if (context == null) return
            MyLogger.d("requestEnrollBatchApi", "onResult: $msg code: $code")
            when (code) {
                // Code 445 is handled as a completed enrollment. It tries to follow the teacher
                // using the order's source and product, shows msg as a DONE-type toast only while
                // the activity is usable, and posts BRANCH_APP_445 whether or not the toast
                // appeared.
                445 -> {
                    OrderPayUtil.tryFollowTeacherAfterOrderCreate(context, source, productNumber, "enroll", "一键报名", e)
                    if (context.isActivityAvailable()) {
                        ToastManager.getInstance().showToastCenter(context, msg, ToastManager.TOAST_TYPE.DONE)
                    }
                    EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.BRANCH_APP_445))
                }

                // When msg is empty, the single-button dialog falls back to a fixed text. It then
                // records a hubble click with is_success and the code as error_info.
                440 -> {
                    DialogUtils.dialogSigleButtonMessage(context, "报名提示", if (TextUtils.isEmpty(msg)) "已购买无需重复购买" else msg, null)
                    UploadHubble.getInstance()
                        .put("is_success", "1")
                        .put("error_info", code.toString())
                        .commitClick(context, "7105170878720000")
                    // Two events go out in this order: the generic bought event, then
                    // PublicClassAlreadyBoughtEvent carrying the product number, which may be
                    // null.
                    EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.BRANCH_APP_440))
                    EventBus.getDefault().post(PublicClassAlreadyBoughtEvent(productNumber))
                }

                else -> {
                    // Every other code goes to the same handler the pre-check path uses, so both
                    // flows show the same dialogs, toasts and default-page fallback.
                    handleCanCreateOrderError(context, code, msg, orderRightPageUrl, orderListPageUrl, videoPageInfo)
                }
            }
        }

        @JvmStatic
        private fun goToLogin(context: Context) {
            // If the router does not return an IAccountService, the ?. call on handlerLogin skips
            // login without any feedback to the user.
            val service = ARouter.getInstance().build("/account/service").navigation(context)
            val accountService = service as? IAccountService
            val callback = Bundle()
            callback.putString("loginScene", "course_detail_native")
            val loginIntentData = LoginIntentData("", "", callback)
            accountService?.handlerLogin(context, FLAG_ONE, "", loginIntentData)
        }

        /**
         * Creates an order for one product. The request map holds the current session id, the
         * product id (empty when productNumber is null) and courseType, plus source and order
         * tags. Only failures lead to any visible handling.
         */
        @JvmStatic
        private fun requestCreateOrderV2(
            context: Context?,
            productNumber: String?,
            courseType: Int,
            source: String?,
            defaultH5Url: String,
            orderRightPageUrl: String?,
            orderListPageUrl: String?,
            videoPageInfo: VideoPageInfo
        ) {
            val parmas = HashMap<String, Any>()
            parmas["sid"] = SignInUser.getInstance().sessionId
            parmas["productId"] = productNumber ?: ""
            parmas["courseType"] = courseType
            // TextUtils.isEmpty is true for null, so on the next line source is non-null and the
            // !! cannot throw.
            if (!TextUtils.isEmpty(source)) {
                parmas["source"] = source!!
            }
            val orderTags: List<OrderTag> = OrderRequestUtils.createOrderTagList(context, source, productNumber)
            parmas["orderTags"] = orderTags
            // Unlike requestEnrollBatch, this line casts directly, so a provider that is not an
            // OrderService throws here instead of returning quietly.
            val orderService = ARouter.getInstance().build("/order/provider").navigation(context) as OrderService
            orderService.orderCreate(context, parmas, object : OrderService.OrderListener {
                override fun onFailure(e: Throwable, msg: String, code: Int) {
                    // The listener stops without logging when no context was given, matching the
                    // null check in handleEnrollResult.
                    if (context == null) return
                    MyLogger.d("requestCreateV2", "onFailure code: $code msg: $msg")
                    handleEnrollResult(context, productNumber, source, code, msg, e, defaultH5Url, orderRightPageUrl, orderListPageUrl, videoPageInfo)
                }

                override fun onSuccess(jsonStr: String) {

                }
            })
        }

        /**
         * Batch variant of order creation. The single product is wrapped as one
         * ProductData(productType, productNumber) in productList and sent through
         * orderBatchCreate. The map has nullable keys and values, so a null source key or product
         * is allowed.
         */
        @JvmStatic
        private fun requestEnrollBatch(context: Context?, productNumber: String?, productType: Int, source: String?, defaultH5Url: String, orderRightPageUrl: String?, orderListPageUrl: String?, videoPageInfo: VideoPageInfo) {
            val map: HashMap<String?, Any?> = HashMap()
            map["sid"] = SignInUser.getInstance().sessionId
            val productList: MutableList<ProductData> = ArrayList()
            productList.add(ProductData(productType, productNumber))
            map["productList"] = productList
            if (!TextUtils.isEmpty(source)) {
                map["source"] = source
            }
            map["orderTags"] = OrderRequestUtils.createOrderTagList(context, source, productNumber)
            val service = ARouter.getInstance().build("/order/provider").navigation(context)
            val orderService: OrderService = service as? OrderService
                ?: return
            orderService.orderBatchCreate(context, map, object : OrderService.OrderListener {
                override fun onFailure(e: Throwable, msg: String, code: Int) {
                    if (context == null) return
                    MyLogger.d("requestEnrollBatchApi", "onFailure code: $code msg: $msg")
                    // The two literals are joined, so the event name is
                    // "requestEnrollBatchApi-requestEnrollBatchApi"; the course id, msg and code
                    // are attached before it is written to the business table.
                    Tracker.d("requestEnrollBatchApi-" + "requestEnrollBatchApi")
                        .withString("courseId", productNumber)
                        .withString("msg", msg)
                        .withInt("code", code)
                        .trackToBizTable()
                    handleEnrollResult(context, productNumber, source, code, msg, e, defaultH5Url, orderRightPageUrl, orderListPageUrl, videoPageInfo)
                }

                // A successful batch order only records the raw JSON response in the business
                // table; this method posts no event and changes no UI.
                override fun onSuccess(jsonStr: String) {
                    Tracker.d("requestEnrollBatchApi-" + "success")
                        .withString("courseId", productNumber)
                        .withString("onSuccess", jsonStr)
                        .trackToBizTable()
                }
            })
        }

        /**
         * 校验能否批量下单，成功则跳转确认订单页，失败按错误码处理
         * */
        @JvmStatic
        private fun checkCanCreateBatchOrder(
            context: Context,
            orderRightPageUrl: String?,
            orderListPageUrl: String?,
            videoPageInfo: VideoPageInfo,
            coreButton: BottomCoreButton,
        ) {
            // This request map carries only productList: no session id, source or order tags,
            // unlike the two order-creation maps.
            val map: HashMap<String?, Any?> = HashMap()
            val productList: MutableList<ProductData> = ArrayList()
            productList.add(ProductData(coreButton.productType, coreButton.productNumber))
            map["productList"] = productList
            val service = APIFactory.getApiService(CourseApiService::class.java)
            service.canCreateBatchOrder(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<TradeOrderData?>() {
                    // A rejected check goes through the shared error handler first, and then the
                    // base class result is returned, so the base observer's own failure handling
                    // still runs.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        MyLogger.d("canCreateBatchOrder", "onFailure code: $code msg: $msg")
                        handleCanCreateOrderError(context, code, msg, orderRightPageUrl, orderListPageUrl, videoPageInfo)
                        return super.onFailure(e, msg, code)
                    }

                    // A passing check posts CAN_CREATE_ORDER_0 and then opens the confirm-order
                    // page. A null URL becomes "", which navigateToH5 ignores, so in that case
                    // only the event fires.
                    override fun onSuccess(result: TradeOrderData?) {
                        super.onSuccess(result)
                        EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.CAN_CREATE_ORDER_0))
                        navigateToH5(context, orderRightPageUrl ?: "")
                        MyLogger.d("canCreateBatchOrder", "onSuccess")
                    }
                })
        }

        /**
         * Shared mapping from order error codes to UI, used by the pre-check failure and by every
         * order-creation code other than 445 and 440. The two dialogs need a FragmentActivity for
         * supportFragmentManager, so with any other context codes 350001 and 62014 do nothing.
         */
        @JvmStatic
        internal fun handleCanCreateOrderError(
            context: Context,
            code: Int,
            msg: String?,
            orderRightPageUrl: String?,
            orderListPageUrl: String?,
            videoPageInfo: VideoPageInfo,
        ) {
            when (code) {
                350001 -> { // 提示当前课程与您已报名课程时间冲突，是否继续下单，点击确定，跳转确认订单页面
                    if (context.isActivityAvailable() && context is FragmentActivity) {
                        showConflictDialog(context, orderRightPageUrl ?: "")
                    }
                }

                62014 -> { // 存在未支付订单，弹框，点击查看，跳转订单列表
                    if (context.isActivityAvailable() && context is FragmentActivity) {
                        showNoPayDialog(context, orderListPageUrl ?: "")
                    }
                }

                // For these four codes, the CAN_CREATE_ORDER_NOT_CLICK event and the toast are
                // both skipped when the activity is no longer usable.
                350004, 350006, 350010, 350012 -> { // toast对应文案
                    if (context.isActivityAvailable()) {
                        EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.CAN_CREATE_ORDER_NOT_CLICK))
                        ToastManager.getInstance().showToastCenter(context, msg)
                    }
                }

                else -> {
                    // Any other code with a non-blank msg only shows a toast, and the user stays
                    // on the page. A blank or null msg finishes the page and opens the default H5
                    // page with the code as error type. For example, code 500 with msg "" leaves
                    // the page, while the same code with msg "x" only shows a toast.
                    MyLogger.d("canCreateBatchOrder", "onFailure code: $code msg: $msg  跳转到h5页面，本页面消失")
                    if (context.isActivityAvailable()) {
                        if (!msg.isNullOrBlank()) {
                            ToastManager.getInstance().showToastCenter(context, msg)
                        } else {
                            navigateDefaultH5(context, videoPageInfo, code)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun enrollBtnClick(context: Context, pageInfo: VideoPageInfo, videoDetailExtBottom: VideoDetailExtBottom, cancelRelevanceDialog: Boolean = false,) {
            // A user who is not signed in is sent to login and nothing else happens; after logging
            // in, the user has to tap again.
            if (!SignInUser.getInstance().isSignIn) {
                goToLogin(context)
            } else {
                val status = videoDetailExtBottom.bottomInfo.coreButton.status
                when (status) {
                    FLAG_ONE -> { // 报名
                        // Unless the caller passes cancelRelevanceDialog, a non-empty normSkus
                        // list opens the relevance popup and returns here, even when
                        // openRelevanceDialog shows nothing and returns null.
                        if (!cancelRelevanceDialog) {
                            if (!pageInfo.relevanceInfo.normSkus.isEmpty()) {
                                openRelevanceDialog(context, pageInfo)
                                return
                            }
                        }
                        // A signUpButtonType outside 1 to 3 falls through this when and does
                        // nothing.
                        when (videoDetailExtBottom.signUpButtonType) {
                            // 1单个
                            FLAG_ONE -> {
                                MyLogger.d("requestOneKeyLogic", "非小班课使用单个报名接口实现")
                                val coreButton = videoDetailExtBottom.bottomInfo.coreButton
                                // The single path sends coreButton.courseType and the batch path
                                // sends coreButton.productType. In both, confirmOrderUrl becomes
                                // orderRightPageUrl and orderUrlList becomes orderListPageUrl.
                                requestCreateOrderV2(context, coreButton.productNumber, coreButton.courseType, pageInfo.source, pageInfo.defaultH5Url, videoDetailExtBottom.confirmOrderUrl, videoDetailExtBottom.orderUrlList, pageInfo)
                            }
                            // 2批量
                            FLAG_TWO -> {
                                MyLogger.d("requestOneKeyLogic", "小班课使用批量报名接口实现")
                                val coreButton = videoDetailExtBottom.bottomInfo.coreButton
                                requestEnrollBatch(context, coreButton.productNumber, coreButton.productType, pageInfo.source, pageInfo.defaultH5Url, videoDetailExtBottom.confirmOrderUrl, videoDetailExtBottom.orderUrlList, pageInfo)
                            }
                            // 3先校验能否下单
                            FLAG_THREE -> {
                                val coreButton = videoDetailExtBottom.bottomInfo.coreButton
                                // The pre-check path reads only the core button and the two order
                                // URLs; source and defaultH5Url are not passed down.
                                checkCanCreateBatchOrder(context, videoDetailExtBottom.confirmOrderUrl, videoDetailExtBottom.orderUrlList, pageInfo, coreButton)
                            }
                        }
                    }

                    FLAG_TWO -> { // 测试
                        showExamDialog(context, videoDetailExtBottom)
                        MyLogger.d("video_button_status", "EnrollAfterTest()")
                    }

                    // Statuses 3 and 7 only log, and the tap has no visible effect.
                    3, 7 -> { // 不可报名
                        MyLogger.d("video_button_status", "cannotBuy()")
                    }

                    4, 5, 6 -> { // 进入课程
                        MyLogger.d("video_button_status", "goToClass()")
                        // Statuses 4 to 6 open buttonScheme; a blank scheme makes this a no-op.
                        navigateToH5(context, videoDetailExtBottom.buttonScheme)
                    }

                    else -> {
                        // Unknown statuses are only logged, with their value.
                        MyLogger.d("video_button_status", "status is $status")
                    }
                }
            }
        }

        /**
         * The right button opens the confirm-order URL and then posts
         * CAN_CREATE_ORDER_PAY_RIGHT_LIST. Exceptions thrown while showing the dialog are caught
         * and printed, so a failed dialog does not crash the caller.
         */
        @JvmStatic
        private fun showConflictDialog(activity: FragmentActivity, url: String) {
            try {
                GTUIDialog.showDoubleAction(
                    activity.supportFragmentManager,
                    message = "当前课程与您已报名课程时间冲突，是否继续下单",
                    leftText = "取消",
                    onLeftClick = { it.dismiss() },
                    rightText = "确定",
                    onRightClick = {
                        navigateToH5(activity, url)
                        EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.CAN_CREATE_ORDER_PAY_RIGHT_LIST))
                    },
                    onDismiss = { MyLogger.d("GTUIDialog", "onDismiss") }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Same shape as showConflictDialog, but the right button opens the order list URL and
         * posts CAN_CREATE_ORDER_PAY_RIGHT_PAGE.
         */
        @JvmStatic
        private fun showNoPayDialog(activity: FragmentActivity, url: String) {
            try {
                GTUIDialog.showDoubleAction(
                    activity.supportFragmentManager,
                    message = "存在未支付订单，请前往取消或支付",
                    leftText = "取消",
                    onLeftClick = { it.dismiss() },
                    rightText = "查看订单",
                    onRightClick = {
                        navigateToH5(activity, url)
                        EventBus.getDefault().post(CourseBoughtEvent(CourseBoughtType.CAN_CREATE_ORDER_PAY_RIGHT_PAGE))
                    },
                    onDismiss = { MyLogger.d("GTUIDialog", "onDismiss") }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports first, using the page's clazzId, courseType, pageSource and the error code. It
         * then finishes the current Activity before starting navigation to defaultH5Url. For a
         * non-Activity context it only navigates.
         */
        @JvmStatic
        fun navigateDefaultH5(context: Context, videoPageInfo: VideoPageInfo, errorType: Int) {
            videoDefaultH5Execute(videoPageInfo.clazzId, videoPageInfo.courseType, videoPageInfo.pageSource, errorType)
            if (context is Activity) {
                context.finish()
            }
            navigateToH5(context, videoPageInfo.defaultH5Url)
        }

        /**
         * Shows the exam prompt, and only for a FragmentActivity. More than one exam gives an
         * information-only dialog. A single exam with a blank examNumber shows nothing. With an
         * exam chance left, the dialog offers the test. Without a chance, the dialog shows
         * clazzSuggestion, or nothing when that text is blank. Both action buttons open
         * exam.url.jumpUrl.
         */
        @JvmStatic
        private fun showExamDialog(context: Context, videoDetailExtBottom: VideoDetailExtBottom) {
            if (context !is FragmentActivity) return
            val exam = videoDetailExtBottom.bottomInfo.exam
            try {
                if (exam.hasMoreThanOneExam) {
                    GTUIDialog.showSingleAction(
                        context.supportFragmentManager,
                        title = "提示",
                        message = "本次联报多个班需要考试才能报名，请联系您的二讲老师，协助完成考试",
                        rightText = "我知道了",
                    )
                } else {
                    if (exam.examNumber.isBlank()) {
                        MyLogger.d("video_button_status", "examNumber is empty")
                        return
                    }
                    if (exam.hasExamChance) {
                        GTUIDialog.showDoubleAction(
                            context.supportFragmentManager,
                            title = "提示",
                            message = "您需要参加能力水平测试，达到分数要求后，才能报名本班",
                            leftText = "我知道了",
                            rightText = "立即测试",
                            onRightClick = { navigateToH5(context, exam.url.jumpUrl) }
                        )
                    } else {
                        if (exam.clazzSuggestion.isBlank()) return
                        GTUIDialog.showDoubleAction(
                            context.supportFragmentManager,
                            title = "提示",
                            message = exam.clazzSuggestion,
                            leftText = "我知道了",
                            rightText = "报名其他班",
                            onRightClick = { navigateToH5(context, exam.url.jumpUrl) }
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun navigateToH5(context: Context, url: String) {
            // Blank URLs are ignored, so callers can pass "" for a missing link.
            if (url.isBlank()) return
            if (url.startsWith("${IAppContext.get().getDeepLinkSchema()}://")) {
                Router.navigation(context, url, 5)
            } else {
                NavigationUtils.navigateToWebView(url)
            }
        }

        @JvmStatic
        fun openRelevanceDialog(context: Context, videoPageInfo: VideoPageInfo): GTUIPopupBottomDialog? {
            MyLogger.d("openRelevanceDialog", "isFromCache: ${videoPageInfo.isFromCache} normSkus: ${videoPageInfo.relevanceInfo.normSkus.size} relevanceSkus: ${videoPageInfo.relevanceInfo.relevanceSkus.size}")
            // Because && binds tighter than ||, this returns null and posts
            // NotifyDetailApiFromRelevance whenever relevanceSkus is empty, or when the data came
            // from cache and normSkus is empty. For example, isFromCache=false, normSkus of size 2
            // and relevanceSkus of size 0 give the event and null.
            if (videoPageInfo.isFromCache && videoPageInfo.relevanceInfo.normSkus.isEmpty() || videoPageInfo.relevanceInfo.relevanceSkus.isEmpty()) {
                EventBus.getDefault().post(NotifyDetailApiFromRelevance())
                return null
            }
            val popupRelevanceView = PopupRelevanceView(context)
            // A blank buttonName is replaced by a fixed default label before binding.
            popupRelevanceView.bind(videoPageInfo.relevanceInfo, videoPageInfo.productType, videoPageInfo.pageSource, videoPageInfo.buttonName.ifBlank { "立即报名" })
            return try {
                (context as? FragmentActivity)?.let {
                    // The close wiring works both ways: dismissing the dialog calls onPopupClose
                    // on the view, and the view's close callback dismisses the dialog. The dialog
                    // is returned so the caller can dismiss it too.
                    GTUIPopupBottomDialog.showDialog(it.supportFragmentManager, popupRelevanceView) {
                        popupRelevanceView.onPopupClose()
                    }.apply {
                        popupRelevanceView.setCloseCallback { dismiss() }
                    }
                }
            } catch (e: Exception) {
                // A failure while showing the popup is printed and reported to the caller as null,
                // the same as the other no-popup cases.
                e.printStackTrace()
                null
            }
        }
    }
}
