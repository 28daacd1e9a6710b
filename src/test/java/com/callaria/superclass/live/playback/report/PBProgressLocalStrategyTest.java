/*
 * Checks that cleaning up the local playback-progress file removes only the uploaded entry. A
 * two-entry JSON array is written to the app's files directory, and cleanUpLocalFileData is called
 * with the last entry's exact text. The file must then hold the first entry alone.
 */
package com.callaria.superclass.live.playback.report;

import static org.junit.Assert.assertEquals;

import com.callaria.superclass.SuperclassTestEnv;
import com.valravia.hubble.sdk.utils.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PBProgressLocalStrategyTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /** The upload of the last stored progress entry succeeds: only that entry leaves the file, the others stay pending. */
    @Test
    public void anUploadedLastEntryLeavesTheOtherPendingEntries() throws Exception {
        env = new SuperclassTestEnv();
        File file = new File(env.app.getFilesDir(), PBProgressReporterUtils.getPBProgressLocalFileName());
        String first = "{\"lesson_id\":\"L-1\",\"play_detail\":\"0-30\"}";
        String last = "{\"lesson_id\":\"L-2\",\"play_detail\":\"30-60\"}";
        // The removed entry is named by its JSON text, so the written entries must match the
        // strings passed below character for character.
        FileUtil.writeStringToFile(file.getPath(), "[" + first + "," + last + "]", false);
        try {
            PBProgressLocalStrategy.cleanUpLocalFileData(last, env.app);

            assertEquals("[" + first + "]", FileUtil.readStringFromFile(file.getPath()));
        } finally {
            // Deleted in finally so the file never outlives the test, even when the assertion
            // fails.
            file.delete();
        }
    }
}
