package il.co.garvaren.editor;

import android.support.v4.app.Fragment;

/**
 * Hosts the Go Pro screen, opened when activation fails.
 */
public class GotoProActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new GotoProFragment();
	}

}
