/*
 * Wraps the views of the fragment_shanyan_login_tutu layout in one object with a typed, non-null
 * field per id. Callers either inflate the layout through one of the two inflate methods, which
 * hand the new root to bind, or call bind on a tree they already hold. bind resolves all twenty
 * child ids in a fixed order and either returns a fully populated instance or throws, so an
 * instance with a missing view cannot exist. After construction the object only holds references
 * and does no further work.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;

/**
 * Every public field is final and set once by the private constructor, so instances come only from
 * bind or the inflate methods that end in it.
 */
public final class FragmentShanyanLoginTutuBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the passed root to that class; exposed only
     * through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Login, subtitle and phone-number text views come in parallel sets named with no suffix, a
     * Tutu suffix or a Layout2 suffix; each is a separate view with its own id, and every one must
     * be present for bind to succeed.
     */
    @NonNull
    public final TextView btnLoginShanyanLogin;

    @NonNull
    public final TextView btnLoginShanyanLoginLayout2;

    @NonNull
    public final TextView btnLoginShanyanLoginTutu;

    @NonNull
    public final TextView btnLoginShanyanSubTitle;

    @NonNull
    public final TextView btnLoginShanyanSubTitleLayout2;

    @NonNull
    public final TextView btnLoginShanyanSubTitleTutu;

    @NonNull
    public final ImageView iconLoginShanyanValdenix;

    @NonNull
    public final ImageView iconLoginShanyanTutu;

    @NonNull
    public final ImageView ivLoginAgreementAccept;

    @NonNull
    public final LinearLayout layoutAgreementShanyan;

    @NonNull
    public final LinearLayout layoutLoginAgreementAccept;

    /**
     * A ConstraintLayout Guideline is an invisible anchor that other views are constrained to; it
     * draws nothing itself.
     */
    @NonNull
    public final Guideline lineLoginShanyan;

    @NonNull
    public final LinearLayout llWechatLoginLayout2;

    @NonNull
    public final LinearLayout llWechatLoginTutu;

    /**
     * A ConstraintLayout Group has no content of its own; setting its visibility applies that
     * visibility to every view it references, so these three groups can show or hide whole sets of
     * views at once.
     */
    @NonNull
    public final Group shanyanGroup;

    @NonNull
    public final Group shanyanGroupTutu;

    @NonNull
    public final Group shanyanGroupTutuLayout2;

    @NonNull
    public final TextView tvAgreementShanyan;

    @NonNull
    public final TextView tvLoginShanyanPhoneNum;

    @NonNull
    public final TextView tvLoginShanyanPhoneNumLayout2;

    /**
     * Reached only from bind, after every lookup has returned non-null; it just stores the
     * references.
     */
    private FragmentShanyanLoginTutuBinding(
            @NonNull ConstraintLayout rootView, @NonNull TextView btnLoginShanyanLogin,
            @NonNull TextView btnLoginShanyanLoginLayout2, @NonNull TextView btnLoginShanyanLoginTutu,
            @NonNull TextView btnLoginShanyanSubTitle, @NonNull TextView btnLoginShanyanSubTitleLayout2,
            @NonNull TextView btnLoginShanyanSubTitleTutu, @NonNull ImageView iconLoginShanyanValdenix,
            @NonNull ImageView iconLoginShanyanTutu, @NonNull ImageView ivLoginAgreementAccept,
            @NonNull LinearLayout layoutAgreementShanyan, @NonNull LinearLayout layoutLoginAgreementAccept,
            @NonNull Guideline lineLoginShanyan, @NonNull LinearLayout llWechatLoginLayout2,
            @NonNull LinearLayout llWechatLoginTutu, @NonNull Group shanyanGroup,
            @NonNull Group shanyanGroupTutu, @NonNull Group shanyanGroupTutuLayout2,
            @NonNull TextView tvAgreementShanyan, @NonNull TextView tvLoginShanyanPhoneNum,
            @NonNull TextView tvLoginShanyanPhoneNumLayout2) {
        this.rootView = rootView;
        this.btnLoginShanyanLogin = btnLoginShanyanLogin;
        this.btnLoginShanyanLoginLayout2 = btnLoginShanyanLoginLayout2;
        this.btnLoginShanyanLoginTutu = btnLoginShanyanLoginTutu;
        this.btnLoginShanyanSubTitle = btnLoginShanyanSubTitle;
        this.btnLoginShanyanSubTitleLayout2 = btnLoginShanyanSubTitleLayout2;
        this.btnLoginShanyanSubTitleTutu = btnLoginShanyanSubTitleTutu;
        this.iconLoginShanyanValdenix = iconLoginShanyanValdenix;
        this.iconLoginShanyanTutu = iconLoginShanyanTutu;
        this.ivLoginAgreementAccept = ivLoginAgreementAccept;
        this.layoutAgreementShanyan = layoutAgreementShanyan;
        this.layoutLoginAgreementAccept = layoutLoginAgreementAccept;
        this.lineLoginShanyan = lineLoginShanyan;
        this.llWechatLoginLayout2 = llWechatLoginLayout2;
        this.llWechatLoginTutu = llWechatLoginTutu;
        this.shanyanGroup = shanyanGroup;
        this.shanyanGroupTutu = shanyanGroupTutu;
        this.shanyanGroupTutuLayout2 = shanyanGroupTutuLayout2;
        this.tvAgreementShanyan = tvAgreementShanyan;
        this.tvLoginShanyanPhoneNum = tvLoginShanyanPhoneNum;
        this.tvLoginShanyanPhoneNumLayout2 = tvLoginShanyanPhoneNumLayout2;
    }

    /**
     * Returns the view that was passed to bind, already cast; every bound field is a descendant of
     * it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout_ attributes are not turned into layout parameters
     * during inflation, so they only take effect once the caller adds the view to a container that
     * supplies its own.
     */
    @NonNull
    public static FragmentShanyanLoginTutuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent lets the inflater build the root's layout parameters; attachToParent true
     * needs a non-null parent, because parent.addView is then called on it.
     */
    @NonNull
    public static FragmentShanyanLoginTutuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand keeps the returned view the layout root; with true,
        // LayoutInflater would return parent instead and bind would search and cast the wrong
        // tree.
        View root = inflater.inflate(R.layout.fragment_shanyan_login_tutu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing id makes bind throw, so inflate throws as well, and when attachToParent is
        // true the view has already been added to parent by then.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; otherwise the cast at construction throws
     * ClassCastException after all lookups have passed.
     */
    @NonNull
    public static FragmentShanyanLoginTutuBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out and is reported by its id.
        int id;
        // Every null check jumps to the same error path; the block ends in a return, so reaching
        // the code after it always means a lookup failed.
        missingId: {
            // id is reassigned before each lookup so that on a break it names the view not found;
            // for example, if shanyan_group is absent, the first fourteen lookups succeed, the
            // break fires with id equal to R.id.shanyan_group, and only that id is reported even
            // if later ids are missing too.
            id = R.id.btn_login_shanyan_login;
            TextView btnLoginShanyanLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanLogin == null) {
                break missingId;
            }

            id = R.id.btn_login_shanyan_login_layout2;
            TextView btnLoginShanyanLoginLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanLoginLayout2 == null) {
                break missingId;
            }

            id = R.id.btn_login_shanyan_login_tutu;
            TextView btnLoginShanyanLoginTutu = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanLoginTutu == null) {
                break missingId;
            }

            id = R.id.btn_login_shanyan_subTitle;
            TextView btnLoginShanyanSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanSubTitle == null) {
                break missingId;
            }

            id = R.id.btn_login_shanyan_subTitle_layout_2;
            TextView btnLoginShanyanSubTitleLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanSubTitleLayout2 == null) {
                break missingId;
            }

            id = R.id.btn_login_shanyan_subTitle_tutu;
            TextView btnLoginShanyanSubTitleTutu = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginShanyanSubTitleTutu == null) {
                break missingId;
            }

            id = R.id.icon_login_shanyan_valdenix;
            ImageView iconLoginShanyanValdenix = ViewBindings.findChildViewById(rootView, id);
            if (iconLoginShanyanValdenix == null) {
                break missingId;
            }

            id = R.id.icon_login_shanyan_tutu;
            ImageView iconLoginShanyanTutu = ViewBindings.findChildViewById(rootView, id);
            if (iconLoginShanyanTutu == null) {
                break missingId;
            }

            id = R.id.iv_login_agreement_accept;
            ImageView ivLoginAgreementAccept = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginAgreementAccept == null) {
                break missingId;
            }

            id = R.id.layout_agreement_shanyan;
            LinearLayout layoutAgreementShanyan = ViewBindings.findChildViewById(rootView, id);
            if (layoutAgreementShanyan == null) {
                break missingId;
            }

            id = R.id.layout_login_agreement_accept;
            LinearLayout layoutLoginAgreementAccept = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoginAgreementAccept == null) {
                break missingId;
            }

            id = R.id.line_login_shanyan;
            Guideline lineLoginShanyan = ViewBindings.findChildViewById(rootView, id);
            if (lineLoginShanyan == null) {
                break missingId;
            }

            id = R.id.ll_wechat_login_layout2;
            LinearLayout llWechatLoginLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (llWechatLoginLayout2 == null) {
                break missingId;
            }

            id = R.id.ll_wechat_login_tutu;
            LinearLayout llWechatLoginTutu = ViewBindings.findChildViewById(rootView, id);
            if (llWechatLoginTutu == null) {
                break missingId;
            }

            id = R.id.shanyan_group;
            Group shanyanGroup = ViewBindings.findChildViewById(rootView, id);
            if (shanyanGroup == null) {
                break missingId;
            }

            id = R.id.shanyan_group_tutu;
            Group shanyanGroupTutu = ViewBindings.findChildViewById(rootView, id);
            if (shanyanGroupTutu == null) {
                break missingId;
            }

            id = R.id.shanyan_group_tutu_layout2;
            Group shanyanGroupTutuLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (shanyanGroupTutuLayout2 == null) {
                break missingId;
            }

            id = R.id.tv_agreement_shanyan;
            TextView tvAgreementShanyan = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementShanyan == null) {
                break missingId;
            }

            id = R.id.tv_login_shanyan_phoneNum;
            TextView tvLoginShanyanPhoneNum = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginShanyanPhoneNum == null) {
                break missingId;
            }

            id = R.id.tv_login_shanyan_phoneNum_layout2;
            TextView tvLoginShanyanPhoneNumLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginShanyanPhoneNumLayout2 == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; swapping two views of the same
            // type here would still compile but bind the wrong widgets.
            return new FragmentShanyanLoginTutuBinding((ConstraintLayout) rootView,
                    btnLoginShanyanLogin, btnLoginShanyanLoginLayout2, btnLoginShanyanLoginTutu,
                    btnLoginShanyanSubTitle, btnLoginShanyanSubTitleLayout2, btnLoginShanyanSubTitleTutu,
                    iconLoginShanyanValdenix, iconLoginShanyanTutu, ivLoginAgreementAccept,
                    layoutAgreementShanyan, layoutLoginAgreementAccept, lineLoginShanyan,
                    llWechatLoginLayout2, llWechatLoginTutu, shanyanGroup, shanyanGroupTutu,
                    shanyanGroupTutuLayout2, tvAgreementShanyan, tvLoginShanyanPhoneNum,
                    tvLoginShanyanPhoneNumLayout2);
        }
        // getResourceName expands the numeric id into its package:type/entry name, so the message
        // names the view by its XML id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
