package il.co.garvaren.editor;

/**
 * The sentence read that startSentenceRead posts: speaks from the current word at the caret to
 * the end of its sentence, then lets the next read start.
 */
class TypewriterRunnable implements Runnable {
	final EditorFragment editor;

	TypewriterRunnable(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		String text = editor.editText.getText().toString();
		int start = Math.max(0, text.lastIndexOf(editor.currentWord, editor.cursorStart));
		int end = text.indexOf('.', start);
		end = end < 0 ? text.length() : end + 1;
		SpeechManager.getInstance(editor.getActivity()).speak(text.substring(start, end));
		editor.busy = false;
	}
}
