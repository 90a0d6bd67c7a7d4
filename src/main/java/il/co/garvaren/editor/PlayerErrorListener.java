package il.co.garvaren.editor;

import android.media.MediaPlayer;

/**
 * Frees the beep player when it fails, and reports the error handled.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final EditorFragment editor;

	PlayerErrorListener(EditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.reset();
		mp.release();
		return true;
	}
}
