/*
 * Registers five study-side services into the provider map passed to loadInto, across the study,
 * library and study_module groups. The keys use two packages: studyapi for IStudyService and
 * router.service for the rest.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.router.LibraryServiceImpl;
import com.callaria.superclass.router.PdfAndAudioServiceImpl;
import com.callaria.superclass.router.ShareServiceImpl;
import com.callaria.superclass.study.StudyModuleServiceImp;
import com.callaria.superclass.study.StudyServiceImp;

import java.util.Map;

public class ARouter$$Providers$$module_study implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.IPdfAndAudioService", RouteMeta.build(RouteType.PROVIDER, PdfAndAudioServiceImpl.class, "/study/pdfAndAudioservice", "study", null, -1, Integer.MIN_VALUE));
    // StudyServiceImp here is the com.callaria.superclass.study class. A class with the same
    // simple name is registered by the module_study2 group under a different key, so the two do
    // not collide.
    providers.put("com.callaria.superclass.studyapi.IStudyService", RouteMeta.build(RouteType.PROVIDER, StudyServiceImp.class, "/study/service", "study", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/study/share/service", "study", null, -1, Integer.MIN_VALUE));
    // LibraryServiceImpl is filed in group library, not study, because its path begins with
    // /library.
    providers.put("com.callaria.superclass.router.service.ILibraryService", RouteMeta.build(RouteType.PROVIDER, LibraryServiceImpl.class, "/library/service", "library", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.router.service.IStudyModuleService", RouteMeta.build(RouteType.PROVIDER, StudyModuleServiceImp.class, "/study_module/provider", "study_module", null, -1, Integer.MIN_VALUE));
  }
}
