/*
 * Renders a quiz as a RecyclerView list whose first row is the question and whose remaining rows
 * are the options, one per entry in the detail's options list. Standard questions draw their title
 * and option content as structured text from the parsed selection content, while ordinary ones use
 * plain title text plus an optional image loaded through Glide. A shared countdown, set in the
 * constructor and decremented by each row's load-finished callback, tells the callback once the
 * expected pieces have loaded. Option clicks toggle selection on the shared QuizDetail and report
 * the change through the same callback, which also decides whether the quiz is already submitted
 * and locked.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.live.model.SuperStringHolder;
import com.callaria.superclass.live.view.SuperTextView;
import com.callaria.superclass.liveutils.LiveExamParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择题数据的渲染
 *
 */
public class QuizDisplayAdapter extends RecyclerView.Adapter<QuizDisplayAdapter.ViewCache> {
    private static final String TAG = "QuizDisplayAdapter";
    /**
     * Distinct view-type codes; the standard or ordinary title is chosen only for position 0.
     */
    private static final int TYPE_TITLE_STANDARD = 0x01;
    private static final int TYPE_TITLE_ORDINARY = 0x10;
    private static final int TYPE_OPTIONS = 0x100;

    private Context mContext;

    // 题目数据
    private QuizDetail mQuizDetail;

    /**
     * Load counter: standard questions start at the number of parsed option keys plus one for the
     * title, ordinary questions at one. For example, a standard question with four option keys
     * starts at 5 and needs five load-finished calls before the callback fires.
     */
    private int mInitCount;

    private IOptionsHandleCallback mOptionsHandleCallback;

    // 选项内容，按选项标识索引
    private Map<String ,List<SuperStringHolder>> mSuperStringHolders;

    public QuizDisplayAdapter(Context context, QuizDetail quizDetail) {
        mContext = context;
        mSuperStringHolders = new HashMap<>();
        // 收到的题目数据，需要立即保存并转化一份新的数据结构
        mQuizDetail = quizDetail;
        if (null != quizDetail) {
            mSuperStringHolders.putAll(LiveExamParser.parserOptionsContent(quizDetail.selectionsStructured));
            if (quizDetail.isStandard()) {
                // 标准题，依据选项的数量进行计数
                mInitCount = mSuperStringHolders.size();
            }
            // Runs for both question kinds, so an ordinary question counts only its title row or
            // image.
            mInitCount++; // 图片，或者题目主题个数
        }
    }

    /**
     * Called from row load callbacks. The callback fires when the counter reaches zero, and again
     * on every later call, since the counter keeps dropping below zero.
     */
    private void countDown() {
        mInitCount--;
        if (mInitCount > 0) {
            return;
        }
        notifyLoadFinished();
    }

    private void notifyLoadFinished() {
        if (null != mOptionsHandleCallback) {
            mOptionsHandleCallback.onViewLoadFinished();
        }
    }

    /**
     * With no callback set, the quiz is treated as not submitted, so options stay clickable.
     */
    private boolean isSubmitted() {
        if (null != mOptionsHandleCallback) {
            return mOptionsHandleCallback.isSubmitted();
        }
        return false;
    }

