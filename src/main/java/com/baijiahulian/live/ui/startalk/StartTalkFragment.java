/*
 * Shows a live microphone level graph with status text, and reacts to permission, playback-lag and
 * voice-detection events. openStartTalk either asks the presenter to publish and attach audio or
 * starts a local AudioRecordUnit, and then adds a BarGraphRenderer to the VisualizerView. Audio
 * bytes reach inputByteBuffer through the shared callBack, which also relays the report and
 * voice-detection signals from the renderer. onDestroy undoes this setup through the presenter,
 * the view and the recorder.
 */
package com.baijiahulian.live.ui.startalk;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.livecore.utils.LPNewLog;

public class StartTalkFragment extends BaseFragment implements StartTalkContract.View {
    public final static String TAG = "StartTalkFragment";

    private TextView textView;
    private VisualizerView mVisualizerView;
    private TextView permissionTV;
    private AudioRecordUnit audioRecordUnit;
    private StartTalkContract.Presenter mPresenter;
    private StartTalkCallBack callBack;
    private boolean isShowCallBack = false;
    private Runnable runnable;
    private Handler handler;

    private boolean isNeedPublish = false;

    private void initViews() {

        textView = view.findViewById(R.id.live_room_start_talk_tv);
        mVisualizerView = view.findViewById(R.id.visualizerView);
        permissionTV = view.findViewById(R.id.live_start_permission_tv);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_start_talk;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
        audioRecordUnit = new AudioRecordUnit();
        // One callback instance is shared by the AudioRecordUnit (inputByte) and the
        // BarGraphRenderer (report, setTextView). inputByte arrives on the recording thread.
        callBack = new StartTalkCallBack() {
            @Override
            public void inputByte(byte[] bytes) {
                inputByteBuffer(bytes);
            }

            @Override
            public void report() {
                if (mPresenter != null) {
                    mPresenter.onClickReport("5321844420470784");
                }
            }

            @Override
            public void setTextView(boolean isHaveVoice) {
                // Once voice has been detected the text stays fixed, and every later call,
                // including the silence warning, is ignored.
                if (isShowCallBack) {
                    return;
                }

                if (isHaveVoice) {
                    isShowCallBack = true;
                    textView.setText("老师在听，请大声朗读");

                } else {
                    // The silence branch changes the text and reports an event tag, but leaves
                    // isShowCallBack false, so a later voice detection can still replace the text.
                    textView.setText("大点声，老师听不见哦～");
                    if (mPresenter != null) {
                        mPresenter.onClickReport("5321847125010432");
                    }

                }


            }
        };


        // Tapping the permission hint runs the permission check again through the presenter; its
        // boolean result is not used here.
        permissionTV.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.checkMicPermission();
            }
        });


    }


    @Override
    public void inputByteBuffer(byte[] bytes) {
        // This runs off the UI thread when AudioRecordUnit feeds it. The visibility changes are
        // therefore posted to the UI thread, while the bytes go straight to the view, which posts
        // its own invalidate.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> {
                mVisualizerView.setVisibility(View.VISIBLE);
                permissionTV.setVisibility(View.GONE);
            });
        }
        if (mVisualizerView != null) {
            mVisualizerView.setmFFTBytes(bytes);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the publishing-side audio first, then drawing, then the local recorder;
        // stopRecord blocks until the recording thread ends.
        if (mPresenter != null) {
            mPresenter.detachAudio();
            mPresenter.mediaStopPublish();
        }
        if (mVisualizerView != null) {
            mVisualizerView.clearRenderers();
        }
        if (audioRecordUnit != null) {
            audioRecordUnit.stopRecord();
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    @Override
    public void onPlayLag(int lag) {
        if (this.getActivity() == null) {
            return;
        }
        this.getActivity().runOnUiThread(() -> {

            if (mPresenter != null) {
                mPresenter.onClickReport("5321851419125760");
            }

            textView.setText("网络有点卡，老师听不见啦~");
            // The Handler is created inside the UI-thread block, so it binds to the main looper
            // and the reset runnable runs there.
            if (handler == null) {
                handler = new Handler();
            }
            if (runnable == null) {
                runnable = () -> {
                    textView.setText("老师在听，请大声朗读");
                };

            }

            // Restores the listening prompt 2000 ms after the lag message. The runnable is kept in
            // a field so that onDestroy can remove it.
            handler.postDelayed(runnable, 2000);


        });
    }


    @Override
    public void openStartTalk(boolean needPublish, String mixer) {
        // Gives up when there is no presenter, no microphone permission or no attached activity;
        // checkMicPermission returns false while the presenter has no router.
        if (mPresenter == null || !mPresenter.checkMicPermission() || this.getActivity() == null) {
            LPNewLog.e("liveroom chant openChant fail");
            return;
        }
        LPNewLog.i("liveroom chant openChant success");
        if (this.mPresenter != null) {
            mPresenter.onClickReport("5321842680489984");
        }

        textView.setText("老师在听，请大声朗读");
        textView.setTextColor(Color.parseColor("#ffffffff"));

        // With needPublish, audio goes through the live room recorder and the local
        // AudioRecordUnit is not started. Otherwise the local recorder feeds callBack directly.
        if (needPublish) {
            mPresenter.mediaPublish();
            mPresenter.attachAudio(true, mixer);
            mPresenter.onClickReport("5066264434337792");
        } else {
            audioRecordUnit.startRecord(callBack);
        }

        mPresenter.onClickReport("5066268779702272");

        Paint mPaint = new Paint();
        mPaint.setStrokeWidth(DisplayUtils.dip2px(this.getActivity(), 5));
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#ff06a2ff"));
        // 20 bars, a 2 dp interval and a 1 dp amplitude unit; the 5 dp stroke width also sets the
        // bar width and its corner radius.
        Renderer renderer = new BarGraphRenderer(mPaint, 20, DisplayUtils.dip2px(this.getActivity(), 2), DisplayUtils.dip2px(this.getActivity(), 1), callBack);
        mVisualizerView.addRenderer(renderer);
    }

    @Override
    public void permissionFailed() {
        textView.setText("麦克风未开启，老师听不见哦～");
        textView.setTextColor(Color.parseColor("#ffa0a0a0"));
        permissionTV.setVisibility(View.VISIBLE);
        // The graph is hidden until inputByteBuffer makes it visible again when audio bytes
        // arrive.
        mVisualizerView.setVisibility(View.GONE);
    }


    @Override
    public void setPresenter(StartTalkContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        this.mPresenter = presenter;
    }


}
