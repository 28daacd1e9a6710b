/*
 * Checks that deleting a lecture's download through DataSet removes only the signed-in account's
 * row. Two rows share video V1 and lecture L1 but differ by user, U1 is signed in, and only U2's
 * row must remain. The finally block resets the table, the SignInUser singleton and DataSet so
 * later tests in the same JVM start signed out with nothing stored.
 */
package com.callaria.superclass.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataSetTest {

    @Test
    public void deletingALectureKeepsAnotherAccountsCopy() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        DownloadDao dao = new DownloadDao(env.app);
        try {
            // two accounts on one device, each with lecture L1 paused
            dao.deleteAll();
            for (String user : new String[]{"U1", "U2"}) {
                DownloadInfo info = new DownloadInfo();
                info.setUserId(user);
                info.setVideoId("V1");
                info.setLectureId("L1");
                info.setStatus(4);
                dao.save(info);
            }
            SignInUser.getInstance().setUserId("U1");
            SignInUser.getInstance().setSessionId("SID1");
            // Runs after U1 and its session are set, so the delete below is expected to act for
            // that user alone.
            DataSet.init();

            assertTrue(DataSet.deleteDownloadByLectureId(env.app, "L1"));
            List<DownloadInfo> left = dao.queryAll();
            // Of the two saved rows, one for U1 and one for U2, only U2's may survive.
            assertEquals(1, left.size());
            assertEquals("U2", left.get(0).getUserId());
        } finally {
            dao.deleteAll();
            SignInUser.getInstance().setSessionId(null);
            SignInUser.getInstance().setUserId(null);
            DataSet.init();
            env.close();
        }
    }
}
