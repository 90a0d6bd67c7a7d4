/*
 * Help topic screen: a SingleFragmentActivity hosting a ContentFragment, which reads the topic
 * from this activity's intent.
 */
package il.co.garvaren.editor.help;

import android.support.v4.app.Fragment;

import il.co.garvaren.editor.SingleFragmentActivity;

public class ContentActivity extends SingleFragmentActivity {

	@Override
	public Fragment createFragment() {
		return new ContentFragment();
	}

}
