package com.callaria.superclass.homework.diagnosticexam.adapter;

/**
 * 占位使用
 */
public final class DiagnosticExamPlaceholderAdapterTwo {}
