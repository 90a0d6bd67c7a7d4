/*
 * Checks that the speech manager splits text into runs by script, sends each run to the voice
 * configured for it, and starts the next run only when the previous utterance reports done.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Job 25: each script's run of the text goes to the voice set for it, one run after the other. */
public class SpeechTest extends EditorTestBase {

	@Test
	public void runsOfEachScriptGoToTheirOwnVoiceInTurn() {
		Context ctx = RuntimeEnvironment.getApplication();
		installVoice("com.example.hebrew", 0);
		// Latin with the default engine, Hebrew with the second one
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("Lang1", 0).putInt("Lang3", 7).putInt("Eng4", 1).commit();
		SpeechManager speech = SpeechManager.getInstance(ctx);
		// The second voice is bound to the engine installed above, read from it by reflection.
		assertEquals("com.example.hebrew", ReflectionHelpers.getField(speech.ttsLang2, "mRequestedEngine"));

		speech.startSpeaking();
		// Only the first run is spoken at once; each onDone with the next sentence id releases the
		// following run, and speaking stops after the last.
		speech.speak("read שלום עולם now");
		assertEquals("read", shadowOf(speech.ttsLang1).getLastSpokenText());
		assertNull(shadowOf(speech.ttsLang2).getLastSpokenText());
		speech.onDone("sentence_0");
		assertEquals("שלום עולם", shadowOf(speech.ttsLang2).getLastSpokenText());
		speech.onDone("sentence_1");
		assertEquals("now", shadowOf(speech.ttsLang1).getLastSpokenText());
		assertTrue(speech.isSpeaking());
		speech.onDone("sentence_2");
		assertFalse(speech.isSpeaking());
	}

	@Test
	public void endOfAPreviousReadingReachesTheEditor() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Lang3", 7).commit();
		start();
		editor.scrolling = true;
		SpeechManager speech = SpeechManager.getInstance(activity);
		speech.speakPrevious("back שלום");
		// The first part's done leaves scrolling on; only the last utterance's id, taken from the
		// latest speak parameters, clears it in the editor.
		speech.onDone("previuos_0");
		assertTrue(editor.scrolling);
		speech.onDone(ShadowTextToSpeech.getLastParams().getString("utteranceId"));
		assertFalse(editor.scrolling);
	}
}
