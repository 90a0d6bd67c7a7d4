package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's left button: on to the next word, as Ctrl+N.
 */
class NextWordClickListener implements View.OnClickListener {
	final EditorFragment editor;

	NextWordClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveToNextWord();
	}
}
