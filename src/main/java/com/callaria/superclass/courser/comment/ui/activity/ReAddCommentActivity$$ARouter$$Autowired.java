/*
 * Fills ReAddCommentActivity's clazzNumber and commentNumber from its launch intent extras, read
 * under CLAZZ_NUMBER and COMMENT_NUMBER; it writes the package-visible fields directly.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReAddCommentActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ReAddCommentActivity substitute = (ReAddCommentActivity)target;
        // With no extras bundle, or a key missing, the field keeps its current value instead of
        // becoming null.
        substitute.clazzNumber = substitute.getIntent().getExtras() == null ? substitute.clazzNumber : substitute.getIntent().getExtras().getString(ReAddCommentActivity.CLAZZ_NUMBER, substitute.clazzNumber);
        substitute.commentNumber = substitute.getIntent().getExtras() == null ? substitute.commentNumber : substitute.getIntent().getExtras().getString(ReAddCommentActivity.COMMENT_NUMBER, substitute.commentNumber);
    }
}
