package il.co.garvaren.editor;

import android.speech.tts.TextToSpeech;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
	
	final IntroFragment  fragment;
	HelpClickListener(IntroFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Speaks the same introduction string as the intro screen, using a new engine on each
		// click; the engine before it is shut down.
		String help = fragment.getActivity().getString(R.string.introduction);
		if (fragment.tts != null)
			fragment.tts.shutdown();
		fragment.tts = new TextToSpeech(fragment.getActivity(),  new HelpInitListener(this, help));
		fragment.tts.setOnUtteranceCompletedListener(new HelpUtteranceListener(this));		
	}
}
