/*
 * RecyclerView adapter that shows one question's options as tappable cards and toggles their
 * selection. Selection is written straight onto the QuizOptions objects it was given, so whoever
 * owns those objects sees the change. After each toggle the callback's onOptionSelectedChanged
 * lets that owner react. Taps are ignored once the callback reports the answer as submitted. Until
 * setOptionType is called, single choice applies.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;

import java.util.List;

public class OptionsCardAdapter extends RecyclerView.Adapter<OptionsCardAdapter.ViewCache> {

    private static final String TAG = "OptionsCardAdapter";

    private Context mContext;
    private List<QuizOptions> mOptions;
    private IOptionsHandleCallback mOptionsHandleCallback;
    private QuizDetail.OptionType mOptionType = QuizDetail.OptionType.SINGLE;

    public OptionsCardAdapter(Context context, List<QuizOptions> options) {
        mContext = context;
        mOptions = options;
    }

    private void clickOption(QuizOptions option) {
        boolean isSelected = option.isSelected;
        // In single mode every option is cleared first and then the tapped one is toggled from its
        // previous value. Tapping an already selected option therefore leaves nothing selected,
        // and tapping another selects only it. In multiple mode only the tapped option flips.
        if (mOptionType == QuizDetail.OptionType.SINGLE) {
            clearOptionsSelected();
        }
        option.isSelected = !isSelected;
        if (null != mOptionsHandleCallback) {
            mOptionsHandleCallback.onOptionSelectedChanged();
        }
    }

    private void clearOptionsSelected() {
        for (QuizOptions quizOptions : mOptions) {
            quizOptions.isSelected = false;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return mOptions == null ? 0 : mOptions.size();
    }

    public void setOptionType(QuizDetail.OptionType optionType) {
        mOptionType = optionType;
    }

    public void setOptionsHandleCallback(IOptionsHandleCallback optionsHandleCallback) {
        mOptionsHandleCallback = optionsHandleCallback;
    }

    @Override
    public void onBindViewHolder(ViewCache holder, final int position) {
        final QuizOptions option = mOptions.get(position);
        // A null entry is logged and its card is left unbound.
        if (option == null) {
            LiveLog.record(TAG, "onBindViewHolder option is null");
            return;
        }

        holder.mOptionView.setText(option.idx);
        // The card's selected state mirrors the option's flag at bind time.
        holder.mOptionView.setSelected(option.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveLog.record(TAG, "点击底部选项：" + option.toString());
                // Without a callback there is no submitted check, so taps always toggle.
                if (null != mOptionsHandleCallback && mOptionsHandleCallback.isSubmitted()) {
                    LiveLog.record(TAG, "点击底部选项：答案已提交");
                    return;
                }
                clickOption(option);
            }
        });
    }

    @Override
    public ViewCache onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_options_card_item, parent,
                false);
        return new ViewCache(itemView);
    }


    /**
     * Looks up the option text view once per inflated card so binding does not repeat the search.
     */
    static class ViewCache extends RecyclerView.ViewHolder {
        private TextView mOptionView;

        ViewCache(View itemView) {
            super(itemView);
            mOptionView = itemView.findViewById(R.id.option_item);
        }
    }
}
