/*
 * Runs after the start screen's delay and builds the intro speech engine; its init listener speaks
 * the text and its utterance listener handles the end.
 */
package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;

class IntroSpeakRunnable implements Runnable {

	final IntroFragment fragment;

	IntroSpeakRunnable(IntroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// A failure here, such as the fragment having no activity by now, is swallowed and nothing
		// is spoken.
		try {
			String intro = fragment.getActivity().getString(R.string.introduction);
			fragment.tts = new TextToSpeech(fragment.getActivity(), new IntroInitListener(this, intro));
			fragment.tts.setOnUtteranceCompletedListener(new IntroUtteranceListener(this));
		} catch (Exception ex) {
		}
	}
}
