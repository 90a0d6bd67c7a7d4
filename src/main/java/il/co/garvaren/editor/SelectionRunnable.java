package il.co.garvaren.editor;

/**
 * Asks for the spelling suggestions of the word that speakWordAtCaret selected.
 */
class SelectionRunnable implements Runnable {
	final EditorFragment editor;
	private final int start;
	private final int end;

	SelectionRunnable(EditorFragment editor, int start, int end) {
		this.editor = editor;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		editor.requestSpellCheck(editor.editText.getText().toString().substring(start, end));
	}
}
