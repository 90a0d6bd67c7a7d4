package il.co.garvaren.editor;

/**
 * After a single take's result: the caret goes to the end of the text for the next take.
 */
class ResetRunnable implements Runnable {
	final EditorFragment editor;

	ResetRunnable(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		editor.moveCursorToEnd();
	}
}
