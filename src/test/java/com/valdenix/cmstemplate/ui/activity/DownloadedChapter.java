package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DownloadManager;
import android.net.Uri;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.persistence.dao.MaterialDao;
import com.callaria.superclass.persistence.entity.MaterialEntity;
import com.ixtavan.gtdownloader.GTDownloadManager;

import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * For the learn-material download tests: what a chapter's preview leaves when its "download" is tapped, a finished
 * download of the chapter's file and the file record (MaterialEntity) that names it, for the signed-in user.
 */
final class DownloadedChapter {

    private static final String CHAPTER = "{\"chapterId\":\"%s\",\"materialCoverUrl\":\"\",\"materialId\":\"%s\","
            + "\"materialTitle\":\"%s\",\"sortNumber\":1,\"chapterCount\":3,\"title\":\"%s\",\"type\":\"3\","
            + "\"url\":\"%s\"}";

    private DownloadedChapter() {
    }

    /** @return the records (the app's material DAO), holding only this chapter for the folder */
    static MaterialDao store(LocalBackend backend, String uid, String folder, String folderName, String chapterId,
            String title) throws Exception {
        String url = backend.url() + "/files/" + chapterId + ".pdf";
        backend.store("/files/" + chapterId + ".pdf", "%PDF-1.4 " + title);
        SignInUser.getInstance().setUserId(uid);
        Application app = RuntimeEnvironment.getApplication();
        GTDownloadManager downloads = new GTDownloadManager(app.getContentResolver(), app.getPackageName());
        long id = downloads.enqueue(new GTDownloadManager.Request(Uri.parse(url))
                .setDestinationInAppDir("LearnMaterial/" + folder + "/", chapterId + ".pdf"));
        assertTrue(SuperclassTestEnv.await(() -> downloads.queryDownloadStatus(id) == DownloadManager.STATUS_SUCCESSFUL));
        MaterialDao records = new MaterialDao(app);
        // the records outlive a test (the app's database helper is shared): start from none for this folder
        records.delete(records.getChaptersByFolder(uid, "learn_material", folder));
        records.save(MaterialEntity.buildFileRecord(uid, chapterId, "learn_material", folder,
                String.format(CHAPTER, chapterId, folder, folderName, title, url), id));
        return records;
    }
}
