/*
 * Releases the player passed in when its playback completes, resetting it first; the editor
 * reference is stored but not used here.
 */
package il.co.garvaren.editor;

import android.media.MediaPlayer;

class ClickSoundReleaseListener implements MediaPlayer.OnCompletionListener {
	final EditorFragment editor;
	private final MediaPlayer player;
	
	ClickSoundReleaseListener(EditorFragment editor, MediaPlayer player) {
		this.editor = editor;
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.reset();
		player.release();
	}
}
