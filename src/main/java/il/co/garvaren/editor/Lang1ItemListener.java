/*
 * Stores the first settings spinner's position under "Lang1" as soon as the user changes it, so it
 * is saved even without pressing activate; clearing the selection writes nothing.
 */
package il.co.garvaren.editor;

import android.view.View;
import android.widget.AdapterView;

class Lang1ItemListener implements AdapterView.OnItemSelectedListener {

	private final SettingsFragment settingsFragment;

	Lang1ItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		settingsFragment.preferences.edit().putInt("Lang1", position).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
