/*
 * Writes the third settings spinner's new position to preferences under "Lang3" at once on each
 * selection; when the selection is cleared the stored value stays as it was.
 */
package il.co.garvaren.editor;

import android.view.View;
import android.widget.AdapterView;

class Lang3ItemListener implements AdapterView.OnItemSelectedListener {

	private final SettingsFragment settingsFragment;

	Lang3ItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		settingsFragment.preferences.edit().putInt("Lang3", position).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
