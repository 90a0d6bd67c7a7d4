package il.co.garvaren.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.google.android.a.a.LicenseChecker;

import java.io.IOException;

/**
 * The launcher: hosts the editor, and checks the edition in R.string.sKind at start.
 */
public class NewMainActivity extends SingleFragmentActivity {

	boolean active = false;

	@Override
	public Fragment createFragment() {
		return new EditorFragment();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String kind = getString(R.string.sKind);
		if (kind.equals("p")) {
			checkLicense();
		} else if (kind.equals("a")) {
			new Handler().post(new MainActivityRunnable(this));
		} else if (EditorFragment.isDemoExpired(kind, this)) {
			startActivity(new Intent(this, DemoActivity.class));
		}
	}

	/**
	 * Back is the editor's: EditorKeyListener asks before the app closes.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The Play licence check; LicenseCallback answers.
	 */
	void checkLicense() {
		new LicenseChecker().checkAccess(new LicenseCallback(this));
	}

	/**
	 * Checks this installation's licence file against the device's Google accounts.
	 */
	void registerInstallation() {
		String licence = "";
		try {
			licence = LicenseCheckTask.readStream(getAssets().open("license"));
		} catch (IOException e) {
			// no licence file ships: the check runs on an empty text
		}
		LicenseCheckTask task = new LicenseCheckTask();
		task.activity = this;
		task.context = this;
		task.execute(licence);
	}

	void openActivation() {
		startActivity(new Intent(this, GotoProActivity.class));
	}
}
