/*
 * Button handler that calls the editor's moveSentenceForward; the clicked view is not used.
 */
package il.co.garvaren.editor;

import android.view.View;

class SentenceForwardClickListener implements View.OnClickListener {

	final EditorFragment editor;
	
	SentenceForwardClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View view)
	{
		editor.moveSentenceForward();
	}
}
