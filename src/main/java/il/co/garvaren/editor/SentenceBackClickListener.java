/*
 * Button handler that calls the editor's moveSentenceBackward; the clicked view is not used.
 */
package il.co.garvaren.editor;

import android.view.View;

class SentenceBackClickListener implements View.OnClickListener {
	
	final EditorFragment editor;
	SentenceBackClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View view)
	{
		editor.moveSentenceBackward();
	}
}
