/*
 * PPT component whose initial layout params are 100 by 75 dp, the same size BasePPTComponent
 * restores whenever video is on.
 */
package com.zenberix.playback.ui.component.ppt;

import android.content.Context;
import android.view.ViewGroup;

import com.valravia.android.zenberix_basesdk.util.DisplayUtils;

public class PPTComponent extends BasePPTComponent {

    public PPTComponent(Context context) {
        super(context);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(
                DisplayUtils.dip2px(getContext(), 100.0F),
                DisplayUtils.dip2px(getContext(), 75.0F)
        );
    }
}
