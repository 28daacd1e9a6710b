// Stand-in for the Aliyun RTC SDK's render view org.webrtc.sdk.SophonTextureView (not served by any
// registry here): a plain TextureView.
package org.webrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class SophonTextureView extends TextureView {
    public SophonTextureView(Context context) {
        super(context);
    }

    public SophonTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
