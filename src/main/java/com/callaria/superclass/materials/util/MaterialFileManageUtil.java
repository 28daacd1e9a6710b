/*
 * Works out where a downloaded study material lives and whether its download finished. A file id
 * is derived from the entity, then resolved through StudyMaterialDownloadManager under the
 * "study_material" category. isFileExist needs both the file on disk and a task record with the
 * same id in SUCCESS status.
 */
package com.callaria.superclass.materials.util;

import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.material.StudyMaterialDownloadManager;
import com.callaria.superclass.persistence.entity.MaterialEntity;

import java.util.List;

public class MaterialFileManageUtil {

    /**
     * For entity type 100 the entity number itself is the id. Any other type uses the MD5 of the
     * file URL, so the same URL always maps to the same id.
     */
    public static String getFileId(int entityType, String entityNumber, String fileUrl) {
        String fileId;
        if (100 == entityType) {
            fileId = entityNumber;
        }else {
            fileId = MD5Util.MD5Encode(fileUrl, "UTF-8");
        }
        return fileId;
    }

    public static String getFilePath(int entityType, String entityNumber, String fileUrl) {
        String fileId = getFileId(entityType, entityNumber,fileUrl);
        return StudyMaterialDownloadManager.INSTANCE.getFileAbsolutePath("study_material", fileId);
    }

    /**
     * Returns false for an empty id or a missing file. When the file exists, the first task whose
     * id matches decides: true only for SUCCESS. A file with no matching task also yields false.
     */
    public static Boolean isFileExist(int entityType, String entityNumber, String fileUrl) {
        String fileId = getFileId(entityType, entityNumber,fileUrl);
        MyLogger.d("GGGGGG","fileId = "+fileId);
        if (TextUtils.isEmpty(fileId)) {
            MyLogger.d("GGGGGG","fileId false");
            return false;
        } else if (StudyMaterialDownloadManager.INSTANCE.isFileExist("study_material", fileId)) {
            List<MaterialEntity> mMaterialEntityList = StudyMaterialDownloadManager.INSTANCE.getTasks();
            if (!mMaterialEntityList.isEmpty()) {
                for (MaterialEntity materialEntity : mMaterialEntityList) {
                    if (fileId.equals(materialEntity.getFileId())) {
                        return materialEntity.getStatus() == MaterialEntity.DownloadStatus.SUCCESS;
                    }
                }
            }
        }
        return false;
    }
}
