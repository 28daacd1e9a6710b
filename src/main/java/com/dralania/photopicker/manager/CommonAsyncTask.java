/*
 * Runs one callback's background step on an AsyncTask worker thread, then passes the same callback
 * to onPostExecute so its main-thread step runs after the background step ends.
 */
package com.dralania.photopicker.manager;

import android.os.AsyncTask;

public class CommonAsyncTask {

	public static void dispatchAsync(DisPatchRunnable runnable) {
		new BackgroundDispatchTask().execute(runnable);
	}

	public interface DisPatchRunnable {
		void runInBackground();

		void runInMain();
	}

	private static final class BackgroundDispatchTask extends AsyncTask<DisPatchRunnable, Void, DisPatchRunnable> {

		@Override
		protected DisPatchRunnable doInBackground(DisPatchRunnable... runnable) {
			// Only the first argument runs; an empty call returns null, so onPostExecute skips the
			// main-thread step.
			if (runnable != null && runnable.length != 0) {
				DisPatchRunnable disPatchRunnable = runnable[0];
				disPatchRunnable.runInBackground();
				return disPatchRunnable;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DisPatchRunnable runnable) {
			if (runnable != null) {
				runnable.runInMain();
			}
		}
	}

}
