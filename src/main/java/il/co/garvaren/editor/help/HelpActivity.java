/*
 * Help index screen: a SingleFragmentActivity hosting HelpListFragment, whose rows open
 * ContentActivity.
 */
package il.co.garvaren.editor.help;

import android.support.v4.app.Fragment;

import il.co.garvaren.editor.SingleFragmentActivity;

public class HelpActivity extends SingleFragmentActivity {
	
	@Override
	public Fragment createFragment(){
		return new HelpListFragment();
	}
	
}
