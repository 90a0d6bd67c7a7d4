package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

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
		runner.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
