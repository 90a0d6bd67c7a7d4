/*
 * Stores the position chosen in the second settings spinner under "Eng2" as soon as it changes, so
 * the choice is kept even without pressing activate; clearing the selection writes nothing.
 */
package il.co.garvaren.editor;

import android.view.View;
import android.widget.AdapterView;

class Eng2ItemListener implements AdapterView.OnItemSelectedListener {

	private final SettingsFragment settingsFragment;

	Eng2ItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		settingsFragment.preferences.edit().putInt("Eng2", position).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
