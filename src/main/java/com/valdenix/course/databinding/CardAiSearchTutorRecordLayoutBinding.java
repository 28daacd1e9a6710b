/*
 * Binds the card_ai_search_tutor_record_layout resource, whose root is a ConstraintLayout, to five
 * children found below it plus the root itself. inflate creates the tree and hands it to bind,
 * which checks each child in order and passes them to the private constructor. The root is stored
 * twice, privately for getRoot and publicly as llParent, and a missing child or a root of another
 * type ends binding with an exception.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardAiSearchTutorRecordLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout jumpChatRecord;

    @NonNull
    public final RecyclerView labelList;

    /**
     * Same object as root, assigned by casting the root in bind, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout llParent;

    @NonNull
    public final GTUITextView tvDesc;

    @NonNull
    public final GTUITextView tvJump;

    @NonNull
    public final GTUITextView tvTitle;

    private CardAiSearchTutorRecordLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout jumpChatRecord, @NonNull RecyclerView labelList,
            @NonNull ConstraintLayout llParent, @NonNull GTUITextView tvDesc,
            @NonNull GTUITextView tvJump, @NonNull GTUITextView tvTitle) {
        this.root = rootView;
        this.jumpChatRecord = jumpChatRecord;
        this.labelList = labelList;
        this.llParent = llParent;
        this.tvDesc = tvDesc;
        this.tvJump = tvJump;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardAiSearchTutorRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardAiSearchTutorRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate returning this layout's root; the parent only supplies LayoutParams,
        // and the addView below, which needs a non-null parent when attachToParent is true, does
        // the attaching.
        View root = inflater.inflate(R.layout.card_ai_search_tutor_record_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAiSearchTutorRecordLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // A break leaves id at the failed lookup. For example, with jump_chat_record and
        // label_list present but tv_desc absent, the message names tv_desc, and tv_jump and
        // tv_title are not searched.
        missingId: {
            id = R.id.jump_chat_record;
            LinearLayout jumpChatRecord = ViewBindings.findChildViewById(rootView, id);
            if (jumpChatRecord == null) {
                break missingId;
            }

            id = R.id.label_list;
            RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
            if (labelList == null) {
                break missingId;
            }

            // The root is cast, not searched for; a root that is not a ConstraintLayout throws
            // ClassCastException here before tv_desc is looked up.
            ConstraintLayout llParent = (ConstraintLayout) rootView;

            id = R.id.tv_desc;
            GTUITextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_jump;
            GTUITextView tvJump = ViewBindings.findChildViewById(rootView, id);
            if (tvJump == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every child was found, and the constructor only stores the references.
            return new CardAiSearchTutorRecordLayoutBinding((ConstraintLayout) rootView,
                    jumpChatRecord, labelList, llParent, tvDesc, tvJump, tvTitle);
        }
        // The message is built from the resource name of the last attempted id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
