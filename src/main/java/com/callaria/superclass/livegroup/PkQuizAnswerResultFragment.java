/*
 * Dialog fragment that shows a quiz answer result passed in its arguments as a Serializable
 * QuizAnswerResult. onCreate reads the result. onCreateView sizes AnswerResultView to the
 * courseware content area and fills it through an AnswerResultAdapter, and the view's close
 * callback dismisses the dialog. The window has a transparent background and no dimming.
 */
package com.callaria.superclass.livegroup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.zenberix.playback.flow.base.BasePresent;
import com.zenberix.playback.flow.base.IView;

import java.io.Serializable;

public class PkQuizAnswerResultFragment extends BaseLiveFlavourDialogFragment<BasePresent<IView>> implements ICloseListener {
    /**
     * Callers store the QuizAnswerResult under this argument key; a value of any other type under
     * it leaves mAnswerResult null.
     */
    public static final String KEY_ANSWER_RESULT = "answer_result";
    private AnswerResultView mAnswerResultView;
    private QuizAnswerResult mAnswerResult;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_quiz_answer_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Serializable extra = args.getSerializable(KEY_ANSWER_RESULT);
            if (extra instanceof QuizAnswerResult) {
                mAnswerResult = (QuizAnswerResult) extra;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initView(root);
        return root;
    }

    /**
     * Runs after super.onCreateView, so root already holds the layout from getLayoutId. The
     * adapter also receives the flavour holder kept by the base class.
     */
    private void initView(View root) {
        if (mAnswerResult == null) {
            onClosed();
        }
        mAnswerResultView = root.findViewById(R.id.answer_result);
        ViewGroup.LayoutParams lp = mAnswerResultView.getLayoutParams();
        lp = InContentViewUtils.createCourseWareLayoutParams(lp, getActivity());
        mAnswerResultView.setLayoutParams(lp);
        mAnswerResultView.setCloseListener(this);
        AnswerResultAdapter adapter = new AnswerResultAdapter();
        adapter.setQuizAnswerResult(mAnswerResult, mLiveFlavourHolder);
        mAnswerResultView.setAdapter(adapter);
    }

    @Override
    public void update(LiveFlavourHolder flavourHolder) {

    }

    @Override
    public void open(LiveFlavourHolder flavourHolder) {

    }

    @Override
    public void onClosed() {
        // Allowing state loss lets the close callback dismiss the dialog even after the host has
        // saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        contentBackgroundColor(Color.TRANSPARENT);
        super.onStart();
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams lp) {
        super.setWindowParams(lp);
        // A dim amount of zero leaves the live content behind the dialog fully visible.
        lp.dimAmount = 0f;
    }
}
