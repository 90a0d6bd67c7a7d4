/*
 * Starts the editor activity through the shared test base and checks each edition path: the demo's
 * first-use record and its expiry after a month, the Play licence dialogs and their buttons, and
 * the Go Pro screen reached when activation finds no licence for the device's account. Shadows
 * capture started intents and the latest alert dialog, and idle lets posted work run.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 28 to 32: the editions, the Demo and Go Pro screens. */
public class EditionsTest extends EditorTestBase {

	/**
	 * Sends and then saves the same text, and asserts that the saved file equals what was sent, so
	 * anything the demo adds to sent text is written to the file too; returns the sent text.
	 */
	private String sentAndSaved() throws Exception {
		type("my words", 0);
		menu(R.id.mnuSend);
		String sent = shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		editor.fileName = "kept.txt";
		menu(R.id.mnuSaveNow);
		assertEquals(sent, LicenseCheckTask.readStream(activity.openFileInput("kept.txt")));
		return sent;
	}

	@Test
	public void demoStoresItsFirstDayAndExpiresAfter30Days() throws Exception {
		start();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The first start records the current year under "y", and no Demo screen opens yet.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), prefs.getInt("y", 0));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// At 29 days the demo still behaves plainly; at 31 it opens the Demo screen and appends
		// its credit to the sent and saved text.
		firstUsedDaysAgo(29);
		start();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("my words", sentAndSaved());

		firstUsedDaysAgo(31);
		start();
		Intent demo = shadowOf(activity).getNextStartedActivity();
		assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());
		assertEquals("my words Written with the Accessible editor", sentAndSaved());

		// The Demo screen is built from the very intent that was started, and its close button
		// finishes it.
		DemoActivity screen = Robolectric.buildActivity(DemoActivity.class, demo).setup().get();
		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playLicenceRefusalClosesTheAppAndRetryOffersRetryOrExit() {
		start();
		activity.checkLicense();
		idle(100);
		assertEquals(activity.getString(R.string.licNotLicenced), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		start();
		new LicenseCallback(activity).b(291);
		assertEquals(activity.getString(R.string.licRetry), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The retry dialog's positive button runs the check again, which here answers not
		// licensed; its negative button closes the app.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.licNotLicenced), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		new LicenseCallback(activity).b(291);
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Asserts that Go Pro opened, that the activity's active flag stayed false, and that Go Pro's
	 * button opens the store page for the app's package.
	 */
	private void goProOpens() {
		Intent goPro = shadowOf(activity).getNextStartedActivity();
		assertEquals(GotoProActivity.class.getName(), goPro.getComponent().getClassName());
		assertFalse(activity.active);
		GotoProActivity screen = Robolectric.buildActivity(GotoProActivity.class, goPro).setup().get();
		screen.findViewById(R.id.btnGotoPro).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=il.co.garvaren.editor", store.getDataString());
	}

	@Test
	public void activationWithoutALicenceForThisAccountOpensGoPro() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
		start();
		activity.registerInstallation();
		idle(100);
		goProOpens();

		LicenseCheckTask task = new LicenseCheckTask();
		task.activity = activity;
		task.context = activity;
		// A Base64 licence whose single line names an account that is not on the device still ends
		// at Go Pro.
		task.execute(Base64.encodeToString("someone@example.com,1/1/2026,3650".getBytes(), Base64.DEFAULT));
		idle(100);
		goProOpens();
	}
}
