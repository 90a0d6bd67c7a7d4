/*
 * Frees a media player once its sound has finished playing; the player is reset and then released,
 * so it cannot be played again.
 */
package il.co.garvaren.editor;

import android.media.MediaPlayer;

class BeepReleaseListener implements MediaPlayer.OnCompletionListener {
	private final MediaPlayer player;
	final EditorFragment editor;
	BeepReleaseListener(EditorFragment editor, MediaPlayer player) {
		this.editor = editor;
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();
		player.release();
	}
}
