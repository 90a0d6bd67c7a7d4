/*
 * Types text through the test base, then moves the caret with keys, buttons and swipes, and checks
 * both the caret and what text-to-speech said last. Word moves leave the caret after the word and
 * speak it, sentence moves leave it after the full stop, and the spelling tests feed suggestion
 * results straight into the editor.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SuggestionsInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 4 to 8 and 10: moving by word and sentence, speaking, the word at the caret, spelling. */
public class EditorNavigationTest extends EditorTestBase {

	private void expect(int caret, String said) {
		assertEquals(caret, text.getSelectionStart());
		assertEquals(said, spoken());
	}

	private List<String> spokenList() {
		// Every utterance from the first language's engine, not only the last one.
		return shadowOf(SpeechManager.getInstance(activity).ttsLang1).getSpokenTextList();
	}

	@Test
	public void swipesKeysAndButtonsMoveByWordAndSpeakIt() {
		int[] beeps = {0};
		ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps[0]++);
		start();
		type("ab cd ef", 0);
		// From 0 in "ab cd ef", Ctrl+N lands at 2 after "ab", a rightward swipe at 5 after "cd",
		// and the left button at 8 after "ef"; Ctrl+P and a leftward swipe then step back through
		// 5 and 2.
		ctrl(KeyEvent.KEYCODE_N);
		expect(2, "ab");
		swipe(100, 300, 300, 300, 100);
		expect(5, "cd");
		activity.findViewById(R.id.ibLeft).performClick();
		idle(400);
		expect(8, "ef");
		ctrl(KeyEvent.KEYCODE_P);
		expect(5, "cd");
		swipe(300, 300, 100, 300, 100);
		expect(2, "ab");
		// Only one beep player is created over all these moves.
		assertEquals(1, beeps[0]);
		text.setSelection(5);
		activity.findViewById(R.id.ibRight).performClick();
		idle(400);
		expect(2, "ab");
	}

	@Test
	@Config(qualifiers = "iw")
	public void rightToLeftSwipesAreMirrored() {
		start();
		type("ab cd ef", 8);
		// Under a right-to-left locale the rightward swipe goes back, from 8 to 5, mirroring the
		// forward move in the test above.
		swipe(100, 300, 300, 300, 100);
		expect(5, "cd");
	}

	@Test
	public void twoFingerSwipeMovesBySentence() {
		start();
		type("Hi. Yo. Ok", 0);
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, 100);
		touch(t, t + 50, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 120);
		touch(t, t + 100, MotionEvent.ACTION_MOVE, 300, 320);
		idle(400);
		// Two fingers moving together switch on inverted gestures and move by a whole sentence, to
		// 3 after "Hi".
		assertTrue(editor.invertedGestures);
		expect(3, "Hi");
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void buttonsKeysAndFlingsMoveBySentenceAndSpeakIt() {
		start();
		type("Hi. Yo. Ok", 0);
		activity.findViewById(R.id.ibForwordSentence).performClick();
		idle(800);
		expect(3, "Hi");
		ctrl(KeyEvent.KEYCODE_F);
		expect(7, "Yo");
		ctrl(KeyEvent.KEYCODE_B);
		expect(3, "Hi");
		activity.findViewById(R.id.ibBackSentence).performClick();
		idle(800);
		expect(3, "Hi");
		// A fast leftward fling goes forward a sentence from 3 to 7; from the end at 10, a
		// rightward fling goes back to 7.
		swipe(900, 300, 100, 300, 20);
		assertEquals(7, text.getSelectionStart());
		text.setSelection(10);
		swipe(100, 300, 900, 300, 20);
		assertEquals(7, text.getSelectionStart());
	}

	@Test
	public void keysButtonsAndSwipesSpeak() {
		start();
		type("Hi. Yo. Ok", 4);
		ctrl(KeyEvent.KEYCODE_D);
		assertEquals("Hi. Yo. Ok", spoken());
		// Reports the utterance sentence_0 as done before the next command speaks.
		SpeechManager.getInstance(activity).onDone("sentence_0");
		text.setSelection(3);
		ctrl(KeyEvent.KEYCODE_T);
		assertEquals("Hi", spoken());
		text.setSelection(4);
		swipe(200, 100, 200, 300, 100);
		assertEquals("Yo.", spoken());
		text.setSelection(0);
		// Ctrl+S reads from the caret's word to the first full stop, inclusive: from 0, the stop
		// at 2 makes the end 3, so "Hi." is spoken.
		ctrl(KeyEvent.KEYCODE_S);
		assertEquals("Hi.", spoken());
		text.setSelection(8);
		activity.findViewById(R.id.ibSpell).performClick();
		idle(400);
		assertEquals("Ok", spoken());
		activity.findViewById(R.id.ibDoc).performClick();
		idle(400);
		assertEquals("Hi. Yo. Ok", spoken());
		text.setSelection(7);
		swipe(200, 300, 200, 100, 100);
		assertEquals("Yo", spoken());
		// From level 2, an upward swipe drops to word level and announces it.
		editor.navigationLevel = 2;
		swipe(200, 300, 200, 100, 100);
		assertEquals(1, editor.navigationLevel);
		assertEquals("Word level", spoken());
	}

	@Test
	public void selectingTheWordAsksForItsSpellingAndEndKeysMoveTheCaret() {
		start();
		type("helo world", 2);
		ctrl(KeyEvent.KEYCODE_L);
		// Ctrl+L selects the word around the caret: 0 to 4 for "helo" from caret 2.
		assertEquals(0, text.getSelectionStart());
		assertEquals(4, text.getSelectionEnd());
		idle(1000);
		// no spell checker runs here: the word and "selected" are spoken instead
		assertTrue(spokenList().contains("helo"));
		type("helo world", 7);
		activity.findViewById(R.id.ibSelect).performClick();
		assertEquals(5, text.getSelectionStart());
		assertEquals(10, text.getSelectionEnd());

		type("helo world", 0);
		ctrl(KeyEvent.KEYCODE_E);
		assertEquals(10, text.getSelectionStart());
		text.setSelection(3);
		activity.findViewById(R.id.ibMoveCaretToEnd).performClick();
		assertEquals(10, text.getSelectionStart());
	}

	private void suggest(String... words) {
		// One typo result spanning offset 0 and length 4, which is the "helo" that was selected.
		editor.onGetSentenceSuggestions(new SentenceSuggestionsInfo[] {new SentenceSuggestionsInfo(
				new SuggestionsInfo[] {new SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, words)},
				new int[] {0}, new int[] {4})});
		idle(100);
	}

	@Test
	public void pickedSuggestionReplacesTheWordOrNoneIsSaid() {
		start();
		type("helo world", 2);
		ctrl(KeyEvent.KEYCODE_L);
		idle(1000);
		suggest("hello", "help");
		// Item 1 is the first suggestion, "hello"; it replaces the word and is announced as
		// selected.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle(600);
		assertEquals("hello world", text.getText().toString());
		assertEquals("hello selected", spoken());

		type("helo world", 2);
		ctrl(KeyEvent.KEYCODE_L);
		idle(1000);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle(600);
		assertEquals("helo world", text.getText().toString());

		// With no suggestions, the editor says so and repeats the selected word.
		suggest();
		assertEquals("No suggestions. helo selected", spoken());
	}
}
