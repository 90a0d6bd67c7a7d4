package il.co.garvaren.editor;

class EditorRefreshTaskRunnable implements Runnable {
	final EditorFragment editor;
	
	EditorRefreshTaskRunnable(EditorFragment editor)
	{
		this.editor = editor;
	}
	
	/**
	 * Speaks the previous word again, the same as EditorRefreshRunnable.
	 */
	@Override
	public void run() {
		editor.speakPreviousWord();
	}
}
