package com.callaria.superclass.courser.common.network.bean;

public class Category {
    public String tag_name;//咨询点击线索中标签名称
    public String forward;//末级目录字段 当页面是末级目录下的课程列表页面, 点击的时候用下一页面的标题+首次"/"分割的title来标识为末级目录
}
