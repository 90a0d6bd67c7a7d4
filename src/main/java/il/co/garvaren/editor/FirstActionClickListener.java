package il.co.garvaren.editor;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	
	final EditorFragment editor;
	FirstActionClickListener(EditorFragment editor) {
		this.editor = editor;
	}

	/**
	 * Moves the caret back by one sentence.
	 */
	@Override
	public void onClick(View view)
	{
		editor.moveSentenceBackward();
	}
}
