/*
 * Builds the privacy-dialog text as a styled string in which each policy name becomes a colored
 * clickable span that opens that policy's URL. getPrivacyText first fills missing server data with
 * built-in defaults, then builds either the first or the second statement. Each policy name's
 * position in the statement orders the policies in a TreeMap. appendClickableSpans then walks them
 * in that order, splitting the text around each name. Any exception yields an empty text instead
 * of propagating.
 */
package com.callaria.superclass.privacy;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.api.PrivacyStatus;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.ui.NativeWebClickableSpan;
import com.callaria.superclass.ui.textspan.SpannableStringHolderBuilder;
import com.callaria.superclass.user_security.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * @describe : 隐私协议弹窗拼接工具
 */

public class PrivacyDialogUtils {
    /**
     * first selects statementVO, and false selects secondStatementVO.
     */
    public static CharSequence getPrivacyText(Context context, PrivacyStatus privacyStatus, boolean first) {
        SpannableStringBuilder tipStatement = new SpannableStringBuilder();
        try {
            PrivacyStatus status = ensureStatementDefaults(context, privacyStatus, first);
            // If building throws, the method returns the empty builder created above.
            tipStatement = buildStatementText(context, status, first);
        } catch (Exception e) {
            Log.e("PrivacyDialog", Log.getStackTraceString(e));
        }

        return tipStatement;
    }

    private static SpannableStringBuilder buildStatementText(Context context, PrivacyStatus status, boolean first) {
        SpannableStringBuilder tipStatement = new SpannableStringBuilder();

        String statement;
        if (first) {
            // Each "******" placeholder becomes two full-width spaces before names are searched,
            // so the positions match the final text.
            statement = status.statementVO.statementVar1.replace("******", "\u3000\u3000"); //占位拼接替换为全角空格

            // With no policies, the statement is returned as plain text with no links.
            if (status.statementVO.policyVOS.size() <= 0) {
                tipStatement.append(statement);
                return tipStatement;
            }

            // A TreeMap sorts policies by position, so links are processed in reading order. A
            // name that is not found gets key -1, sorts first and is skipped later. Two names
            // found at the same index keep only the later policy.
            final TreeMap<Integer, PrivacyStatus.PolicyVOS> map = new TreeMap<>();
            for (PrivacyStatus.PolicyVOS userVOS : status.statementVO.policyVOS) {
                final int i = statement.indexOf(userVOS.name);
                map.put(i, userVOS);
            }

            tipStatement = appendClickableSpans(context, tipStatement, statement, map);
        } else {
            statement = status.secondStatementVO.statementVar1.replace("******", "\u3000\u3000"); //占位拼接替换为全角空格
            if (status.secondStatementVO.policyVOS.size() <= 0) {
                tipStatement.append(statement);
                return tipStatement;
            }

            final TreeMap<Integer, PrivacyStatus.PolicyVOS> map = new TreeMap<>();
            for (PrivacyStatus.PolicyVOS userVOS : status.secondStatementVO.policyVOS) {
                final int i = statement.indexOf(userVOS.name);
                // Unlike the first branch, names missing from the text are dropped here before
                // mapping.
                if (i < 0) {
                    continue;
                }
                map.put(i, userVOS);
            }

            tipStatement = appendClickableSpans(context, tipStatement, statement, map);
        }

        return tipStatement;
    }

