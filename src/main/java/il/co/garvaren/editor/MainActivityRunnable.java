/*
 * Runnable that calls registerInstallation on the held activity, on whatever thread runs it.
 */
package il.co.garvaren.editor;

class MainActivityRunnable implements Runnable {
	
	final NewMainActivity activity;
	
	MainActivityRunnable(final NewMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.registerInstallation();
	}
}
