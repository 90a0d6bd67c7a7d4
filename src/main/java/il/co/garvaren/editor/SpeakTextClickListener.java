/*
 * Click handler that stops current speech through SpeechManager, then has the editor speak its
 * whole text, the same call Ctrl+D makes.
 */
package il.co.garvaren.editor;

import android.view.View;

class SpeakTextClickListener implements View.OnClickListener {
	final EditorFragment editorFragment;
	SpeakTextClickListener(EditorFragment editorFragment) {
		this.editorFragment = editorFragment;
	}

	@Override
	public void onClick(View v) {
		SpeechManager sm = SpeechManager.getInstance(editorFragment.getActivity());
		sm.stopSpeaking();
		editorFragment.speakWholeText();
		
	}

}
