/*
 * Click handler that starts the editor fragment's sentence reading, the same call Ctrl+S makes in
 * EditorKeyListener.
 */
package il.co.garvaren.editor;

import android.view.View;

class SentenceReadClickListener implements View.OnClickListener {
	final EditorFragment editorFragment;
	SentenceReadClickListener(EditorFragment editorFragment) {
		this.editorFragment = editorFragment;
	}

	@Override
	public void onClick(View v) {
		editorFragment.startSentenceRead();
	}

}
