/*
 * When run, speaks the given text followed by a space and the string resource named selected,
 * through the SpeechManager instance for the editor's activity.
 */
package il.co.garvaren.editor;

class SpeakSelectionRunnable implements Runnable {

	private final String text;
	final EditorFragment editor;
	
	SpeakSelectionRunnable(EditorFragment editor, String text) {
		this.editor = editor;
		this.text = text;
	}

	@Override
	public void run() {
		SpeechManager speechManager = SpeechManager.getInstance(editor.getActivity());
		String selected = editor.getString(R.string.selected);
		speechManager.speak(text + " " + selected);
	}
}
