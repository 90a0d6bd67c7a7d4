package il.co.garvaren.editor;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Drops the keep-screen-on flag on the UI thread, where the speech completion listeners hand it.
 */
class ClearScreenOnRunnable implements Runnable {

	final Activity activity;

	ClearScreenOnRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