    private void notifyOptionsSelectedChanged() {
        if (null != mOptionsHandleCallback) {
            mOptionsHandleCallback.onOptionSelectedChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Row count is one title row plus one row per option; a null detail gives an empty list.
        if (null != mQuizDetail) {
            int count = 1; // 1：代表题目主体
            if (null != mQuizDetail.options) {
                count += mQuizDetail.options.size();  // 选项的个数
            }
            return count;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (null != mQuizDetail && mQuizDetail.isStandard()) {
                return TYPE_TITLE_STANDARD;
            } else {
                return TYPE_TITLE_ORDINARY;
            }
        }
        return TYPE_OPTIONS;
    }

    public void setOptionsHandleCallback(IOptionsHandleCallback callback) {
        mOptionsHandleCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewCache holder, int position) {
        if (null != mQuizDetail) {
            holder.bindView(position, mQuizDetail);
        }
    }

    @NonNull
    @Override
    public ViewCache onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewCache vc = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case  TYPE_OPTIONS:
                View optionView = inflater.inflate(R.layout.view_quiz_option, parent, false);
                vc = new OptionViewCache(optionView, this);
                break;
            case TYPE_TITLE_ORDINARY:
                View ordinaryView = inflater.inflate(R.layout.view_quiz_ordinary, parent, false);
                vc = new OrdinaryTitleViewCache(ordinaryView, this);
                break;
            case TYPE_TITLE_STANDARD:
                View standardView = inflater.inflate(R.layout.view_quiz_standrad, parent, false);
                vc = new StandardTitleViewCache(standardView, this);
                break;
        }
        return vc;
    }

    /**
     * Base holder: it keeps only a weak reference to the adapter, so it does not hold the adapter
     * in memory, and each subclass checks for null before using it.
     */
    static class ViewCache extends RecyclerView.ViewHolder implements IItemView{
        WeakReference<QuizDisplayAdapter> mAdapter;

        ViewCache(@NonNull View itemView, QuizDisplayAdapter adapter) {
            super(itemView);
            mAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void bindView(int position, QuizDetail detail) {

        }
    }

    static class OptionViewCache extends ViewCache implements SuperTextView.LoadStatusListener {
        private TextView mOptionView;
        private SuperTextView mContentView;

        OptionViewCache(@NonNull View itemView, QuizDisplayAdapter adapter) {
            super(itemView, adapter);

            mOptionView = itemView.findViewById(R.id.quiz_options_option);
            mContentView = itemView.findViewById(R.id.quiz_options_content);
            mContentView.setLoadStatusListener(this);
        }

        @Override
        public void onLoadFinished() {
            QuizDisplayAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.countDown();
        }

        @Override
        public void bindView(int position, QuizDetail quizDetail) {
            final QuizDisplayAdapter adapter = mAdapter.get();
            final List<QuizOptions> options = quizDetail.options;
            // Position 0 is the title, so the last option sits at position equal to
            // options.size(); anything larger is rejected here.
            if (adapter == null || options == null || options.size() < position) {
                LiveLog.recordWarn(TAG, "题目展示异常");
                return;
            }
            // position 0 为题目
            QuizOptions option = options.get(position - 1);
            if (option == null) {
                LiveLog.recordWarn(TAG, "题目展示异常 option is null");
                return;
            }
            Map<String, List<SuperStringHolder>> holders = adapter.mSuperStringHolders;
            // Selection state comes from the model on every bind, because holders are reused for
            // other positions.
            mOptionView.setText(option.idx);
            itemView.setSelected(option.isSelected);
            if (quizDetail.isStandard()) {
                // Structured content is looked up by the option identifier; an identifier missing
                // from the parsed map gives a null list.
                List<SuperStringHolder> holder = holders.get(option.idx);
                mContentView.setSuperStringHolders(holder);
            } else {
                mContentView.setText(option.content);
            }
            // The listener captures this bind's option and detail, so a reused holder always acts
            // on the option it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOptionClick(option, quizDetail);
                }
            });
        }

        private void handleOptionClick(QuizOptions option, QuizDetail detail) {
            QuizDisplayAdapter adapter = mAdapter.get();
            // 题目已提交则不可再选
            if (adapter != null && adapter.isSubmitted()) {
                LiveLog.record(TAG, "点击题干中的题目选项：题目已提交");
                return;
            }
            // The old state is read before clearing because, for single choice, clearing would
            // otherwise erase it. Example: with A selected, clicking A leaves nothing selected;
            // clicking B clears A and selects B.
            boolean isSelected = option.isSelected;
            if (QuizDetail.OptionType.SINGLE == detail.getType()) {
                detail.clearOptionsSelected();
            }
            // 使用清除前记录的选中状态取反
            option.isSelected = !isSelected;

            // Only the callback hears about the change; this method does not refresh the rows
            // itself.
            if (adapter != null) {
                adapter.notifyOptionsSelectedChanged();
            }
            LiveLog.record(TAG, "点击题干中的题目选项：option:" + option.toString());
        }
    }

    static class StandardTitleViewCache extends ViewCache implements SuperTextView.LoadStatusListener {
        private SuperTextView mStandardContent;

        StandardTitleViewCache(View itemView, QuizDisplayAdapter adapter) {
            super(itemView, adapter);
            mStandardContent = itemView.findViewById(R.id.standard_title_content);
            mStandardContent.setLoadStatusListener(this);
        }

        @Override
        public void bindView(int position, QuizDetail detail) {
            // A non-empty type description is wrapped with the bracket format resource and
            // prefixed to the structured topic content; an empty one gives an empty prefix.
            mStandardContent.setSuperText(TextUtils.isEmpty(detail.getTypeDesc()) ? "" :
                    String.format(itemView.getResources().getString(R.string.str_middle_bracket), detail.getTypeDesc()),
                    detail.topicContentStructured);

        }

        @Override
        public void onLoadFinished() {
            QuizDisplayAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.countDown();
        }
    }
    static class OrdinaryTitleViewCache extends ViewCache implements RequestListener<Drawable> {
        private SuperTextView mOrdinaryContent;
        private ImageView mOrdinaryImageView;
        private RequestOptions mOptions;

        OrdinaryTitleViewCache(View itemView, QuizDisplayAdapter adapter) {
            super(itemView, adapter);
            mOrdinaryContent = itemView.findViewById(R.id.ordinary_title_content);
            mOrdinaryImageView = itemView.findViewById(R.id.ordinary_title_image);
            mOptions = new RequestOptions();
            // Devices whose brand contains "oppo" skip Glide's disk cache, while all others cache
            // the decoded resource. lock() makes these options immutable for reuse on every bind.
            mOptions.diskCacheStrategy(Build.BRAND.toLowerCase().contains("oppo") ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .lock();
        }

        @Override
        public void bindView(int position, QuizDetail detail) {
            // Title text is the formatted type description followed by the title, with either part
            // left out when it is empty.
            if (TextUtils.isEmpty(detail.title)) {
                mOrdinaryContent.setText(TextUtils.isEmpty(detail.getTypeDesc()) ? "" :
                        String.format(itemView.getResources().getString(R.string.str_middle_bracket), detail.getTypeDesc()));
            } else {
                mOrdinaryContent.setText(TextUtils.isEmpty(detail.getTypeDesc()) ? detail.title :
                        String.format(itemView.getResources().getString(R.string.str_middle_bracket), detail.getTypeDesc()) +
                                detail.title);
            }
            // 是否有图片
            if (TextUtils.isEmpty(detail.titleImg)) {
                countDownLoaded();
                return;
            }
            // This holder is the request listener, so it decrements the counter on success or
            // failure, while the anonymous target only sets the drawable.
            Glide.with(itemView.getContext())
                    .asDrawable()
                    .apply(mOptions)
                    .load(detail.titleImg)
                    .listener(this)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            mOrdinaryImageView.setImageDrawable(resource);
                        }
                    });
        }

        public void countDownLoaded() {
            QuizDisplayAdapter adapter = mAdapter.get();
            if (adapter == null) {
                return;
            }
            adapter.countDown();
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            countDownLoaded();
            String url = (model == null) ? "null" : model.toString();
            String msg = (e == null) ? "null" : e.getMessage();
            LiveLog.record("Quiz_ImgLoad", "load failure: " + url + ", exp: " + msg);
            QuizReporter.reportQuizResMatchStatus(url, "0", msg);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            countDownLoaded();
            String url = (model == null) ? "null" : model.toString();
            String source = (null == dataSource) ? "null" : dataSource.name();
            // Reports "0" when the image came from the network and "1" for any other data source,
            // including a null one.
            QuizReporter.reportQuizResMatchStatus(url, DataSource.REMOTE.name().equals(source) ? "0" : "1", source);
            // Returning false lets Glide go on to deliver the drawable to the target.
            return false;
        }
    }

    interface IItemView {
        void bindView(int position, QuizDetail detail);
    }
}
