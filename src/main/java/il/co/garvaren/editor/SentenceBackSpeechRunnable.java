package il.co.garvaren.editor;

class SentenceBackSpeechRunnable implements Runnable {
	final EditorFragment editor;
	
	SentenceBackSpeechRunnable(EditorFragment editor)
	{
		this.editor = editor;
	}
	
	/**
	 * Speaks the sentence before the caret, the same as SentenceForwardSpeechRunnable.
	 */
	@Override
	public void run() {
		editor.speakPreviousSentence();
	}
}
