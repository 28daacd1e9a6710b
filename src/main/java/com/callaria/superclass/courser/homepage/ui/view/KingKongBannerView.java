/*
 * Renders up to five shortcut entries from a list of ValdeNixBanner items into fixed slots of one
 * inflated layout. Each slot holds an icon, a name and an optional corner label. setData copies
 * the list and hides the optional fourth and fifth slots. fillData then calls showBanner for
 * positions 0 to 2 every time, and for positions 3 and 4 only when the list is long enough.
 * showBanner falls back to a default icon and to empty or hidden text when data is missing, wires
 * taps to click and reports an exposure for each slot it fills.
 */
package com.callaria.superclass.courser.homepage.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.ArrayList;
import java.util.List;

public class KingKongBannerView extends ConstraintLayout {

    //icon
    private ImageView iv_icon_1;
    private ImageView iv_icon_2;
    private ImageView iv_icon_3;
    private ImageView iv_icon_4;
    private ImageView iv_icon_5;
    //name
    private TextView tv_name_1;
    private TextView tv_name_2;
    private TextView tv_name_3;
    private TextView tv_name_4;
    private TextView tv_name_5;

    //corner
    private TextView tv_corner_1;
    private TextView tv_corner_2;
    private TextView tv_corner_3;
    private TextView tv_corner_4;
    private TextView tv_corner_5;
    /**
     * Groups shown or hidden as a whole for the fourth and fifth slots; resetVisibility hides both
     * on every setData, and only showBanner(3) and showBanner(4) make them visible.
     */
    Group layout_4;
    Group layout_5;
    /**
     * Copy of the list last passed to setData; the null checks, showBanner and the tap listeners
     * all index into it.
     */
    private List<ValdeNixBanner> bannerList;


    public KingKongBannerView(Context context) {
        super(context);
        initView();
    }

