package il.co.garvaren.editor;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

	final EditorFragment editor;
	
	SecondActionClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	/**
	 * Moves the caret forward by one sentence.
	 */
	@Override
	public void onClick(View view)
	{
		editor.moveSentenceForward();
	}
}
