/*
 * Shows the sticker groups from its arguments as pages of a ViewPager, each page a four-column
 * RecyclerView grid of items, with tabs titled by group name. Groups follow the iteration order of
 * the map given to newInstance, since it is copied into a LinkedHashMap. A tap on an item goes
 * straight to the listener from setOnEmojiClickListener; the fragment itself sends nothing. The
 * static lastUseList is written on every page change and read when the view is created, so it is
 * shared by every instance in the process.
 */
package com.baijiahulian.live.ui.chat.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.databinding.FragmentEmojiBinding;
import com.baijiahulian.live.ui.databinding.ItemEmojiBinding;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji panel of the chat input: a tab and a page of emoji for each of the room's sticker groups. It opens
 * on the group used last (kept for the room; the room resets it when it starts).
 */
public class EmojiFragment extends Fragment {

    public static final String TAG = "EmojiFragment";
    private static final int COLUMNS = 4;

    /** The index of the group used last. */
    public static int lastUseList = 0;

    public interface OnEmojiClickListener {
        void onEmojiClick(LiveSDKWithUI.StickerItem item);
    }

    private OnEmojiClickListener listener;

    public static EmojiFragment newInstance(Map<String, LiveSDKWithUI.Sticker> emojiMap) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        // A null map becomes an empty one, giving zero pages. LinkedHashMap is Serializable as
        // putSerializable needs, and the copy detaches the panel from later changes to the
        // caller's map.
        args.putSerializable("emoji_map", emojiMap == null ? new LinkedHashMap<>() : new LinkedHashMap<>(emojiMap));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        // The listener is not kept in the arguments, so a fragment recreated by the system has
        // none, and taps do nothing until it is set again.
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEmojiBinding binding = FragmentEmojiBinding.inflate(inflater, container, false);
        Serializable map = getArguments() == null ? null : getArguments().getSerializable("emoji_map");
        List<LiveSDKWithUI.Sticker> groups = new ArrayList<>();
        // Any other stored value, or none at all, leaves groups empty.
        if (map instanceof Map) groups.addAll(((Map<String, LiveSDKWithUI.Sticker>) map).values());
        binding.fragmentEmojiContainerViewpager.setAdapter(new GroupAdapter(groups));
        binding.fragmentEmojiContainerTablayout.setupWithViewPager(binding.fragmentEmojiContainerViewpager);
        // The bounds check matters because lastUseList outlives the fragment. For example, a saved
        // 3 with only 2 groups leaves the pager on page 0.
        if (lastUseList >= 0 && lastUseList < groups.size()) {
            binding.fragmentEmojiContainerViewpager.setCurrentItem(lastUseList);
        }
        // The listener is added after setCurrentItem, so restoring the saved page does not itself
        // rewrite lastUseList.
        binding.fragmentEmojiContainerViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                lastUseList = position;
            }
        });
        return binding.getRoot();
    }

    private class GroupAdapter extends PagerAdapter {
        private final List<LiveSDKWithUI.Sticker> groups;

        GroupAdapter(List<LiveSDKWithUI.Sticker> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position).name;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new grid, built when the pager asks for it and removed again in
            // destroyItem; pages are not reused.
            RecyclerView page = new RecyclerView(container.getContext());
            page.setLayoutManager(new GridLayoutManager(container.getContext(), COLUMNS));
            List<LiveSDKWithUI.StickerItem> items = groups.get(position).emojiItems;
            // A group whose items are null shows an empty page instead of throwing in
            // getItemCount.
            page.setAdapter(new ItemAdapter(items == null ? new ArrayList<>() : items));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the RecyclerViews themselves, so comparing identity is enough.
            return view == object;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        private final List<LiveSDKWithUI.StickerItem> items;

        ItemAdapter(List<LiveSDKWithUI.StickerItem> items) {
            this.items = items;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemEmojiBinding binding;

            Holder(ItemEmojiBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemEmojiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LiveSDKWithUI.StickerItem item = items.get(position);
            holder.binding.itemName.setText(item.name);
            // Each bind loads this item's image into the recycled views and replaces the click
            // target, so a reused holder never sends the emoji it showed before.
            Glide.with(holder.itemView).load(item.imageUrl).into(holder.binding.itemEmojiIv);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onEmojiClick(item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
