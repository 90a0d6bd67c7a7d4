/*
 * Shows the start screen and reads the introduction aloud two seconds after the view is built, and
 * again each time the help button is pressed. The engine lives in the tts field, which the intro
 * and help listeners replace and use; utteranceParams tags each utterance so its end is reported
 * back.
 */
package il.co.garvaren.editor;

import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.HashMap;

public class IntroFragment extends Fragment {

	Button helpButton;

	TextToSpeech tts;

	HashMap<String, String> utteranceParams = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_fragment, container, false);
		helpButton = (Button) view.findViewById(R.id.btnHelp);
		helpButton.setOnClickListener(new HelpClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "utteranceId" key tags utterances as finish_intro; without an id the completion
		// listeners would not be called.
		utteranceParams.put("utteranceId", "finish_intro");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new Handler().postDelayed(new IntroSpeakRunnable(this), 2000);

	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try{
			// tts is still null if the fragment is destroyed within the two-second delay; the
			// catch absorbs that.
			tts.shutdown();
		} catch(Exception ex) {}
	}
}
