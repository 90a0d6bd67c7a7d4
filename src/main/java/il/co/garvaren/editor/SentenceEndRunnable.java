package il.co.garvaren.editor;

/**
 * After dictation ends: reads the last sentence back.
 */
class SentenceEndRunnable implements Runnable {
	final EditorFragment editor;

	SentenceEndRunnable(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		editor.speakPreviousSentence();
	}
}
