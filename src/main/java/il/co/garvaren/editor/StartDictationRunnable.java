package il.co.garvaren.editor;

/**
 * A second after the proximity sensor read near: if it still does, dictation starts with the
 * editor hidden and music muted.
 */
class StartDictationRunnable implements Runnable {
	final EditorFragment editor;

	StartDictationRunnable(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		if (editor.nearSensor) {
			editor.hideEditor();
			editor.muteAudio();
			editor.startListening();
		}
	}
}
