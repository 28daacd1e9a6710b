package com.callaria.superclass.common.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter's injector for ScanActivity's @Autowired fields (what its annotation processor makes): copies the
 * cover, link and title extras into the fields; a missing key leaves the field as it is.
 */
public class ScanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanActivity substitute = (ScanActivity)target;
    substitute.coverUrl = substitute.getIntent().getExtras() == null ? substitute.coverUrl : substitute.getIntent().getExtras().getString(ShareUtils.Params.IMAGE_URL, substitute.coverUrl);
    substitute.shareUrl = substitute.getIntent().getExtras() == null ? substitute.shareUrl : substitute.getIntent().getExtras().getString(ShareUtils.Params.SHARE_URL, substitute.shareUrl);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(ShareUtils.Params.TITLE, substitute.title);
  }
}
