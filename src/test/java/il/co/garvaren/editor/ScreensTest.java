/*
 * Covers the editor's screens that hand back a result (save, open, send to a number, settings),
 * the contact picker with SMS sending, and sharing to other apps. Under Robolectric a started
 * screen neither runs nor returns by itself, so asked peeks at the pending start-for-result intent
 * and builds that screen, and answer, once the screen has finished, takes the same intent off the
 * queue and delivers the screen's result code and intent to the editor. For each screen asked must
 * come before answer, since answer consumes the request that asked only peeked.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Jobs 15 to 21: save, open, SMS to a number or a contact, invite, send, settings. */
public class ScreensTest extends EditorTestBase {

	/** The screen that the editor started for a result, run until it hands the result back. */
	private <T extends Activity> T asked(Class<T> screen) {
		// Peeks without removing, so answer can later pair the result with this same request.
		Intent ask = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), ask.getComponent().getClassName());
		return Robolectric.buildActivity(screen, ask).setup().get();
	}

	private void answer(Activity screen) {
		// The screen must have finished itself; one still open has no final result to deliver.
		assertTrue(screen.isFinishing());
		Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(ask, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle(100);
	}

	private String saved(String name) throws Exception {
		// Reads an app-private file back as a string through the license task's stream reader.
		return LicenseCheckTask.readStream(activity.openFileInput(name));
	}

	private void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle(100);
	}

	@Test
	public void saveAsksForANameAndWritesIt() throws Exception {
		start();
		type("first words", 0);
		menu(R.id.mnuSaveNow);
		SaveActivity save = asked(SaveActivity.class);
		click(save, R.id.btnSaveOK);
		// An empty name is refused with an alert and the screen stays open.
		assertEquals("The file must have a name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) save.findViewById(R.id.etSaveFile)).setText("notes");
		click(save, R.id.btnSaveOK);
		answer(save);
		assertEquals("first words", saved("notes.txt"));

		// Once a name is known, Save Now writes straight to notes.txt without asking.
		type("second words", 0);
		menu(R.id.mnuSaveNow);
		assertEquals("second words", saved("notes.txt"));

		menu(R.id.mnuSave);
		save = asked(SaveActivity.class);
		assertEquals("notes", ((EditText) save.findViewById(R.id.etSaveFile)).getText().toString());
		click(save, R.id.btnSaveOK);
		// Save As offers the known name; reusing it raises an overwrite alert and the screen
		// waits, and the text changed meanwhile is what the positive button writes.
		assertEquals("A file with this name exists.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(save.isFinishing());
		type("third words", 0);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		answer(save);
		assertEquals("third words", saved("notes.txt"));

		menu(R.id.mnuSave);
		// Canceling a Save As keeps the earlier name, so Save Now still writes notes.txt.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		type("fourth words", 0);
		menu(R.id.mnuSaveNow);
		assertEquals("fourth words", saved("notes.txt"));
	}

	@Test
	public void openListsSavedNamesLoadsOneAndDeletesOne() throws Exception {
		start();
		// Only the two .txt files are listed, without their extension; gamma.dat is left out.
		for (String name : new String[] {"alpha.txt", "beta.txt", "gamma.dat"}) {
			try (FileOutputStream out = activity.openFileOutput(name, 0)) {
				out.write(("text of " + name).getBytes());
			}
		}
		menu(R.id.mnuOpen);
		OpenActivity open = asked(OpenActivity.class);
		ListView list = (ListView) open.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		// The list order is not fixed, so the position of beta is looked up before the long click.
		int beta = list.getItemAtPosition(0).equals("beta") ? 0 : 1;
		list.getChildAt(beta).performLongClick();
		// The long-click menu's first item deletes the file from storage and from the list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(Arrays.asList(activity.fileList()).contains("beta.txt"));
		assertEquals(1, list.getCount());

		list.performItemClick(list.getChildAt(0), 0, 0);
		answer(open);
		// Choosing the remaining name loads its text, which gains a closing newline.
		assertEquals("text of alpha.txt\n", text.getText().toString());
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void smsToANumberSendsTheTextOrNothingOnCancel() {
		start();
		type("message body", 0);
		// Clears the SMS shadow's record so the cancel case can be checked as nothing sent.
		sms().clearLastSentMultipartTextMessageParams();
		menu(R.id.mnuSMSNumber);
		SendToNumberActivity screen = asked(SendToNumberActivity.class);
		click(screen, R.id.btnCancelSMS);
		answer(screen);
		assertNull(sms().getLastSentMultipartTextMessageParams());

		menu(R.id.mnuSMSNumber);
		screen = asked(SendToNumberActivity.class);
		((EditText) screen.findViewById(R.id.editTextPhoneNumner)).setText("0501234567");
		click(screen, R.id.btnOKSMS);
		answer(screen);
		assertEquals("0501234567", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
		// The text may be split into parts; joined, they must equal the typed text.
		assertEquals("message body", String.join("", sms().getLastSentMultipartTextMessageParams().getParts()));
	}

	/** The phone's contacts: Ann (1) has a number, Ben (2) has none listed. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Paths under /contacts/ give one contact row named by the last segment, each
			// reporting a phone number; any other query is the phone lookup, which finds a number
			// only for contact 1.
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
				c.addRow(new Object[] {uri.getLastPathSegment(), uri.getLastPathSegment().equals("1") ? "Ann" : "Ben", "1"});
				return c;
			}
			MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
			if (args[0].equals("1"))
				phones.addRow(new Object[] {"0527654321"});
			return phones;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Opens the contact picker from the given menu item and answers it with the URI of the given
	 * contact id.
	 */
	private void pick(int menuId, int contact) {
		menu(menuId);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + contact)));
		idle(100);
	}

	@Test
	public void contactPickedIsConfirmedThenTextOrInvitationSent() {
		// Registers the fake contacts under the contacts authority before the editor queries them.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		start();
		type("hello Ann", 0);
		pick(R.id.mnuSMSContact, 1);
		// The editor confirms the name and number before sending the typed text.
		assertEquals("Send to Ann number 0527654321", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0527654321", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals("hello Ann", String.join("", sms().getLastSentMultipartTextMessageParams().getParts()));

		pick(R.id.mnuShare, 1);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// The share item sends the invitation text instead of the editor's text.
		assertEquals(activity.getString(R.string.InviteFriend), String.join("", sms().getLastSentMultipartTextMessageParams().getParts()));

		pick(R.id.mnuSMSContact, 2);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		// Contact 2 has no number, so confirming leads to a failure alert.
		assertEquals("The SMS could not be sent.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void sendHandsTheTextToAnotherApp() {
		start();
		type("to share", 0);
		menu(R.id.mnuSend);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("to share", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void settingsShowSavedChoicesAndActivateAppliesThem() {
		// Stored before start so the settings screen shows position 4 in its third spinner.
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putInt("Lang3", 4).commit();
		start();
		menu(R.id.mnuSettings);
		SettingsActivity settings = asked(SettingsActivity.class);
		Spinner scripts = (Spinner) settings.findViewById(R.id.spinner1);
		assertEquals(16, scripts.getCount());
		assertEquals(4, ((Spinner) settings.findViewById(R.id.spinner3)).getSelectedItemPosition());
		assertEquals("com.example.tts", ((Spinner) settings.findViewById(R.id.spinner2)).getSelectedItem());
		// Item 7 of the 16 scripts, spelling on and toolbar off take effect through Activate:
		// suggestions are allowed, the spell button hides and the first language configuration's
		// range then covers the checked character.
		scripts.setSelection(7);
		((CheckBox) settings.findViewById(R.id.checkSpell)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.checkShowToolbar)).setChecked(false);
		click(settings, R.id.btnActivate);
		answer(settings);
		assertEquals(0, text.getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		assertEquals(View.GONE, activity.findViewById(R.id.ibSpell).getVisibility());
		assertTrue(SpeechManager.getInstance(activity).languageConfigs[0].isInRange(0x5d0));
	}
}
