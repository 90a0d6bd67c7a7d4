package il.co.garvaren.editor;

class SentenceForwardSpeechRunnable implements Runnable {

	final EditorFragment editor;
	
	SentenceForwardSpeechRunnable(EditorFragment editor)
	{
		this.editor = editor;
	}
	
	/**
	 * Speaks the sentence before the caret, the same as SentenceBackSpeechRunnable.
	 */
	@Override
	public void run() {
		editor.speakPreviousSentence();
	}
}
