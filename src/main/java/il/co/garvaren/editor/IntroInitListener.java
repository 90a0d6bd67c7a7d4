/*
 * Once the engine built by the intro runnable is ready, keeps the screen on and queues the
 * introduction with the fragment's utterance id; the init status is ignored.
 */
package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;
import android.view.WindowManager;

class IntroInitListener implements TextToSpeech.OnInitListener {
	final IntroSpeakRunnable runner;
	private final  String intro;
	
	IntroInitListener(IntroSpeakRunnable runner, String intro)
	{
		this.runner = runner;
		this.intro = intro;
	}
	
	public void onInit(int status) {
		runner.fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		runner.fragment.tts.speak(intro, TextToSpeech.QUEUE_ADD,
				runner.fragment.utteranceParams);
	}
}
