/*
 * Fills a CommentActivity's autowired fields from its launch intent when ARouter injects it,
 * reading each extra with the field's current value as the default, so an absent extra leaves that
 * field unchanged.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentActivity substitute = (CommentActivity)target;
    // String extras are read through the extras bundle, which can be null, so that case is checked
    // first; the int extras use getIntExtra directly.
    substitute.clazzNumber = substitute.getIntent().getExtras() == null ? substitute.clazzNumber : substitute.getIntent().getExtras().getString("clazz_number", substitute.clazzNumber);
    // A missing extra returns the current field value, so without star_score, starScoreFromLive
    // keeps its initial -1.
    substitute.courseType = substitute.getIntent().getIntExtra("type", substitute.courseType);
    substitute.lectureId = substitute.getIntent().getExtras() == null ? substitute.lectureId : substitute.getIntent().getExtras().getString("lecture_id", substitute.lectureId);
    substitute.starScoreFromLive = substitute.getIntent().getIntExtra("star_score", substitute.starScoreFromLive);
  }
}
