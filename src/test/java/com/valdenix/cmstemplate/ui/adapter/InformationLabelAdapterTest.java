/*
 * Checks that InformationLabelAdapter, fed through submitList, replaces its rows when it is given
 * a shorter list. A RecyclerView with a linear layout is made an activity's content. After each
 * submit it is laid out by hand at 1080×1920 and its children are counted.
 */
package com.valdenix.cmstemplate.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.api.model.InformationLabelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

/** The information template's row of hot labels shows the list it was last given. */
@RunWith(RobolectricTestRunner.class)
public class InformationLabelAdapterTest {

    @Test
    public void theRowFollowsEachNewLabelList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity));
        // The click callback returns Kotlin's Unit, so the lambda returns Unit.INSTANCE. Clicks
        // are not tested.
        InformationLabelAdapter adapter = new InformationLabelAdapter(label -> Unit.INSTANCE);
        row.setAdapter(adapter);
        activity.setContentView(row);

        adapter.submitList(Arrays.asList(label(1, "数学"), label(2, "语文")));
        layout(row);
        assertEquals(2, row.getChildCount());

        adapter.submitList(Collections.singletonList(label(2, "语文")));
        layout(row);
        // Ending animations drops the view of the removed label, which a running remove animation
        // would keep as a child.
        row.getItemAnimator().endAnimations();
        assertEquals(1, row.getChildCount());
        assertEquals("语文", ((TextView) row.getChildAt(0).findViewById(R.id.label_tv)).getText().toString());
    }

    private static InformationLabelData label(long id, String name) {
        // Only id and name vary between labels. The other two arguments are fixed.
        return new InformationLabelData(id, name, "", -1);
    }

    /**
     * Measures and lays out exactly at 1080×1920, so rows are bound without waiting for a frame.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
