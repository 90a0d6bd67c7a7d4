/*
 * Saves the fifth settings spinner's position under "Lang5" the moment an item is picked,
 * independent of the activate button; a cleared selection does nothing.
 */
package il.co.garvaren.editor;

import android.view.View;
import android.widget.AdapterView;

class Lang5ItemListener implements AdapterView.OnItemSelectedListener {

	private final SettingsFragment settingsFragment;

	Lang5ItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		settingsFragment.preferences.edit().putInt("Lang5", position).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
