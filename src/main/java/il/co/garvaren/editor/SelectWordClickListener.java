/*
 * Button handler that calls the editor's speakWordAtCaret; the clicked view is not used.
 */
package il.co.garvaren.editor;

import android.view.View;

class SelectWordClickListener implements View.OnClickListener {
	  
	final EditorFragment editor;
	SelectWordClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View view)
	{
		editor.speakWordAtCaret();
	}
}
