/*
 * Speaks the help text once the engine is ready, queued behind any pending speech and tagged with
 * the fragment's utterance id, then keeps the screen on; the init status is not checked.
 */
package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

class HelpInitListener implements TextToSpeech.OnInitListener {

	final HelpClickListener  listener;
	private final String help;
	
	HelpInitListener(HelpClickListener listener, String help)
	{
		this.listener = listener;
		this.help = help;
	}

	@Override
	public void onInit(int status) {
		listener.fragment.tts.speak(help, TextToSpeech.QUEUE_ADD,
				listener.fragment.utteranceParams);
		listener.fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
}
