/*
 * Screen for adding text to an existing comment. Router injection supplies clazzNumber and
 * commentNumber, afterTextChanged records the text and toggles the commit button, and a tap sends
 * the text to the comment reply endpoint. On success it posts a CommentSuccessEvent, opens the
 * comment detail page in the web service and finishes; on failure it turns the button back on and
 * shows a toast with the server's message or a fallback.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.router.event.CommentSuccessEvent;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/courser/ReAddCommentActivity")
public class ReAddCommentActivity extends BaseActivity implements TextWatcher {
    public final static int TYPE_READD_COMMENT_CLASS = 2; //大班追加评论

    public final static int TYPE_READD_COMMENT_LECTURE = 3;//讲座追加评论

    private TextView commitView;

    private EditText commentEditView;

    private TextView textCountView;

    /**
     * Latest editor text, kept by afterTextChanged and sent as the content parameter; it stays
     * null until the first edit.
     */
    private String commentContent;


    /**
     * 接口请求参数
     */
    public final static String CLAZZ_NUMBER = "clazz_number";

    /**
     * 接口请求参数
     */
    public final static String COMMENT_NUMBER = "comment_number";

    /**
     * Set from the intent extras during ARouter.inject in onCreate, and sent with the request
     * together with commentNumber.
     */
    @Autowired(name = CLAZZ_NUMBER)
    String clazzNumber;

    @Autowired(name = COMMENT_NUMBER)
    String commentNumber;

    @Override
    @SuppressLint("DefaultLocale")
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        commentContent = text;
        // Shows the current length over 200, e.g. "hello" gives "5/200".
        textCountView.setText(String.format("%d/200", text.length()));
        // TextUtils.isEmpty checks only the length, so whitespace-only text also turns the button
        // on and makes it red.
        commitView.setEnabled(!TextUtils.isEmpty(s.toString()));
        commitView.setTextColor(getResources()
                .getColor(!TextUtils.isEmpty(s.toString()) ? R.color.common_red_color : R.color.common_gray_color));
    }

    /**
     * Removes only the leading whitespace, e.g. "  hi " gives "hi ".
     */
    public String replaceBlank(String text) {
        // 过滤开头的空格
        Pattern p = Pattern.compile("^\\s+");
        Matcher m = p.matcher(text);
        return m.replaceAll("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_readdcomment);
        // Injection has to run before anything reads clazzNumber or commentNumber; commitComment
        // relies on these values.
        ARouter.getInstance().inject(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        commitView = findViewById(R.id.commentactivity_commit_view);
        commentEditView = findViewById(R.id.commentactivity_comment_editview);
        commentEditView.addTextChangedListener(this);
        textCountView = findViewById(R.id.commentactivity_text_count_view);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is turned off on tap so a second tap cannot submit again; the
                // response callbacks turn it back on when the comment stays on this screen.
                commitView.setEnabled(false);
                ReAddCommentActivity.this.commitComment();
                HubbleStatisticsUtils.onEvent(ReAddCommentActivity.this, "46496377");
            }
        });
        // After 150 ms, posted through the button's view, this focuses the editor and asks the
        // input method to show the soft keyboard. The null check covers an editor that is not
        // available.
        commitView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentEditView != null) {
                    commentEditView.setFocusable(true);
                    commentEditView.setFocusableInTouchMode(true);
                    commentEditView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(commentEditView, 0);
                    }
                }
            }
        }, 150);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void commitComment() {
        // Either id may be null if its extra was absent, and content is the untrimmed editor text.
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        params.put("commentNumber", commentNumber);
        params.put("content", commentContent);
        APIFactory.Companion
                .getApiService(CourseApiService.class)
                .commentReply(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ContractBase, JsonObject>() {

                    @Override
                    public boolean onFailure(Throwable e, String message, int errorCode) {
                        commitView.setEnabled(true);
                        ToastManager.getInstance().showToast(ReAddCommentActivity.this,
                                !TextUtils.isEmpty(message) ? message : "评价失败");
                        return super.onFailure(e, message, errorCode);
                    }

                    @Override
                    public void onSuccess(ContractBase contractBase) {
                        super.onSuccess(contractBase);
                        if (contractBase != null) {
                            // When the shared response handler returns true for this status, the
                            // screen turns the button back on, shows the NoData error view and
                            // stops.
                            if (RequestManager.getsResponseHandler()
                                    .handlerResponse(ReAddCommentActivity.this, contractBase.status,
                                            contractBase.getErrorInfo())) {
                                commitView.setEnabled(true);
                                setupErrorView(BaseErrorView.ErrorType.NoData);
                                return;
                            }
                            // The event is posted before the detail page opens. The URL is
                            // API.CommentDetail followed by the class number and a query, e.g.
                            // "C1" and "N2" give CommentDetail + "C1?type=0&commentNumber=N2".
                            // finish() then removes this screen.
                            if (contractBase.isSeccuss()) {
                                //直接跳转到详情，返回不用处理
                                WebService service = (WebService) ARouter.getInstance()
                                        .build("/web/provider")
                                        .navigation(ReAddCommentActivity.this);
                                EventBus.getDefault().post(new CommentSuccessEvent());
                                service.openWeb(ReAddCommentActivity.this,
                                        API.CommentDetail + clazzNumber + "?type=0&commentNumber=" + commentNumber,
                                        new WebService.ControlParams("评价", false),
                                        null);
                                ReAddCommentActivity.this.finish();
                            } else {
                                // The server reported no success: the user can retry, and the
                                // toast shows the server's error text or the fallback.
                                commitView.setEnabled(true);
                                ToastManager.getInstance().showToast(ReAddCommentActivity.this,
                                        !TextUtils.isEmpty(contractBase.getErrorInfo()) ? contractBase
                                                .getErrorInfo() : "评价失败");
                            }
                        }
                    }
                });
    }
}
