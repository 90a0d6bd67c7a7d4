package il.co.garvaren.editor;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

class HelpUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {

	final HelpClickListener listener;
	
	HelpUtteranceListener(HelpClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * The utterance id is not checked, so any completion clears keep-screen-on.
	 */
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		// The engine calls this on its own thread, and may do so after the screen has gone.
		Activity activity = listener.fragment.getActivity();
		if (activity != null)
			activity.runOnUiThread(new ClearScreenOnRunnable(activity));
	}
}
