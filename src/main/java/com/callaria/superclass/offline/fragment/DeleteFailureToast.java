/*
 * Runs on the main thread when DeleteCoursesTask's database delete fails, showing the
 * delete-failed error toast on the task's fragment.
 */
package com.callaria.superclass.offline.fragment;

import com.callaria.superclass.offline.R;
import com.callaria.superclass.ui.toast.ToastManager;

class DeleteFailureToast implements Runnable {

    final DeleteCoursesTask task;
    DeleteFailureToast(DeleteCoursesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
