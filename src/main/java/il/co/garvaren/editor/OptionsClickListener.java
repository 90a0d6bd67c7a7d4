package il.co.garvaren.editor;

import android.view.View;

/**
 * The toolbar's right button: one word forward, as Ctrl+P.
 */
class OptionsClickListener implements View.OnClickListener {
	final EditorFragment editor;

	OptionsClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.moveWordForward();
	}
}
