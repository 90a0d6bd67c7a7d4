/*
 * Tests the rules the editor relies on, using Robolectric on top of EditorTestBase. The rules are
 * word and sentence splitting up to the caret, caret moves at the text's edges, and spell
 * suggestions. They also cover choosing a voice per script, demo expiry and licence file parsing.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SuggestionsInfo;

import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on: splitting, the caret at the text's edges, parsing, scripts, dates. */
public class TextRulesTest extends EditorTestBase {

	@Test
	public void wordsAndSentencesSplitUpToTheCaret() {
		EditorFragment fragment = new EditorFragment();
		// Caret 3 sits at the start of "cd", and the word there is returned whole, while "ef"
		// after it is left out.
		assertArrayEquals(new String[] {"ab", "cd"}, fragment.splitWordsUpTo("ab cd ef", 3));
		// A caret past the end is accepted, and each space after "ab" comes back as its own
		// element.
		assertArrayEquals(new String[] {"ab", " ", " "}, fragment.splitWordsUpTo("ab  ", 10));
		assertArrayEquals(new String[] {""}, fragment.splitWordsUpTo("", 0));
		// Caret 5 falls inside " Bye", so that sentence is included with its leading space but
		// without its period.
		assertArrayEquals(new String[] {"Hi", " Bye"}, fragment.splitUpTo("Hi. Bye. Ok", 5));
		assertArrayEquals(new String[] {"Hi"}, fragment.splitUpTo("Hi.", 10));
		// A leading space ends the first word at once, so the result is empty rather than "hi".
		assertEquals("", TextParser.firstWord(" hi"));
		assertEquals("hi", TextParser.firstWord("hi, there"));
		assertEquals("", TextParser.firstWord(" ,"));
		assertEquals("Hi there", TextParser.firstClause("Hi there ,x"));
		assertEquals("", TextParser.firstClause(""));
	}

	@Test
	public void movesStopAtTheTextsEdges() {
		start();
		type("ab cd", 5);
		ctrl(KeyEvent.KEYCODE_N);
		assertEquals(5, text.getSelectionStart());
		text.setSelection(0);
		ctrl(KeyEvent.KEYCODE_P);
		// From offset 0, Ctrl+P is expected to land at 2, the end of "ab".
		assertEquals(2, text.getSelectionStart());
		type("Hi. Yo", 5);
		ctrl(KeyEvent.KEYCODE_F);
		assertEquals(5, text.getSelectionStart());
		type("no stop here", 4);
		ctrl(KeyEvent.KEYCODE_B);
		assertEquals(4, text.getSelectionStart());
		ctrl(KeyEvent.KEYCODE_F);
		// After Ctrl+B leaves the caret at 4, Ctrl+F is expected to take it to 12, the text's end.
		assertEquals(12, text.getSelectionStart());
		type("a", 1);
		ctrl(KeyEvent.KEYCODE_B);
		assertEquals(1, text.getSelectionStart());
		text.setSelection(0);
		ctrl(KeyEvent.KEYCODE_L);
		assertEquals(0, text.getSelectionEnd());
	}

	@Test
	public void suggestionsLeaveOutTheWordItself() {
		start();
		type("helo there", 2);
		ctrl(KeyEvent.KEYCODE_L);
		idle(1000);
		editor.onGetSentenceSuggestions(new SentenceSuggestionsInfo[] {new SentenceSuggestionsInfo(
				new SuggestionsInfo[] {new SuggestionsInfo(0, new String[] {"helo", "hello"})}, new int[] {0}, new int[] {4})});
		// Only two entries are expected: the current word "helo", spelled out letter by letter,
		// then "hello"; "helo" is not repeated as a suggestion.
		assertEquals(2, editor.suggestions.size());
		assertTrue(editor.suggestions.get(0).startsWith("Current selected helo ( h e l o"));
		assertTrue(editor.suggestions.get(1).startsWith("hello ( "));
	}

	@Test
	public void scriptsPickTheirVoiceAndOthersFallToTheFirst() {
		Context ctx = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("Lang1", 7).putInt("Lang3", 0).putInt("Lang5", 4).commit();
		SpeechManager speech = SpeechManager.getInstance(ctx);
		assertEquals("x", speech.languageTagForCode(0x5d0));
		assertEquals("y", speech.languageTagForCode('A'));
		assertEquals("z", speech.languageTagForCode(0x416));
		// A digit belongs to no configured range, so it falls to the first voice, "x".
		assertEquals("x", speech.languageTagForCode('1'));
		assertFalse(speech.languageConfigs[0].isInRange(0x600));
	}

	@Test
	public void demoExpiresAfterThirtyWholeDaysOnlyForTheDemo() {
		Context ctx = RuntimeEnvironment.getApplication();
		firstUsedDaysAgo(30);
		assertFalse(EditorFragment.isDemoExpired("d", ctx));
		firstUsedDaysAgo(90);
		assertFalse(EditorFragment.isDemoExpired("p", ctx));
		// 47 hours is one whole day plus 23 hours, and only the whole day is counted.
		assertEquals(1, EditorFragment.daysBetween(new Date(0), new Date(47 * 3600 * 1000L)));
	}

	@Test
	public void licenceFileIsReadAndAnExpiredOneRefused() throws Exception {
		LicenseFileParser parser = new LicenseFileParser();
		String file = Base64.encodeToString("me@example.com,1/2/2020,30\nyou@example.com,5/6/2021,7\n".getBytes("UTF-8"), Base64.DEFAULT);
		Hashtable<String, LicenseEntry> entries = parser.parse(parser.decode(file));
		assertEquals(2, entries.size());
		assertEquals("1/2/2020", entries.get("me@example.com").expiryDate);
		assertEquals(7, entries.get("you@example.com").durationDays);

		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
		LicenseCheckTask task = new LicenseCheckTask();
		task.context = RuntimeEnvironment.getApplication();
		// An account named like the first entry is registered, yet checkLicense must still return
		// false and leave fileValid false.
		assertFalse(task.checkLicense(file));
		assertFalse(task.fileValid);
	}
}
