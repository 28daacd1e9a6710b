/*
 * Shows an answer-sheet grid of the questions passed in through the shared extra holder and
 * reports the user's choice back to the starting activity as a result. Tapping a card returns its
 * position, and the submit button returns a finish code. Close and back just finish without
 * setting a result. A notice line tells whether any question still has status 0.
 */
package com.callaria.superclass.homework.errorbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.IntentExtraHolder;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;
import com.callaria.superclass.homework.common.adapter.MyCardAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.widget.CardGridView;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ErrorBookAnswerSheetActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Key for the question list in IntentExtraHolder rather than an Intent extra: start stores the
     * list there and onCreate reads it back.
     */
    public static final String QUESTIONLIST = "question_list";
    public static final String POSITION = "position";

    public static final int REQUEST_CODE = 12;

    /**
     * RESULT_CODE carries the tapped card index under POSITION, while RESULT_CODE_FINISH carries
     * no data.
     */
    public static final int RESULT_CODE = 13;
    public static final int RESULT_CODE_FINISH = 14;//结束答题

    private TextView tvClose;
    private TextView tvSubmit;
    private TextView tvCardnotice;
    private CardGridView gvExerciseCard;
    private List<QuestionBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book_answer_sheet);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        tvClose = findViewById(R.id.tv_close);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCardnotice = findViewById(R.id.tv_cardnotice);
        gvExerciseCard = findViewById(R.id.gv_exercisecard);

        // This relies on start having stored the list under QUESTIONLIST before the activity
        // launched.
        list = (List<QuestionBean>) IntentExtraHolder.getInstance().getExtraData(QUESTIONLIST);

        initView();

    }

    public static void start(Activity activity, List<QuestionBean> questionList) {
        Intent intent = new Intent(activity, ErrorBookAnswerSheetActivity.class);
        // An empty list launches nothing, so the caller gets no result and the Intent built above
        // goes unused.
        if (questionList.size() == 0) {
            return;
        }
        IntentExtraHolder.getInstance().putExtraData(QUESTIONLIST, questionList);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
    }

    private void initView() {
        tvClose.setOnClickListener(this);
        // initSubmitButton replaces this listener, which is why onClick only handles the close
        // button.
        tvSubmit.setOnClickListener(this);
        MyCardAdapter myCardAdapter = new MyCardAdapter(list,false);
        myCardAdapter.setListener(new MyCardAdapter.Listener() {
            @Override
            public void onItemClick(int position, @NonNull MyCardAdapter adapter) {
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });
        gvExerciseCard.setAdapter(myCardAdapter);
        initSubmitButton();
    }

    private void initSubmitButton() {
        List<Integer> flagList = new ArrayList<>();
        // A null list counts as zero questions, which leads to the all-done message.
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            flagList.add(list.get(i).getStatus());
        }
        // contains(0) autoboxes to Integer 0, so any question whose status is 0 counts as
        // unfinished.
        if (flagList.contains(0)) {
            tvCardnotice.setText("还有题目没有完成，加油！");
        } else {
            tvCardnotice.setText("真棒，你已经完成了所有题目！");
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GTHomeworkLog.INSTANCE.log("完成练习");
                // Records a statistics event under a fixed event id before ending the practice.
                HubbleStatisticsUtils.onEvent(ErrorBookAnswerSheetActivity.this, "5509361123354624");
                setResult(RESULT_CODE_FINISH, new Intent());
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes, so a held key does not replay the exit
        // animation; the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 返回键退出
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_close){
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
