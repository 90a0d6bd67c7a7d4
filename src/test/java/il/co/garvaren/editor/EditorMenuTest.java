/*
 * Drives the editor's menus, popups, keys and touch through the test base and checks the results
 * on the text view, preferences, system services and spoken output. Font steps are 15 from a start
 * of 150, the mode choice persists under "bEditMode", and record mode hands dictation to the
 * proximity sensor.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 9 and 11 to 14 and 24: font size, modes, dictation, clipboard, clearing, the menu key. */
public class EditorMenuTest extends EditorTestBase {

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * Checks the text size to within 0.1 and that the change was the last thing spoken.
	 */
	private void fontIs(float size, String said) {
		assertEquals(size, text.getTextSize(), 0.1);
		assertEquals(said, spoken());
	}

	@Test
	public void keysPinchAndMenusChangeTheFontBy15() {
		start();
		// Ctrl+Z takes the size from 150 to 165 and stores it under "FontSize"; Ctrl+R brings it
		// back.
		ctrl(KeyEvent.KEYCODE_Z);
		fontIs(165, "Font enlarged");
		assertEquals(165f, prefs().getFloat("FontSize", 0), 0.1);
		ctrl(KeyEvent.KEYCODE_R);
		fontIs(150, "Font reduced");
		assertEquals(150f, prefs().getFloat("FontSize", 0), 0.1);

		long t = SystemClock.uptimeMillis();
		// A two-finger pinch: the pointers start 400 apart (300 and 700) and end 1400 apart (-200
		// and 1200), which enlarges the font by one step once the delayed handling runs.
		touch(t, t, MotionEvent.ACTION_DOWN, 300);
		touch(t, t + 20, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 700);
		touch(t, t + 40, MotionEvent.ACTION_MOVE, 200, 800);
		touch(t, t + 60, MotionEvent.ACTION_MOVE, -200, 1200);
		touch(t, t + 80, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -200, 1200);
		touch(t, t + 100, MotionEvent.ACTION_UP, -200);
		idle(400);
		fontIs(165, "Font enlarged");

		menu(R.id.mnuZoomInOut);
		popup(R.id.mnuReduce);
		fontIs(150, "Font reduced");
		// The menu's smaller and larger items step by 15 like the popup does; the clipboard
		// staying empty shows that they leave the typed text alone.
		menu(R.id.mnuSmallerFont);
		fontIs(135, "Font reduced");
		type("not for the clipboard", 0);
		menu(R.id.mnuLarger);
		fontIs(150, "Font enlarged");
		assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}

	@Test
	public void modePopupSwitchesModesThatResumeRestores() {
		start();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		tap();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		menu(R.id.mnuEditMode);
		popup(R.id.mnuPreview);
		// Preview is stored as false and a tap no longer brings up the keyboard; a pause and
		// resume keeps preview mode.
		assertFalse(prefs().getBoolean("bEditMode", true));
		tap();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		controller.pause().resume();
		assertFalse(editor.editMode);

		menu(R.id.mnuEditMode);
		popup(R.id.mnuEdit);
		assertTrue(prefs().getBoolean("bEditMode", false));
		tap();
		assertTrue(shadowOf(imm).isSoftInputVisible());

		menu(R.id.mnuEditMode);
		// Record mode also survives a resume, which registers the editor itself as a sensor
		// listener.
		popup(R.id.mnuRecord);
		controller.pause().resume();
		assertTrue(editor.recordMode);
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sm).hasListener(editor));
	}

	/**
	 * Sends one proximity reading, in centimetres, to every registered sensor listener.
	 */
	private void proximity(float cm) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {cm}).build());
	}

	@Test
	public void nearSensorDictatesIntoTheTextAndFarStops() {
		int[] beeps = {0};
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps[0]++);
		start();
		type("Hi. ", 4);
		menu(R.id.mnuEditMode);
		popup(R.id.mnuRecord);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A 0 cm reading that is still near a second later hides the text, mutes music and starts
		// the recognizer; the recognizer's result lands at the caret with a trailing space.
		proximity(0);
		idle(1000);
		assertEquals(View.INVISIBLE, text.getVisibility());
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("new words")));
		shadowOf(recognizer).triggerOnResults(results);
		assertEquals("Hi. new words ", text.getText().toString());

		// A 5 cm reading restores the view and the sound, drops keep-screen-on and reads the
		// dictated words back; only one beep player is created across the session.
		proximity(5);
		idle(600);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertEquals(1, beeps[0]);
		assertEquals("new words", spoken());
	}

	@Test
	public void clipboardPopupCopiesAndPastes() {
		start();
		type("copy me", 0);
		menu(R.id.mnuCopyPast);
		popup(R.id.mnuCopy);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Paste replaces the whole text with the clip instead of inserting it at the caret.
		clipboard.setPrimaryClip(ClipData.newPlainText("other", "pasted"));
		menu(R.id.mnuCopyPast);
		popup(R.id.mnuPaste);
		assertEquals("pasted", text.getText().toString());
	}

	@Test
	public void deleteAndNewFileAskThenClear() {
		start();
		type("some text", 0);
		menu(R.id.mnuDelete);
		// The negative button keeps the text and the positive one clears it.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("some text", text.getText().toString());
		menu(R.id.mnuDelete);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", text.getText().toString());

		editor.fileName = "notes.txt";
		type("more", 0);
		menu(R.id.mnuNewFile);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", text.getText().toString());
		// New file also forgets the file name.
		assertEquals("", editor.fileName);
	}

	@Test
	public void ctrlMOpensTheOptionsMenu() {
		start();
		ctrl(KeyEvent.KEYCODE_M);
		// Reads the framework's private action bar field by reflection to ask whether its overflow
		// menu is open.
		Object bar = ReflectionHelpers.getField(activity.getWindow(), "mDecorContentParent");
		assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(bar, "isOverflowMenuShowing"));
	}
}
