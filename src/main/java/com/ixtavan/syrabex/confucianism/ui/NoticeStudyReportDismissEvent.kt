package com.ixtavan.syrabex.confucianism.ui

/**
 * 学习报告消失了
 */
class NoticeStudyReportDismissEvent
