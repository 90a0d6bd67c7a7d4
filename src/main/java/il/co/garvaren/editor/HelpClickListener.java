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
		// click.
		String help = fragment.getActivity().getString(R.string.introduction);
		fragment.tts = new TextToSpeech(fragment.getActivity(),  new HelpInitListener(this, help));
		fragment.tts.setOnUtteranceCompletedListener(new HelpUtteranceListener(this));		
	}
}
