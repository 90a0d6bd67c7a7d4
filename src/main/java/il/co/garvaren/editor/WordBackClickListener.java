package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's left button: one word back, as Ctrl+N.
 */
class WordBackClickListener implements View.OnClickListener {
	final EditorFragment editor;

	WordBackClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveWordBackward();
	}
}
