/*
 * Walks the help menu and the screens it opens: the topic list and a zoomable topic, the about
 * box, the store links, the spoken introduction and the web help. A screen the editor starts does
 * not run by itself under Robolectric, so opened takes the last started intent, checks its target
 * class and builds that activity, keeping its controller in lastOpened for tests that must destroy
 * it.
 */
package il.co.garvaren.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import il.co.garvaren.editor.help.ContentActivity;
import il.co.garvaren.editor.help.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 22, 23, 26 and 27: the help menu, its screens, more apps and Go Pro. */
public class HelpTest extends EditorTestBase {

	/** Picks the help menu's item at index and runs the screen that it opens. */
	private <T extends Activity> T helpItem(int index, Class<T> screen) {
		// The help menu is an alert list; the item index picks the screen, whose start intent is
		// then replayed.
		menu(R.id.mnuHelp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle(100);
		return opened(activity, screen);
	}

	/**
	 * Controller of the screen most recently built by opened, so a test can drive its lifecycle.
	 */
	private ActivityController<?> lastOpened;

	private <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
		lastOpened = opened;
		return opened.get();
	}

	/** The help topic's font size when it is opened again. */
	private float reopened(Activity topic) {
		// Builds a second topic screen from the same intent; its text size shows whether the zoom
		// was stored rather than kept only in the open view.
		return ((EditText) Robolectric.buildActivity(ContentActivity.class, topic.getIntent()).setup().get()
				.findViewById(R.id.editText1)).getTextSize();
	}

	@Test
	public void helpTopicsListTheTopicsAndOpenOneThatZooms() {
		start();
		HelpActivity help = helpItem(0, HelpActivity.class);
		idle(100);
		ListView list = (ListView) help.findViewById(android.R.id.list);
		// Three topics, the first named Gestures; clicking the second opens the Keys topic.
		assertEquals(3, list.getCount());
		assertEquals("Gestures", list.getItemAtPosition(0).toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		ContentActivity content = opened(help, ContentActivity.class);
		EditText body = (EditText) content.findViewById(R.id.editText1);
		assertTrue(body.getText().toString().startsWith("Ctrl+P and Ctrl+N"));
		assertEquals("Keys", content.getTitle().toString());
		shadowOf(content).clickMenuItem(R.id.mnuZoomInOut);
		popup(R.id.mnuEnlarge);
		// Enlarge takes the topic text to 95 and Reduce back to 80, and each size is also seen on
		// reopening.
		assertEquals(95f, body.getTextSize(), 0.1);
		assertEquals(95f, reopened(content), 0.1);
		shadowOf(content).clickMenuItem(R.id.mnuZoomInOut);
		popup(R.id.mnuReduce);
		assertEquals(80f, body.getTextSize(), 0.1);
		assertEquals(80f, reopened(content), 0.1);
	}

	@Test
	public void aboutShowsTheVersionAndEdition() {
		start();
		menu(R.id.mnuHelp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Version 1.0 Demo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void moreAppsAndGoProOpenTheStore() {
		start();
		menu(R.id.mnuMoreFromGarvaren);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The first item of the more-apps list and Go Pro each start a VIEW intent on a market
		// details URI.
		assertEquals("market://details?id=com.example.accessiblesms.lite", store.getDataString());
		menu(R.id.mnuGotoPro);
		assertEquals("market://details?id=com.example.editor", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	private String speakOnInit() {
		// Reports a successful engine start to the newest TextToSpeech and returns what it last
		// spoke, that is what the screen speaks on init.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void introductionSpeaksAfterTwoSecondsAndOnHelp() {
		start();
		IntroActivity intro = helpItem(2, IntroActivity.class);
		TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// No new TextToSpeech after 1500 ms but a new one by 2100 ms: the introduction waits
		// between those times before creating its voice.
		idle(1500);
		assertSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());
		idle(600);
		assertEquals(intro.getString(R.string.introduction), speakOnInit());
		// The screen stays on while it speaks; the Help button creates another engine that speaks
		// the introduction again.
		assertTrue(shadowOf(intro.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		intro.findViewById(R.id.btnHelp).performClick();
		assertNotSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals(intro.getString(R.string.introduction), speakOnInit());
		// The utterance listener is read from the engine by reflection so the test can end the
		// finish_intro utterance itself, which clears the keep-screen-on flag.
		UtteranceProgressListener done = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mUtteranceProgressListener");
		done.onDone("finish_intro");
		idle(10);
		assertFalse(shadowOf(intro.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		// the speech ends after the screen has gone
		lastOpened.destroy();
		// Ending the utterance again after the screen is destroyed must not throw.
		done.onDone("finish_intro");
	}

	@Test
	public void webHelpLoadsThePageAndGoesBackAndForward() {
		start();
		WebActivity web = helpItem(3, WebActivity.class);
		WebView page = (WebView) web.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		// the reader follows a link on the page
		shadowOf(page).pushEntryToHistory("file:///android_asset/help.html");
		shadowOf(page).pushEntryToHistory("file:///android_asset/help.html#keys");
		shadowOf(web).clickMenuItem(R.id.mnuGoBack);
		shadowOf(web).clickMenuItem(R.id.mnuForword);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertEquals(1, shadowOf(page).getGoForwardInvocations());
	}
}
