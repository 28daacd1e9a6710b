/*
 * Copies route arguments from the launching Intent into MessageDetailActivity's public fields.
 * Each key falls back to the field's current value when it is absent, so a default assigned before
 * injection is kept.
 */
package com.callaria.superclass.user.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageDetailActivity substitute = (MessageDetailActivity)target;
    // getExtras() returns null when the Intent carries no extras, so the guard keeps the current
    // value instead of failing on the lookup.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.peerId = substitute.getIntent().getExtras() == null ? substitute.peerId : substitute.getIntent().getExtras().getString("peerId", substitute.peerId);
    // getLongExtra returns the given default when the key or the extras are missing, so no null
    // guard is needed here.
    substitute.unReadNum = substitute.getIntent().getLongExtra("unReadCount", substitute.unReadNum);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