    /**
     * Fills defaults into the passed object itself; a null input is replaced with a new
     * PrivacyStatus, which is returned.
     */
    private static PrivacyStatus ensureStatementDefaults(Context context, PrivacyStatus privacyStatus, boolean first) {
        PrivacyStatus status = privacyStatus;
        if (status == null) {
            status = new PrivacyStatus();
        }
        String appName = context.getString(R.string.app_name);

        if (first) {
            if (status.statementVO == null) {
                status.statementVO = new PrivacyStatus.StatementVO();
            }

            if (TextUtils.isEmpty(status.statementVO.statementVar1)) {
                // The first template is formatted with the app name twice, and the second template
                // below with it three times.
                status.statementVO.statementVar1 = context.getString(R.string.str_privacy_default_statement1, appName, appName);
            }

            if (status.statementVO.policyVOS == null) {
                status.statementVO.policyVOS = new ArrayList<>();
            }

            // Defaults are added only when the list is empty, so server-supplied policies are
            // never mixed with the built-in three.
            if (status.statementVO.policyVOS.size() <= 0) {
                PrivacyStatus.PolicyVOS policyVOS1 = new PrivacyStatus.PolicyVOS();
                policyVOS1.name = context.getString(R.string.str_user_protocol, appName);
                policyVOS1.url = IAppContext.Companion.get().getUserProtocolUrl();

                PrivacyStatus.PolicyVOS policyVOS2 = new PrivacyStatus.PolicyVOS();
                policyVOS2.name = context.getString(R.string.str_privacy_policy, appName);
                policyVOS2.url = IAppContext.Companion.get().getUserPrivacyPolicyUrl();

                PrivacyStatus.PolicyVOS policyVOS3 = new PrivacyStatus.PolicyVOS();
                policyVOS3.name = context.getString(R.string.str_child_policy);
                policyVOS3.url = IAppContext.Companion.get().getChildPolicyUrl();

                status.statementVO.policyVOS.add(policyVOS1);
                status.statementVO.policyVOS.add(policyVOS2);
                status.statementVO.policyVOS.add(policyVOS3);
            }
        } else {
            if (status.secondStatementVO == null) {
                status.secondStatementVO = new PrivacyStatus.SecondStatementVO();
            }

            if (TextUtils.isEmpty(status.secondStatementVO.statementVar1)) {
                status.secondStatementVO.statementVar1 = context.getString(R.string.str_privacy_default_statement2, appName, appName, appName);
            }

            if (status.secondStatementVO.policyVOS == null) {
                status.secondStatementVO.policyVOS = new ArrayList<>();
            }

            if (status.secondStatementVO.policyVOS.size() <= 0) {
                PrivacyStatus.PolicyVOS policyVOS1 = new PrivacyStatus.PolicyVOS();
                policyVOS1.name = context.getString(R.string.str_user_protocol, appName);
                policyVOS1.url = IAppContext.Companion.get().getUserProtocolUrl();

                PrivacyStatus.PolicyVOS policyVOS2 = new PrivacyStatus.PolicyVOS();
                policyVOS2.name = context.getString(R.string.str_privacy_policy, appName);
                policyVOS2.url = IAppContext.Companion.get().getUserPrivacyPolicyUrl();

                PrivacyStatus.PolicyVOS policyVOS3 = new PrivacyStatus.PolicyVOS();
                policyVOS3.name = context.getString(R.string.str_child_policy);
                policyVOS3.url = IAppContext.Companion.get().getChildPolicyUrl();

                status.secondStatementVO.policyVOS.add(policyVOS1);
                status.secondStatementVO.policyVOS.add(policyVOS2);
                status.secondStatementVO.policyVOS.add(policyVOS3);
            }
        }
        return status;
    }

    /**
     * Each polled name is searched in the remaining text, not the original. Example: "Read A and
     * B." with A at 5 and B at 11. Polling A appends "Read " plus a span "A" and leaves " and B.".
     * B is then found at 5, so " and " plus span "B" is appended, leaving ".", which is appended
     * at the end.
     */
    private static SpannableStringBuilder appendClickableSpans(Context context, SpannableStringBuilder tipStatement, String statement, TreeMap<Integer, PrivacyStatus.PolicyVOS> map) {
        final int size = map.size();
        for (int i = 0; i < size; i++) {
            Map.Entry<Integer, PrivacyStatus.PolicyVOS> first = map.pollFirstEntry();
            final int index = statement.indexOf(first.getValue().name);

            if (index < 0) {
                // Skipped when the name is no longer in the remainder, for example a -1 entry or a
                // name that occurs only before an earlier link; the text stays in place for the
                // next cut.
                continue;
            }

            tipStatement.append(statement.substring(0, index));
            final NativeWebClickableSpan span = new NativeWebClickableSpan(first.getValue().url, first.getValue().name);
            span.setColor(ContextCompat.getColor(context, R.color.privacy_primary_color));

            tipStatement.append(new SpannableStringHolderBuilder(first.getValue().name).addClick(span).build());

            int tempIndex = index + first.getValue().name.length();
            // A name ending exactly at the end of the text leaves nothing to carry forward.
            if (tempIndex >= statement.length()) {
                statement = "";
            } else {
                statement = statement.substring(tempIndex);
            }
        }

        // Appends whatever text follows the last link.
        if (!TextUtils.isEmpty(statement)) {
            tipStatement.append(statement);
        }

        return tipStatement;
    }
}
