package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's end button: puts the caret at the end of the text.
 */
class MoveToEndClickListener implements View.OnClickListener {
	final EditorFragment editor;

	MoveToEndClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveCursorToEnd();
	}
}
