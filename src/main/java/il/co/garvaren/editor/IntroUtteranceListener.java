package il.co.garvaren.editor;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

class IntroUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener
{
	final IntroSpeakRunnable runner;
	
	IntroUtteranceListener(IntroSpeakRunnable runner)
	{
		this.runner = runner;
	}
	/**
	 * Runs when the utterance finishes and drops the keep-screen-on flag set in onInit.
	 */
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		// The engine calls this on its own thread, and may do so after the screen has gone.
		Activity activity = runner.fragment.getActivity();
		if (activity != null)
			activity.runOnUiThread(new ClearScreenOnRunnable(activity));
	}
}
