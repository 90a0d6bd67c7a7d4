package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's right button: back to the previous word, as Ctrl+P.
 */
class PreviousWordClickListener implements View.OnClickListener {
	final EditorFragment editor;

	PreviousWordClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveToPreviousWord();
	}
}
