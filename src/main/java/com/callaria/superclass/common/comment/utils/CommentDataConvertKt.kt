/*
 * Converts between the course comment dialog's UI state and the data objects sent to and received
 * from the comment service, and marks number placeholders in comment text for red highlighting.
 * convertToUiState builds the dialog state from the fetched comment data plus caller context.
 * convertToData turns that state, together with the user's current choices, back into a submit
 * payload.
 */
package com.callaria.superclass.common.comment.utils

import com.callaria.superclass.common.comment.bean.CommentScoreEmojiVO
import com.callaria.superclass.common.comment.bean.CommentScoreUiState
import com.callaria.superclass.common.comment.bean.CommentSefParam
import com.callaria.superclass.common.comment.bean.CommentSubmitData
import com.callaria.superclass.common.comment.bean.CommentTagUiState
import com.callaria.superclass.common.comment.bean.CourseCommentData
import com.callaria.superclass.common.comment.bean.CourseCommentDialogUiState

/**
 * The template keeps %d inside the font tag, so a later format call can still insert the number,
 * now shown in red.
 */
private const val redFontTemplate = "<font color=\"red\">%d</font>"

/**
 * The user's selections come in as arguments, while the identifiers and titles come from the
 * dialog state. commentType fills both commentType and evaluateType. Each score entry is rebuilt
 * with only its tag names, dropping any other tag UI fields.
 */
fun CourseCommentDialogUiState.convertToData(
    currentScore: Int, labelList: List<String>, textBoxContent: String, textBoxAddCoinsFlag: Boolean,
    answerTimes: Long
): CommentSubmitData {
    return CommentSubmitData(
        commentType = commentType,
        evaluateType = commentType,
        evaluateId = evaluateId,
        markNumber = markNumber,
        lessonNumber = lessonNumber,
        clazzNumber = clazzNumber,
        title = dialogTitle,
        score = currentScore,
        scoreEmojiDTOList = scoreList.map { item ->
            CommentScoreEmojiVO(
                item.score,
                item.scoreName,
                item.tagList.map { it.tagName },
                item.hasCommentEdit
            )
        },
        labelList = labelList,
        textBoxContent = textBoxContent,
        textBoxAddCoinsFlag = textBoxAddCoinsFlag,
        answerTimes = answerTimes,
        pageSource = pageSource,
        customParams = customParams,
        commentId = commentId
    )
}

/**
 * Fields come from two sources: server data (titles, text box settings, score emojis, coins) and
 * caller-supplied identifiers. hasCoinSwitch is true only when both moreWordCount and coinCount
 * are positive; for example, 50 extra words with 0 coins gives false. sefHubbleMap is copied into
 * a new mutable map, so edits to the dialog state do not reach the caller's map.
 */
fun CourseCommentData.convertToUiState(
    lessonNumber: String, clazzNumber: String, pageSource: Int, markNumber: String,
    commentType: Int, sefHubbleMap: Map<String, String>, customParams: CommentSefParam?
): CourseCommentDialogUiState {
    return CourseCommentDialogUiState(
        commentId = commentId,
        customParams = customParams,
        lessonNumber = lessonNumber,
        clazzNumber = clazzNumber,
        markNumber = markNumber,
        commentType = commentType,
        dialogTitle = title,
        questionDes = subTitle,
        subTitleIcon = subTitleIcon,
        editHint = commentTextBoxVO.tip,
        maxTextSize = commentTextBoxVO.moreWordCount,
        maxCoinSize = commentTextBoxVO.coinCount,
        hasCoinSwitch = commentTextBoxVO.moreWordCount > 0 && commentTextBoxVO.coinCount > 0,
        scoreList = commentScoreEmojiVOList.map { item ->
            CommentScoreUiState(
                scoreName = item.text,
                score = item.score,
                hasCommentEdit = item.showTextBox,
                tagList = item.labelList.map { CommentTagUiState(it) }
            )
        },
        coinFinalText = commentTextBoxVO.coinFinalText,
        coinChangeText = commentTextBoxVO.coinChangeText,
        pageSource = pageSource,
        coins = coins,
        sefHubbleMap = sefHubbleMap.toMutableMap()
    )
}

/**
 * Each literal "%d" is wrapped in the red font template, so "Earn %d coins" becomes "Earn <font
 * color="red">%d</font> coins". The lambda form inserts the template as plain text, without
 * treating any of it as a group reference.
 */
fun String.replaceCommentText(): String {
    return replace(Regex("%d")) {
        redFontTemplate
    }
}
