/*
 * When run, speaks the given message text through the SpeechManager instance obtained for the
 * editor's activity.
 */
package il.co.garvaren.editor;

class SpeakMessageRunnable implements Runnable {

	private final String text;
	final EditorFragment editor;

	SpeakMessageRunnable(EditorFragment editor, String text) {
		this.editor = editor;
		this.text = text;
	}

	@Override
	public void run() {
		SpeechManager speechManager = SpeechManager.getInstance(editor.getActivity());
		speechManager.speak(text);
	}
}
