package androidx.core.app;

import android.content.Intent;

/**
 * JobIntentService whose work items can't crash the service: on some devices taking the next job
 * throws SecurityException, and completing a job that the system already dropped throws
 * IllegalArgumentException. Both are swallowed here (the queue is then treated as empty, or the
 * finished job as completed). Lives in androidx.core.app because dequeueWork and GenericWorkItem
 * are package-private there.
 */
public abstract class CommonJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        GenericWorkItem item;
        try {
            item = super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
        return item == null ? null : new SafeWorkItem(item);
    }

    private static final class SafeWorkItem implements GenericWorkItem {
        private final GenericWorkItem item;

        SafeWorkItem(GenericWorkItem item) {
            this.item = item;
        }

        @Override
        public Intent getIntent() {
            return item.getIntent();
        }

        @Override
        public void complete() {
            try {
                item.complete();
            } catch (IllegalArgumentException e) {
                // the system already removed this job
            }
        }
    }
}
