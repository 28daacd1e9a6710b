package com.callaria.superclass.homework;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

    /** The text views under the view that show the text on the screen (laid out, inside every parent's bounds), as the student sees them. */
    public static List<TextView> shown(View view, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && onScreen(view)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Whether the view is shown and some of it lies inside every parent's bounds. */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The view's top on the screen as a share of the screen's height (0 the top, 1 the bottom). */
    public static float heightShare(View view) {
        return top(view) / (float) view.getRootView().getHeight();
    }

    /** The view's top on the screen. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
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
