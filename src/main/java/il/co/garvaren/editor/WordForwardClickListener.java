package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's right button: one word forward, as Ctrl+P.
 */
class WordForwardClickListener implements View.OnClickListener {
	final EditorFragment editor;

	WordForwardClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveWordForward();
	}
}
