package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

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
		listener.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
