/*
 * Shows an answer sheet for the question list handed over by ExtendExerciseActivity: a grid of
 * entries plus a notice telling whether every question is answered. The list travels through the
 * IntentExtraHolder singleton, so start must store it before onCreate reads it back. Tapping an
 * entry returns its index with RESULT_CODE, and submitting returns RESULT_CODE_FINISH so the
 * caller closes too. Close and back only finish, without setting a result.
 */
package com.callaria.superclass.homework.ui;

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
import com.callaria.superclass.homework.common.widget.CardGridView;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ExtendExerciseCardActivity extends BaseActivity implements View.OnClickListener {
    private List<QuestionBean> list;
    private TextView tvClose;
    private TextView tvSubmit;
    private TextView tvCardnotice;
    private CardGridView gvExerciseCard;
    public static final int REQUEST_CODE = 12;
    public static final int RESULT_CODE = 13;
    /**
     * Tells the caller to close as well.
     */
    public static final int RESULT_CODE_FINISH = 14;
    public static final String POSITION = "position";
    public static final String QUESTIONLIST = "extend_exercise_card_question_list";

    /**
     * Does nothing for a null or empty list, so no sheet opens when no questions were loaded.
     */
    public static void start(Activity activity, List<QuestionBean> list) {
        Intent intent = new Intent(activity, ExtendExerciseCardActivity.class);
        if (list != null && list.size() != 0) {
            IntentExtraHolder.getInstance().putExtraData(QUESTIONLIST, list);
            activity.startActivityForResult(intent, REQUEST_CODE);
            activity.overridePendingTransition(R.anim.question_enter_top, R.anim.question_exit_bottom);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_exercise_card);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        tvClose = findViewById(R.id.tv_close);
        tvSubmit = findViewById(R.id.tv_submit);
        tvCardnotice = findViewById(R.id.tv_cardnotice);
        gvExerciseCard = findViewById(R.id.gv_exercisecard);
        // Reads back what start stored under QUESTIONLIST; initSubmitButton tolerates a null
        // result.
        list = (List<QuestionBean>) IntentExtraHolder.getInstance().getExtraData(QUESTIONLIST);
        initView();
    }

    private void initView() {
        tvClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        MyCardAdapter testCardAdapter = new MyCardAdapter(list, false);
        testCardAdapter.setListener(new MyCardAdapter.Listener() {
            @Override
            public void onItemClick(int index, @NonNull MyCardAdapter adapter) {
                Intent intent = new Intent();
                intent.putExtra(POSITION, index);
                // The caller moves its pager to this index.
                setResult(RESULT_CODE, intent);
                finish();
                overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
            }
        });
        gvExerciseCard.setAdapter(testCardAdapter);
        initSubmitButton();
    }

    private void initSubmitButton() {
        List<Integer> numberList = new ArrayList<>();
        for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
            numberList.add(list.get(i).getStatus());
        }
        // Any status of 0 means at least one question is unanswered. An empty or null list counts
        // as all done.
        tvCardnotice.setText(numberList.contains(0) ? "还有拓展题没有答完，加油！" : "真棒，你已经完成了所有的拓展练习！");
        // Replaces the listener set in initView, so onClick only has to handle the close label.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CODE_FINISH, new Intent());
                finish();
                //提交并退出
                HubbleStatisticsUtils.onEvent(getApplicationContext(), "40767325");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            // Closing sets no result, so the caller's onActivityResult ignores it.
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.card_enter_top, R.anim.card_exit_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
