/*
 * Holds one shared copy of the editor's path, unsaved-changes flag and mode, created on the first
 * getInstance call and returned by every later one.
 */
package il.co.garvaren.editor;

public class EditorState {

	String path;

	boolean dirty = false;

	String mode;

	private static EditorState instance;

	private EditorState() {
	}

	public static EditorState getInstance() {
		if (instance == null) {
			instance = new EditorState();
		}
		return instance;
	}

	public String getMode() {
		// An unset mode reads as "edit", so setMode(null) brings back the default.
		if (mode == null) {
			return "edit";
		}
		return mode;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public boolean isDirty() {
		return dirty;
	}
}
