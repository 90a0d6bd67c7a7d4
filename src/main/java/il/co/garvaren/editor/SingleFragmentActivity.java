/*
 * Base activity that hosts one fragment, supplied by each subclass, in a single container.
 */
package il.co.garvaren.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public abstract class SingleFragmentActivity extends
		FragmentActivity {
	
	public abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_activity);
		
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);
		
		// After recreation the fragment manager has already restored the fragment into the
		// container, so a new one is created and added only on first launch.
		if (fragment == null)
		{
			fragment = createFragment();
			fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Paired with the call in onStop: the activity is passed to one method on start and to
		// another on stop.
		com.google.a.a.a.p.a((Context) this).a(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		com.google.a.a.a.p.a((Context) this).b(this);
	}
}
