package com.valravia.hubble.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.valravia.hubble.sdk.greendao.gen.DaoMaster;
import com.valravia.hubble.sdk.greendao.helper.HubbleDatabaseOpenHelper;
import com.valravia.hubble.sdk.mananger.DBManager;
import com.valravia.hubble.sdk.model.AppInfo;
import com.valravia.hubble.sdk.model.HubbleInitConfig;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.service.JobSchedulerService;
import com.valravia.hubble.sdk.service.UploadService;
import com.valravia.hubble.sdk.utils.MessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HubbleStatisticsSDKTest {

    @Test
    public void initBindsTheUploadServiceWhichStoresTheEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The hubble process (":hubble") can't be reached here; the SDK then keeps events in its cache.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, UploadService.class));
        HubbleStatisticsSDK.initSDK(app, new AppInfo(), ReportMode.delay,
                new HubbleInitConfig().setEnableKeepAlive(true));

        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        JobInfo keepAlive = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(JobSchedulerService.class.getName(), keepAlive.getService().getClassName());
        assertTrue(keepAlive.isRequireCharging());
        // the system runs the keep-alive job: no hubble process runs, so the SDK binds it again; the job is done and
        // asks to run again
        JobSchedulerService job = Robolectric.buildService(JobSchedulerService.class).create().get();
        assertTrue(job.onStartJob(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());

        // The hubble process, bound as ProcessManager binds it, stores what the app sends it. (It is
        // not connected back to the SDK: in one process their loggers would forward to each other.)
        Intent bound = new Intent(app, UploadService.class);
        UploadService service = Robolectric.buildService(UploadService.class, bound).create().get();
        IMessageManager hubble = IMessageManager.Stub.asInterface(service.onBind(bound));
        hubble.addMessage(MessageFactory.createMessage(HubbleStatisticsSDK.DEFAULT_TAG, "click", "e_test_click"));
        boolean stored = false;
        for (int i = 0; i < 100 && !stored; i++) {
            Thread.sleep(50);
            try {
                for (Message m : DBManager.getInstance().loadAllMessage()) {
                    stored |= "e_test_click".equals(m.getEventId());
                }
            } catch (Exception notOpenYet) {
                // the service opens its database on its own thread
            }
        }
        assertTrue("the event reached the hubble process's database", stored);
    }

    @Test
    public void eventsAreNumberedInOrderAndTheNumberWrapsAround() {
        Application app = RuntimeEnvironment.getApplication();
        Message first = MessageFactory.createMessage(HubbleStatisticsSDK.DEFAULT_TAG, "click", "e_a");
        Message second = MessageFactory.createMessage(HubbleStatisticsSDK.DEFAULT_TAG, "click", "e_b");
        // Numbered whether they go to the hubble process or to the cache.
        HubbleStatisticsSDK.addMessage(app, first);
        HubbleStatisticsSDK.addMessage(app, second);
        assertEquals(first.getMIdx() + 1, second.getMIdx());

        app.getSharedPreferences("hubble_net_number", Context.MODE_PRIVATE).edit()
                .putLong("idx_ordinary", Long.MAX_VALUE - 1).commit();
        Message wrapped = MessageFactory.createMessage(HubbleStatisticsSDK.DEFAULT_TAG, "click", "e_c");
        HubbleStatisticsSDK.addMessage(app, wrapped);
        assertEquals(1, wrapped.getMIdx());
    }

    @Test
    public void aDatabaseOfVersion9Or11IsUpgradedAndGetsTheRealTimeTable() {
        Application app = RuntimeEnvironment.getApplication();
        for (int version : new int[]{9, 11}) {
            // The four tables as such a version stored them, before the columns that its upgrade adds.
            SQLiteDatabase old = app.openOrCreateDatabase("hubble_v" + version, Context.MODE_PRIVATE, null);
            for (String table : new String[]{"new_message", "cache_message", "performance_message", "instant_message"}) {
                old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY)");
            }
            old.setVersion(version);
            old.close();

            SQLiteDatabase db = new HubbleDatabaseOpenHelper(app, "hubble_v" + version, null).getWritableDatabase();
            assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
            Cursor realTime = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{"realtime_message"});
            assertEquals("upgraded from version " + version, 1, realTime.getCount());
            realTime.close();
            db.close();
        }
    }
}
