package com.callaria.superclass.homework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/** A student answering an exam or exercise of single-choice questions, the way the question pages show them. */
public final class ChoiceAnswers {

    /** A question's stem and its options A (right) and B, in the keys the question pages read. */
    public static final String QUESTION = "\"questionStem\":[{\"type\":3,\"text\":\"1 + 1 = ?\"}],\"questionOption\":[{\"type\":7,"
            + "\"text\":\"[{\\\"idx\\\":\\\"A\\\",\\\"content\\\":\\\"2\\\",\\\"typeEnum\\\":\\\"text\\\"},"
            + "{\\\"idx\\\":\\\"B\\\",\\\"content\\\":\\\"3\\\",\\\"typeEnum\\\":\\\"text\\\"}]\"}]";

    private ChoiceAnswers() {
    }

    /** Goes through the pages in turn and taps option A of each one's question. */
    public static void chooseAOnEveryPage(ViewPager pages) {
        List<View> options = views(pages, R.id.questionview_listview);
        for (int page = 0; page < options.size(); page++) {
            pages.setCurrentItem(page, false);
            ListView option = (ListView) options.get(page);
            option.performItemClick(option.getAdapter().getView(0, null, option), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether the request hands in option A as the answer of each of the questions. */
    public static boolean handsInA(String request, String... questionIds) {
        for (String id : questionIds) {
            if (!Pattern.compile("\\{\"type\":6,\"text\":\"A\",[^}]*\"questionId\":\"" + id + "\"").matcher(request).find()) {
                return false;
            }
        }
        return true;
    }

    /** The views of that id under the view, in order, its lists' headers and footers (where the question pages put their question) included. */
    public static List<View> views(View view, int id) {
        Set<View> found = new LinkedHashSet<>();
        collect(view, id, found);
        return new ArrayList<>(found);
    }

    private static void collect(View view, int id, Set<View> found) {
        if (view.getId() == id) {
            found.add(view);
            return;
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i < list.getHeaderViewsCount() || i >= adapter.getCount() - list.getFooterViewsCount()) {
                    collect(adapter.getView(i, null, list), id, found);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
