/*
 * Dialog fragment that shows a team PK result for a quiz, read from its arguments as a
 * Serializable TaskPkResult. Its view setup sizes TeamPkResultView to the courseware content area,
 * wires closing to dismissal and fills the view through a PkResultAdapter in quiz mode. The window
 * is transparent and undimmed.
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

public class PkQuizTaskResultFragment extends BaseLiveFlavourDialogFragment<BasePresent<IView>>
        implements ICloseListener {
    /**
     * PkQuizResultFlavour stores the result under this shared key; a value of another type leaves
     * mTaskPkResult null.
     */
    public static final String KEY_ANSWER_PRAISE = "answer_praise";
    private TaskPkResult mTaskPkResult;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_quiz_task_pk_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable extra = bundle.getSerializable(KEY_ANSWER_PRAISE);
            if (extra instanceof TaskPkResult) {
                mTaskPkResult = (TaskPkResult) extra;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (mTaskPkResult == null) {
            onClosed();
        }
        // Quiz mode selects the summary label that the adapter puts on both team holders.
        PkResultAdapter adapter = new PkResultAdapter(getContext(),  PkResultAdapter.PK_TYPE_QUIZ);
        TeamPkResultView resultView = view.findViewById(R.id.quiz_pk_result);
        ViewGroup.LayoutParams lp = resultView.getLayoutParams();
        lp = InContentViewUtils.createCourseWareLayoutParams(lp, getActivity());
        resultView.setLayoutParams(lp);
        resultView.setCloseListener(this);
        adapter.setPkResult(mTaskPkResult);
        resultView.setAdapter(adapter);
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
        // saved its state.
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
        // No dimming keeps the live class behind the dialog fully visible.
        lp.dimAmount = 0f;
    }
}
