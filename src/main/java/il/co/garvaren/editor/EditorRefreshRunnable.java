package il.co.garvaren.editor;

class EditorRefreshRunnable implements Runnable {

	final EditorFragment editor;
	
	EditorRefreshRunnable(EditorFragment editor)
	{
		this.editor = editor;
	}
	
	/**
	 * Speaks the previous word again, the same as EditorRefreshTaskRunnable.
	 */
	@Override
	public void run() {
		editor.speakPreviousWord();
	}
}
