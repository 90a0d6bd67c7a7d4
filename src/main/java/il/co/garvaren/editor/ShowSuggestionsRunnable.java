/*
 * When run, speaks the showSuggestions string resource through the SpeechManager instance for the
 * editor's activity.
 */
package il.co.garvaren.editor;

class ShowSuggestionsRunnable implements Runnable {
	final EditorFragment editor;
	
	ShowSuggestionsRunnable(EditorFragment editor) {
		this.editor = editor;
	}
	
	@Override
	public void run() {

		SpeechManager speechManager = SpeechManager
				.getInstance(editor.getActivity());
		speechManager.speak(editor.getString(R.string.showSuggestions));
	}
}
