/*
 * Sits between material views and MaterialModel: each request method checks that the model and the
 * weakly held view still exist, then calls one model fetch. It routes the result to whichever view
 * interface the view implements. Directory results from the all-files and by-type requests are
 * first matched against the locally downloaded "study_material" files, which sets each entry's
 * downloaded flag. requestVideoList fetches a video list and then calls the model's
 * requestOpenFile, so playback starts only after two successful requests. Dialog dismissal and
 * failure toasts use the shared context.
 */
package com.callaria.superclass.materials.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.material.StudyMaterialDownloadManager;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.bean.MaterialsVideoData;
import com.callaria.superclass.materials.hubble.MaterialsLog;
import com.callaria.superclass.materials.model.MaterialModel;
import com.callaria.superclass.materials.ui.view.IMaterialFragmentView;
import com.callaria.superclass.materials.ui.view.IRecentView;
import com.callaria.superclass.materials.ui.view.ISubActivityView;
import com.callaria.superclass.persistence.entity.MaterialEntity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialPresenter extends BasePresenter {

    /**
     * Used for dismissing the dialog and for showing toasts in requestVideoList.
     */
    private Context context;

    /**
     * The view is held weakly so the presenter does not keep it alive, and the model is built from
     * the same context.
     */
    public MaterialPresenter(Context context, IBaseView reference) {
        this.iBaseModel = new MaterialModel(context);
        this.reference = new WeakReference<>(reference);
        this.context = context;
    }

    /**
     * Marks entries of a fetched listing that match a downloaded file. Every entry is compared
     * with every download record, and a null listing is returned as null.
     */
    private MaterialsDirData checkDownloadFiles(MaterialsDirData dirData) {
        if (dirData != null) {
            List<MaterialsDirData.DirListBean> dirList = dirData.getDirList();
            List<MaterialEntity> downloadedFiles = StudyMaterialDownloadManager.INSTANCE.getDownloadedFiles("study_material");
            MyLogger.d("GGGGG", "check 1");
            if (dirList != null && dirList.size() > 0) {

                if (downloadedFiles != null && downloadedFiles.size() > 0) {
                    MyLogger.d("GGGGG", "check 2");
                    for (MaterialsDirData.DirListBean dirListBean : dirList) {

                        for (MaterialEntity dbBean : downloadedFiles) {

                            // Entries without a URL are skipped, including entityType 100 entries
                            // that would otherwise match by fid.
                            if (TextUtils.isEmpty(dirListBean.getUrl()))
                                continue;

                            // The match key is the MD5 of the URL, except for entityType 100,
                            // which uses its fid. For example, an entry of type 100 with fid "abc"
                            // matches a record whose fileId is "abc".
                            String MD5 = MD5Util.MD5Encode(dirListBean.getUrl(), "UTF-8");
                            if (dirListBean.getEntityType() == 100) {
                                MD5 = dirListBean.getFid();
                            }
                            MyLogger.d("GGGGG", "check 3" + MD5 + "----:" + dbBean.getFileId());
                            // A match only ever sets the flag to true; this overload never clears
                            // it, so any flag already true on an entry stays set.
                            if (dbBean.getFileId().equals(MD5)) {
                                dirListBean.setHasDownloaded(true);
                            }
                        }

                    }
                }
            }

        }
        // The same object is returned with its entries updated in place.
        return dirData;
    }

    public void requestAllFiles(Map<String, String> options, int entryType) {
        // If the view has been collected, no request is issued and nothing is called back.
        if (iBaseModel != null && reference.get() != null) {
            // The listener captures this strong reference, so the view stays reachable until the
            // callback runs.
            IBaseView iBaseView = reference.get();
            ((MaterialModel) iBaseModel).getAllFiles(options, new MaterialModel.OnMaterialListener<MaterialsDirData>() {
                @Override
                public void onLoadSuccess(MaterialsDirData data) {
                    // Download flags are applied before the view sees the data.
                    MaterialsDirData response = checkDownloadFiles(data);
                    if (iBaseView instanceof IMaterialFragmentView) {
                        ((IMaterialFragmentView) iBaseView).onAllFileSuccess(response, entryType);
                    } else if (iBaseView instanceof ISubActivityView) {
                        ((ISubActivityView) iBaseView).onAllFileSuccess(response, entryType);
                    }
                }

                @Override
                public void onLoadFail(int errorNo) {
                    // A fragment view receives the error number, a sub-activity view receives
                    // none, and any other view is not notified.
                    if (iBaseView instanceof IMaterialFragmentView) {
                        ((IMaterialFragmentView) iBaseView).onAllFileFail(errorNo);
                    } else if (iBaseView instanceof ISubActivityView) {
                        ((ISubActivityView) iBaseView).onAllFileFail();
                    }
                }
            });
        }
    }

    public void requestFilesByType(Map<String, String> options, int entryType) {
        if (iBaseModel != null && reference.get() != null) {
            IBaseView iBaseView = reference.get();
            ((MaterialModel) iBaseModel).getFilesByType(options, new MaterialModel.OnMaterialListener<MaterialsDirData>() {
                @Override
                public void onLoadSuccess(MaterialsDirData data) {
                    // Only IMaterialFragmentView is notified, on success or failure.
                    MaterialsDirData response = checkDownloadFiles(data);
                    if (iBaseView instanceof IMaterialFragmentView) {
                        ((IMaterialFragmentView) iBaseView).onFilesByTypeSuccess(response, entryType);
                    }
                }

                @Override
                public void onLoadFail(int errorNo) {
                    if (iBaseView instanceof IMaterialFragmentView) {
                        ((IMaterialFragmentView) iBaseView).onFilesByTypeFail();
                    }
                }
            });
        }
    }

    public void requestRecentFiles(Map<String, String> options, int entryType) {
        if (iBaseModel != null && reference.get() != null) {
            IBaseView iBaseView = reference.get();
            ((MaterialModel) iBaseModel).getRecentFiles(options, new MaterialModel.OnMaterialListener<MaterialsDirData>() {
                @Override
                public void onLoadSuccess(MaterialsDirData response) {
                    // Recent files are passed through without the downloaded-file check.
                    if (iBaseView instanceof IRecentView) {
                        ((IRecentView) iBaseView).onRecentFilesSuccess(response, entryType);
                    }
                }

                @Override
                public void onLoadFail(int errorNo) {
                    if (iBaseView instanceof IRecentView) {
                        ((IRecentView) iBaseView).onRecentFilesFail();
                    }
                }
            });
        }
    }

    public void requestVideoList(int entryType, String rootNum, String entityNum, int entityType, int type, long liveStartTime) {
        if (iBaseModel != null && reference.get() != null) {
            // Six parameters are sent, with entityType, type and entryType as decimal strings, so
            // type 2 becomes "2".
            Map<String, String> paramsMap = new HashMap<>(2);
            paramsMap.put("sid", SignInUser.getInstance().getSessionId());
            paramsMap.put("entityNumber", entityNum);
            paramsMap.put("subclazzNumber", rootNum);
            paramsMap.put("entityType", String.valueOf(entityType));
            paramsMap.put("type", String.valueOf(type));
            paramsMap.put("entryType", String.valueOf(entryType));
            ((MaterialModel) iBaseModel).getVideoList(paramsMap, new MaterialModel.OnMaterialListener<MaterialsVideoData>() {
                @Override
                public void onLoadSuccess(MaterialsVideoData response) {
                    // The dialog is dismissed before the null check, so it closes on every success
                    // path.
                    DialogManager.getInstance(context).dismissDialog();
                    if (response != null) {
                        try {
                            ((MaterialModel) iBaseModel).requestOpenFile(rootNum, entityNum, entityType, response.getVideoList(), liveStartTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MaterialsLog.exception("MaterialHelper", e.getMessage());
                            ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "数据解析失败");
                        }
                    } else {
                        ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "请求失败");
                        MaterialsLog.log("MaterialHelper", "data is null");
                    }
                }

                // A failed list request dismisses the dialog, shows a toast and logs the error code.
                @Override
                public void onLoadFail(int errorNo) {
                    DialogManager.getInstance(context).dismissDialog();
                    ToastManager.getInstance().showToastCenter(context.getApplicationContext(), "请求失败");
                    MaterialsLog.log("MaterialHelper", "video list fail: " + errorNo);
                }
            });
        }
    }

    /**
     * Each entry's flag is first reset to false, so an entry whose file is no longer in the
     * download records ends up false. It then turns true only on a match, using the same key rule
     * as the listing overload. beans must be non-null.
     */
    public void checkDownloadFiles(List<MaterialsDirData.DirListBean> beans) {

        List<MaterialEntity> downloadedFiles = StudyMaterialDownloadManager.INSTANCE.getDownloadedFiles("study_material");

        for (MaterialsDirData.DirListBean dirListBean : beans) {
            dirListBean.setHasDownloaded(false);
            for (MaterialEntity dbBean : downloadedFiles) {
                if (TextUtils.isEmpty(dirListBean.getUrl())) {
                    continue;
                }
                // Same key rule as the listing overload: the MD5 of the URL, or the fid for
                // entityType 100.
                String MD5 = MD5Util.MD5Encode(dirListBean.getUrl(), "UTF-8");
                if (dirListBean.getEntityType() == 100) {
                    MD5 = dirListBean.getFid();
                }
                MyLogger.d("GGGGG", "check 3===" + MD5 + "----:" + dbBean.getFileId());
                if (dbBean.getFileId().equals(MD5)) {
                    MyLogger.d("GGGGG", "check 4=== the same" + MD5);
                    dirListBean.setHasDownloaded(true);
                }
            }
        }
    }
}
