/*
 * Resolves the package's launcher activity and starts it through the base class, then prints its
 * title, the visible views' texts or descriptions and the visible menu items, and saves a
 * rendering of the window as a PNG under target.
 */
package il.co.garvaren.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity on the Robolectric device, prints what the
 * screen shows and writes a screenshot. Run it alone: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends EditorTestBase {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first launcher match is taken; an empty result would throw here.
		ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		start(launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name));
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + activity.getClass().getName() + ", title: " + activity.getTitle());
		print(screen);
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Only visible menu items are printed.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible())
				System.out.println("menu: " + menu.getItem(i).getTitle());
		}
		// The bitmap takes the laid-out size of the decor view and is drawn with the native
		// graphics mode set on the class.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(shot));
		File png = new File("target/editor-start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private void print(View view) {
		// A hidden view ends the walk for its whole subtree; text views print their text, other
		// views only a set content description.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(view.getClass().getSimpleName() + ": \"" + ((TextView) view).getText() + "\"");
		else if (view.getContentDescription() != null)
			System.out.println(view.getClass().getSimpleName() + ": " + view.getContentDescription());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
