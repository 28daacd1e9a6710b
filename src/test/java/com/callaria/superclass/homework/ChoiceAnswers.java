package com.callaria.superclass.homework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
        Set<ListView> found = new LinkedHashSet<>();
        collectOptions(pages, found);
        List<ListView> options = new ArrayList<>(found);
        for (int page = 0; page < options.size(); page++) {
            pages.setCurrentItem(page, false);
            ListView option = options.get(page);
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

    /** The option lists under the view, its lists' headers (where the question pages put their question) included. */
    private static void collectOptions(View view, Set<ListView> options) {
        if (view.getId() == R.id.questionview_listview) {
            options.add((ListView) view);
            return;
        }
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getHeaderViewsCount(); i++) {
                collectOptions(list.getAdapter().getView(i, null, list), options);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectOptions(((ViewGroup) view).getChildAt(i), options);
            }
        }
    }
}
