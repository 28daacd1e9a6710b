/*
 * Shows the codec of the teacher's video stream on a debug screen: the presenter calls
 * showVideoCodec, and the fragment writes the codec out as a text label.
 */
package com.baijiahulian.live.ui.debug;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.livecore.context.LPConstants;

public class DebugFragment extends BaseFragment implements DebugContract.View {

    public static final String TAG = "DebugFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug;
    }

    @Override
    public void showVideoCodec(LPConstants.LPVideoCodec codec) {
        // Any value other than VIDEO_CODECH265, null included, is shown as "H264".
        if (codec == LPConstants.LPVideoCodec.VIDEO_CODECH265) {
            $.id(R.id.fragment_debug_video_codec).text("H265");
        } else {
            $.id(R.id.fragment_debug_video_codec).text("H264");
        }
    }

    @Override
    public void setPresenter(DebugContract.Presenter presenter) {
        super.setBasePresenter(presenter);
    }
}
