package com.callaria.superclass.launch.project;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** A start-up task whose job throws still hands on to the task that waits for it, so the start goes on. */
    @Test
    public void aTaskWhoseJobThrowsStillStartsTheTaskWaitingForIt() {
        boolean[] ran = new boolean[1];
        Task failing = new Task("failing", false) {
            @Override
            public void doJob() {
                throw new IllegalStateException("job failed");
            }
        };
        Task next = new Task("next", false) {
            @Override
            public void doJob() {
                ran[0] = true;
            }
        };
        next.depend(failing);
        try {
            failing.run();
        } catch (IllegalStateException expected) {
            // the job's own failure still reaches its caller
        }
        assertTrue(ran[0]);
    }
}
