/*
 * Voice-recording page of the submission pager. One listener takes the ExerciseWavRecorderView's
 * reports of temporary recordings, finished files, elapsed time and deletions. It keeps
 * tempPathList, tempPath and tempLength in step and updates the confirm button and timer. Finished
 * files are posted as type-2 ExerciseSubmitDataEvents with the activity's tag; confirm posts the
 * latest temporary recording and closes the activity. Tapping the photo or text container posts
 * CloseExerciseVoiceEvent with the recorder state, then moves the pager through the
 * SkipPageListener.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.event.CloseExerciseVoiceEvent;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseWavRecorderView;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExerciseVoiceFragment extends BaseFragment implements View.OnClickListener {
    private ExerciseWavRecorderView recorderView;
    private TextView timeView;
    private TextView timeTipView;
    private TextView confirmView;
    private String tempPath;
    private float tempLength;
    private List<PostAudioInfo> audioInfoList = new ArrayList<>();
    /**
     * Works as a stack of temporary recording paths: its size is the count in the confirm label,
     * and a deletion pops the last entry.
     */
    private List<String> tempPathList = new ArrayList<>();

    /**
     * Reused for every post, so each send overwrites the previous fields.
     */
    private ExerciseSubmitDataEvent event = new ExerciseSubmitDataEvent();
    private ExerciseSubmitActivity.SkipPageListener onSkipPageListener;
    public static final int PERMISSION_REQUEST_CODE_RECORD = 101;

    public void setOnSkipPageListener(ExerciseSubmitActivity.SkipPageListener onSkipPageListener) {
        this.onSkipPageListener = onSkipPageListener;
    }

    private ExerciseWavRecorderView.VoiceRecorderViewListener voiceRecorderViewListener
            = new ExerciseWavRecorderView.VoiceRecorderViewListener() {
        @Override
        public void onGetTempVoiceRecordFile(String file, float length) {
            // A null file leaves all state and the button unchanged.
            if (file != null) {
                tempPathList.add(file);
                tempPath = file;
                tempLength = length;
                confirmView.setVisibility(View.VISIBLE);
                confirmView.setText("完成(" + tempPathList.size() + ")");
            }
        }

        @Override
        public void onVoiceRecordFileAdded(String audioPath, float audio_length) {

            // An empty path or a length of zero or less is ignored. The event gets the length
            // truncated to int, so 12.7 becomes 12, while PostAudioInfo keeps the float.
            if (!TextUtils.isEmpty(audioPath) && audio_length > 0) {
                // type 2: audio submission
                event.type = 2;
                event.audioPath = audioPath;
                event.audioLength = (int) audio_length;
                event.tag = ((ExerciseSubmitActivity) activity).getEventBusTag();
                EventBus.getDefault().post(event);
                PostAudioInfo info = new PostAudioInfo();
                info.localFilePath = audioPath;
                info.audio_length = audio_length;
                audioInfoList.add(info);
                confirmView.setVisibility(View.GONE);
            }


        }

        @Override
        public void onGetVoiceTime(long millis) {
            if (timeView != null) {
                // Integer division drops the milliseconds, so 65999 ms shows as 65 seconds. The
                // tip shows from 270 s (for example 270500 ms), and only while recording; any
                // other state makes it INVISIBLE, which keeps its layout space.
                timeView.setText(DateTimeUtils.formatHourMinuteSecond(millis / 1000));
                if (millis / 1000 >= 270 && recorderView != null
                        && recorderView.getState() == ExerciseWavRecorderView.VoiceRecorderState.Recording) {
                    timeTipView.setVisibility(View.VISIBLE);
                } else {
                    timeTipView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onVoiceRecordFileDeleted(String fileName) {
            // Removes the newest path whatever fileName names, and hides confirm even when paths
            // remain; once the list is empty the label drops its count.
            tempPath = null;
            if (tempPathList != null && tempPathList.size() > 0) {
                tempPathList.remove(tempPathList.size() - 1);
                confirmView.setVisibility(View.GONE);
                if (tempPathList.size() == 0) {
                    confirmView.setText("完成");
                } else {
                    confirmView.setText("完成(" + tempPathList.size() + ")");
                }
            }
        }
    };

    public ExerciseVoiceFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_exercisevoice_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        View closeView = view.findViewById(R.id.exercisevoice_close_view);
        confirmView = view.findViewById(R.id.exercisevoice_confirm_view);
        confirmView.setVisibility(View.GONE);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        timeView = view.findViewById(R.id.exercisevoice_time_view);
        timeTipView = view.findViewById(R.id.exercisevoice_time_tip_view);
        view.findViewById(R.id.exercisevoice_voice_container);
        View photoContainer = view.findViewById(R.id.exercisevoice_photo_container);
        View textContainer = view.findViewById(R.id.exercisevoice_text_container);
        // Without a skip listener the tap does nothing, not even post the event. recorderView is
        // read at click time, after initViews has assigned it.
        photoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkipPageListener != null) {
                    EventBus.getDefault().post(new CloseExerciseVoiceEvent(recorderView.getState()));
                    // Index 1 is the photo page and 2 the text page, in the activity's pager
                    // order.
                    onSkipPageListener.onSkipPage(1);
                }
            }
        });
        textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkipPageListener != null) {
                    EventBus.getDefault().post(new CloseExerciseVoiceEvent(recorderView.getState()));
                    onSkipPageListener.onSkipPage(2);
                }
            }
        });
        recorderView = view.findViewById(R.id.exercisevoice_recordview);
        recorderView.setVoiceRecorderViewListener(voiceRecorderViewListener);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exercisevoice_close_view) {
            // The close event carries the recorder state; while the recorder view is unbound the
            // tap does nothing.
            if (recorderView != null) {
                EventBus.getDefault().post(new CloseExerciseVoiceEvent(recorderView.getState()));
                getActivityContext().finish();
            }

        } else if (id == R.id.exercisevoice_confirm_view) {
            // Sends only the latest temporary recording, not every entry of tempPathList; the
            // activity finishes even when there is none.
            if (tempPath != null) {
                event.type = 2;
                event.audioPath = tempPath;
                event.audioLength = (int) tempLength;
                event.tag = ((ExerciseSubmitActivity) activity).getEventBusTag();
                EventBus.getDefault().post(event);
            }
            getActivityContext().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
