/*
 * Checks how TextImagePreviewAdapter updates a RecyclerView that is already on screen: appended
 * rows must land before the footer, and new data must replace the old rows. Each test hosts a
 * horizontal RecyclerView in a plain activity, drains the main looper so layout runs, and counts
 * the attached children. Child counts equal item counts because every row fits on the Robolectric
 * screen.
 */
package com.callaria.superclass.discovery.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TextImagePreviewAdapterTest {

    @Test
    public void rowsAppendedToAShownListGoBeforeItsFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextImagePreviewAdapter adapter = new TextImagePreviewAdapter();
        View footer = new View(activity);
        // The footer is set before any data, and it is counted as one extra child after the rows.
        adapter.setFooterView(footer);
        adapter.setData(Collections.singletonList(new TextImagePreviewAdapter.PreviewData()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // 2 = one data row plus the footer.
        assertEquals(2, list.getChildCount());

        adapter.appendData(Arrays.asList(new TextImagePreviewAdapter.PreviewData(), new TextImagePreviewAdapter.PreviewData()));
        shadowOf(Looper.getMainLooper()).idle();
        // After appending two rows to one, the data occupies positions 0 to 2, so the footer must
        // be at 3, not left at 1 with the new rows after it.
        assertEquals(3, list.getChildAdapterPosition(footer));
        // 4 = three data rows plus the footer.
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void newDataOnAShownListReplacesItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextImagePreviewAdapter adapter = new TextImagePreviewAdapter();
        adapter.setData(Arrays.asList(new TextImagePreviewAdapter.PreviewData(), new TextImagePreviewAdapter.PreviewData(),
                new TextImagePreviewAdapter.PreviewData()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // No footer is set here, so the three children are the three data rows.
        assertEquals(3, list.getChildCount());

        adapter.setData(Collections.singletonList(new TextImagePreviewAdapter.PreviewData()));
        shadowOf(Looper.getMainLooper()).idle();
        // One child, not four, shows that setData replaces the earlier rows instead of adding to
        // them.
        assertEquals(1, list.getChildCount());
    }
}
