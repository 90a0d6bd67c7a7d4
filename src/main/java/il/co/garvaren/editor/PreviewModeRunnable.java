package il.co.garvaren.editor;

/**
 * A launch in preview mode: no editing, and the soft keyboard hidden.
 */
class PreviewModeRunnable implements Runnable {
	final EditorFragment editor;

	PreviewModeRunnable(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		editor.editMode = false;
		new HideKeyboardRunnable(editor).run();
	}
}