    public KingKongBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KingKongBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // inflate with a non-null root and attachToRoot true adds the layout's children to this
        // view and returns this view itself, so every lookup below searches this view's own
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_king_kong_banner, this, true);
        layout_4 = view.findViewById(R.id.king_kong_banner_view_4);
        layout_5 = view.findViewById(R.id.king_kong_banner_view_5);

        iv_icon_1 = view.findViewById(R.id.king_kong_icon_1);
        iv_icon_2 = view.findViewById(R.id.king_kong_icon_2);
        iv_icon_3 = view.findViewById(R.id.king_kong_icon_3);
        iv_icon_4 = view.findViewById(R.id.king_kong_icon_4);
        iv_icon_5 = view.findViewById(R.id.king_kong_icon_5);

        tv_name_1 = view.findViewById(R.id.king_kong_name_1);
        tv_name_2 = view.findViewById(R.id.king_kong_name_2);
        tv_name_3 = view.findViewById(R.id.king_kong_name_3);
        tv_name_4 = view.findViewById(R.id.king_kong_name_4);
        tv_name_5 = view.findViewById(R.id.king_kong_name_5);

        tv_corner_1 = view.findViewById(R.id.king_kong_corner_marker_1);
        tv_corner_2 = view.findViewById(R.id.king_kong_corner_marker_2);
        tv_corner_3 = view.findViewById(R.id.king_kong_corner_marker_3);
        tv_corner_4 = view.findViewById(R.id.king_kong_corner_marker_4);
        tv_corner_5 = view.findViewById(R.id.king_kong_corner_marker_5);
    }

    /**
     * Precondition: data is non-null and has at least three entries, because fillData reads
     * positions 0 to 2 unconditionally.
     */
    public void setData(List<ValdeNixBanner> data) {
        bannerList = new ArrayList<>();
        bannerList.addAll(data);
        // Hiding slots 4 and 5 first matters on repeat calls: without it, a list that shrinks from
        // five to three entries would keep showing the old fourth and fifth entries.
        resetVisibility();
        fillData();
    }

    /**
     * The list size picks the slot count. Three entries fill slots 1 to 3, four fill slots 1 to 4,
     * and five or more fill all five. With seven entries, positions 0 to 4 are shown and 5 and 6
     * are ignored.
     */
    private void fillData() {
        showBanner(0);
        showBanner(1);
        showBanner(2);
        if (bannerList.size() == 4) {
            showBanner(3);
        } else if (bannerList.size() >= 5){
            showBanner(3);
            showBanner(4);
        }
    }


    /**
     * position is the 0-based list index, shown in slot position+1. All five cases run the same
     * steps; only cases 3 and 4 also make their Group visible. A position outside 0 to 4 matches
     * no case.
     */
    private void showBanner(int position) {
        switch (position) {
            case 0:
                // When isIconNull holds, the default drawable is set directly instead of loading
                // an image; the same drawable is also passed to ImageRender.
                if (!isIconNull(position)) {
                    ImageRender.getInstance().setImage(iv_icon_1, bannerList.get(position).material.icon, R.drawable.king_kong_icon_default);
                } else iv_icon_1.setImageResource(R.drawable.king_kong_icon_default);
                // The first title becomes the name, cut to 4 characters. With a null or empty
                // title list the name is cleared, so text from an earlier entry is not left
                // behind.
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 0) {
                    tv_name_1.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(0), 4));
                } else tv_name_1.setText("");
                // A non-empty second title becomes the corner label, cut to 3 characters. For
                // example, titles ["Math Class", "HOT!"] give the name "Math" and the corner
                // "HOT". Otherwise the label is hidden.
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 1 && !TextUtils.isEmpty(bannerList.get(position).material.materialTitleList.get(1))) {
                    tv_corner_1.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(1), 3));
                    tv_corner_1.setVisibility(VISIBLE);
                } else tv_corner_1.setVisibility(GONE);
                // The lambda captures position, so a tap on the icon or the name acts on whatever
                // entry is at that index in bannerList at tap time.
                iv_icon_1.setOnClickListener(v -> click(position));
                tv_name_1.setOnClickListener(v -> click(position));
                // Exposure is reported each time a slot is filled, so each setData call reports
                // once for every slot it shows.
                BannerUtils.exposureHubble(getContext(), bannerList.get(position), position);
                break;
            case 1:
                if (!isIconNull(position)) {
                    ImageRender.getInstance().setImage(iv_icon_2, bannerList.get(position).material.icon, R.drawable.king_kong_icon_default);
                } else iv_icon_2.setImageResource(R.drawable.king_kong_icon_default);
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 0) {
                    tv_name_2.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(0), 4));
                } else tv_name_2.setText("");
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 1 && !TextUtils.isEmpty(bannerList.get(position).material.materialTitleList.get(1))) {
                    tv_corner_2.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(1), 3));
                    tv_corner_2.setVisibility(VISIBLE);
                } else tv_corner_2.setVisibility(GONE);
                iv_icon_2.setOnClickListener(v -> click(position));
                tv_name_2.setOnClickListener(v -> click(position));
                BannerUtils.exposureHubble(getContext(), bannerList.get(position), position);
                break;
            case 2:
                if (!isIconNull(position)) {
                    ImageRender.getInstance().setImage(iv_icon_3, bannerList.get(position).material.icon, R.drawable.king_kong_icon_default);
                } else iv_icon_3.setImageResource(R.drawable.king_kong_icon_default);
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 0) {
                    tv_name_3.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(0), 4));
                } else tv_name_3.setText("");
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 1 && !TextUtils.isEmpty(bannerList.get(position).material.materialTitleList.get(1))) {
                    tv_corner_3.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(1), 3));
                    tv_corner_3.setVisibility(VISIBLE);
                } else tv_corner_3.setVisibility(GONE);
                iv_icon_3.setOnClickListener(v -> click(position));
                tv_name_3.setOnClickListener(v -> click(position));
                BannerUtils.exposureHubble(getContext(), bannerList.get(position), position);
                break;
            case 3:
                if (!isIconNull(position)) {
                    ImageRender.getInstance().setImage(iv_icon_4, bannerList.get(position).material.icon, R.drawable.king_kong_icon_default);
                } else iv_icon_4.setImageResource(R.drawable.king_kong_icon_default);
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 0) {
                    tv_name_4.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(0), 4));
                } else tv_name_4.setText("");
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 1 && !TextUtils.isEmpty(bannerList.get(position).material.materialTitleList.get(1))) {
                    tv_corner_4.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(1), 3));
                    tv_corner_4.setVisibility(VISIBLE);
                } else tv_corner_4.setVisibility(GONE);
                layout_4.setVisibility(VISIBLE);
                iv_icon_4.setOnClickListener(v -> click(position));
                tv_name_4.setOnClickListener(v -> click(position));
                BannerUtils.exposureHubble(getContext(), bannerList.get(position), position);
                break;
            case 4:
                if (!isIconNull(position)) {
                    ImageRender.getInstance().setImage(iv_icon_5, bannerList.get(position).material.icon, R.drawable.king_kong_icon_default);
                } else iv_icon_5.setImageResource(R.drawable.king_kong_icon_default);
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 0) {
                    tv_name_5.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(0), 4));
                } else tv_name_5.setText("");
                if (!isNull(position) && bannerList.get(position).material.materialTitleList.size() > 1 && !TextUtils.isEmpty(bannerList.get(position).material.materialTitleList.get(1))) {
                    tv_corner_5.setText(interceptWord(bannerList.get(position).material.materialTitleList.get(1), 3));
                    tv_corner_5.setVisibility(VISIBLE);
                } else tv_corner_5.setVisibility(GONE);
                layout_5.setVisibility(VISIBLE);
                iv_icon_5.setOnClickListener(v -> click(position));
                tv_name_5.setOnClickListener(v -> click(position));
                BannerUtils.exposureHubble(getContext(), bannerList.get(position), position);
        }
    }

    private void resetVisibility() {
        layout_4.setVisibility(GONE);
        tv_corner_4.setVisibility(GONE);
        layout_5.setVisibility(GONE);
        tv_corner_5.setVisibility(GONE);
    }

    /**
     * Short-circuit order: the entry is checked, then its material, then whether the icon is
     * empty. Each later access runs only after the earlier one found no null.
     */
    private boolean isIconNull(int index) {
        return bannerList.get(index) == null || bannerList.get(index).material == null || TextUtils.isEmpty(bannerList.get(index).material.icon);
    }

    /**
     * An empty title list returns false here, so callers also check the list size before reading
     * titles.
     */
    private boolean isNull(int index) {
        return bannerList.get(index) == null || bannerList.get(index).material == null || bannerList.get(index).material.materialTitleList == null;
    }

    /**
     * Keeps the first maxWord UTF-16 chars and turns null into "". For example, ("ABCDEF", 4)
     * gives "ABCD" and ("AB", 4) gives "AB".
     */
    private String interceptWord(String str, int maxWord) {
        if (str == null) return "";
        if (str.length() <= maxWord) {
            return str;
        }
        return str.substring(0, maxWord);
    }

    /**
     * Reports the click first, then navigates; both calls use the entry at position in the current
     * bannerList.
     */
    private void click(int position) {
        BannerUtils.clickHubble(getContext(), bannerList.get(position), position);
        BannerUtils.jumpToActivity(getContext(), bannerList.get(position));
    }
}
