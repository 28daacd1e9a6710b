/*
 * Registers five homework services, all in the homework group, into the provider map passed to
 * loadInto. Most keys are interface names. HomeworkProvider, however, is keyed by its own class
 * name, so a lookup by that concrete class resolves to it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.callaria.superclass.homework.HomeworkProvider;
import com.callaria.superclass.homework.HomeworkServiceImp;
import com.callaria.superclass.homework.common.router.CameraAlbumServiceImpl;
import com.callaria.superclass.homework.common.router.SpeechAudioServiceImpl;
import com.callaria.superclass.homework.common.router.UploadFileToAliyunServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$module_homework implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.callaria.superclass.router.service.CameraAlbumService", RouteMeta.build(RouteType.PROVIDER, CameraAlbumServiceImpl.class, "/homework/camera_album/service", "homework", null, -1, Integer.MIN_VALUE));
    // The key and the destination name the same class, so callers ask for HomeworkProvider
    // directly rather than for an interface it implements.
    providers.put("com.callaria.superclass.homework.HomeworkProvider", RouteMeta.build(RouteType.PROVIDER, HomeworkProvider.class, "/homework/provider", "homework", null, -1, Integer.MIN_VALUE));
    providers.put("com.callaria.superclass.homeworkapi.IHomeworkService", RouteMeta.build(RouteType.PROVIDER, HomeworkServiceImp.class, "/homework/service", "homework", null, -1, Integer.MIN_VALUE));
    // Lookups by path must use this exact string. The key, not the path, drives lookup by
    // interface.
    providers.put("com.callaria.superclass.router.service.SpeechAudioService", RouteMeta.build(RouteType.PROVIDER, SpeechAudioServiceImpl.class, "/homework/speech_audil/service", "homework", null, -1, Integer.MIN_VALUE));
    // The key is an interface in router.service while the implementation lives under the homework
    // module's common.router package.
    providers.put("com.callaria.superclass.router.service.UploadFileToAliyunService", RouteMeta.build(RouteType.PROVIDER, UploadFileToAliyunServiceImpl.class, "/homework/upload_aliyun_service", "homework", null, -1, Integer.MIN_VALUE));
  }
}
