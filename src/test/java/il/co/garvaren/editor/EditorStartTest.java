/*
 * Checks how the editor starts: with stored font and toolbar choices and a confirmed exit, with
 * text shared or opened from other apps, and when a companion app launches it for a result. Each
 * call to start builds a fresh activity and rebinds activity, editor and text, so later assertions
 * concern the newest screen.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 3: the start, text from other apps, and a companion's launch. */
public class EditorStartTest extends EditorTestBase {

	@Test
	public void startUsesTheSavedFontAndToolbarAndBackAsksToExit() {
		// Committed before start so the editor reads them while it sets up; the 120 comes back as
		// the text size.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putFloat("FontSize", 120).putBoolean("ShowToolbar", false).commit();
		start();
		assertTrue(text.isShown());
		assertEquals(120f, text.getTextSize(), 0.1);
		assertEquals(View.GONE, activity.findViewById(R.id.ibLeft).getVisibility());

		text.requestFocus();
		// With focus on the text, Back opens a confirmation dialog instead of finishing; its
		// negative button keeps the screen, and after a second press the positive button finishes
		// it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharedTextOrFileOpensInTheEditor() throws Exception {
		start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words"));
		assertEquals("shared words", text.getText().toString());
		start(new Intent(Intent.ACTION_SEND).setType("text/plain"));
		assertEquals("", text.getText().toString());

		// Written with CRLF line ends: the loaded text has LF ends and a closing newline.
		File file = File.createTempFile("note", ".txt");
		try (FileWriter w = new FileWriter(file)) {
			w.write("line one\r\nline two");
		}
		start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain"));
		assertEquals("line one\nline two\n", text.getText().toString());

		// A file in the app's own storage, handed back through an outside EDIT intent, must not be
		// loaded.
		File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private.txt");
		try (FileWriter w = new FileWriter(own)) {
			w.write("private");
		}
		start(new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(own), "text/plain"));
		assertEquals("", text.getText().toString());
	}

	/**
	 * The launch a companion app makes: its kind, mode and draft under the editor's
	 * package-qualified extra keys.
	 */
	private Intent companion(String mode) {
		return new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
				.putExtra("il.co.garvaren.editor.app_kind", "sms").putExtra("il.co.garvaren.editor.app_mode", mode)
				.putExtra("il.co.garvaren.editor.extra_data", "draft");
	}

	@Test
	public void companionTextComesBackOnOkOrCancel() {
		start(companion("edit"));
		assertEquals("draft", text.getText().toString());
		// The companion's draft counts as unsaved, and in this mode the OK-and-return item shows
		// while SMS to a number is hidden.
		assertTrue(EditorState.getInstance().isDirty());
		assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.mnuOKandReturn).isVisible());
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.mnuSMSNumber).isVisible());
		text.append(" done");
		menu(R.id.mnuOKandReturn);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("draft done", shadowOf(activity).getResultIntent().getStringExtra("il.co.garvaren.editor.extra_data"));

		start(companion("edit"));
		menu(R.id.mnuCancelandReturn);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		start(companion("preview"));
		// Preview mode leaves edit mode once 600 ms of main-looper time have passed.
		idle(600);
		assertFalse(editor.editMode);
	}
}
