/*
 * Router provider registered at "/comment_biz/provider". init records a tracker entry to the
 * business table, and updateHost delegates to WebURL.updateHost.
 */
package com.callaria.superclass.common.comment;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.WebURL;
import com.callaria.superclass.router.service.ICommentBizService;

@Route(path = "/comment_biz/provider")
public class CommentBizServiceImp implements ICommentBizService {
    @Override
    public void init(Context context) {
        Tracker.d("router", "CommentBizServiceImp init").trackToBizTable();
    }

    @Override
    public void updateHost() {
        WebURL.updateHost();
    }
}
