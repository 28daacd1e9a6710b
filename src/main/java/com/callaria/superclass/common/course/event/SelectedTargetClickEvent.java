package com.callaria.superclass.common.course.event;

/**
 * 点击选中状态的按钮，事件事件抛出
 */
public class SelectedTargetClickEvent {
}
