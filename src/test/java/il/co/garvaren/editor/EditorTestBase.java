package il.co.garvaren.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.android.internal.telephony.ISms;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sets up the Robolectric device as a phone has it (a speech engine, media, a proximity sensor)
 * and drives the editor screen from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
	protected ActivityController<NewMainActivity> controller;
	protected NewMainActivity activity;
	protected EditorFragment editor;
	protected EditText text;

	@Before
	public void setUpDevice() {
		Context ctx = RuntimeEnvironment.getApplication();
		SpeechManager.instance = null;
		EditorState state = EditorState.getInstance();
		state.setDirty(false);
		state.setMode(null);
		installVoice("com.example.tts", ApplicationInfo.FLAG_SYSTEM);
		// a phone's SMS service, which the text's division into messages asks for the subscription
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] {ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
						: ReflectionHelpers.defaultValueForType(method.getReturnType().getName())));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(150, 0));
		SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		ShadowViewConfiguration.setHasPermanentMenuKey(false);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** A text-to-speech engine installed on the phone. */
	protected void installVoice(String packageName, int flags) {
		ResolveInfo ri = new ResolveInfo();
		ri.serviceInfo = new ServiceInfo();
		ri.serviceInfo.packageName = packageName;
		ri.serviceInfo.name = "TtsService";
		ri.serviceInfo.applicationInfo = new ApplicationInfo();
		ri.serviceInfo.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), ri);
	}

	/** The demo's first use, as the editor stored it, days ago. */
	protected void firstUsedDaysAgo(int days) {
		Calendar first = Calendar.getInstance();
		first.add(Calendar.DATE, -days);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("y", first.get(Calendar.YEAR)).putInt("m", first.get(Calendar.MONTH) + 1)
				.putInt("d", first.get(Calendar.DAY_OF_MONTH)).commit();
	}

	protected EditorFragment start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
	}

	protected EditorFragment start(Intent intent) {
		controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
		activity = controller.get();
		editor = (EditorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		text = editor.editText;
		idle(400);
		return editor;
	}

	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The text and caret, as typed. */
	protected void type(String s, int caret) {
		text.setText(s);
		text.setSelection(caret);
	}

	/**
	 * A Ctrl key press, down and up. Robolectric's key map, unlike a phone's, gives Ctrl+letter a
	 * character that the text field would type, so the key goes to the editor's key listener as the
	 * view hands it.
	 */
	protected void ctrl(int keyCode) {
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(text, "mListenerInfo"), "mOnKeyListener");
		keys.onKey(text, keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_CTRL_ON));
		keys.onKey(text, keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, KeyEvent.META_CTRL_ON));
		idle(800);
	}

	/** Picks an item of the popup menu that shows. */
	protected void popup(int itemId) {
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(itemId);
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		idle(100);
	}

	/** Presses a button of the alert dialog that shows. */
	protected void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle(100);
	}

	protected void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle(100);
	}

	/** What the voice of the first script spoke last. */
	protected String spoken() {
		return shadowOf(SpeechManager.getInstance(activity).ttsLang1).getLastSpokenText();
	}

	protected void tap() {
		long t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		idle(400);
	}

	/** A touch event with a pointer at each of the xs, on one line. */
	protected void touch(long down, long at, int action, float... xs) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 300;
		}
		text.dispatchTouchEvent(MotionEvent.obtain(down, at, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A one-finger drag from (x1, y1) to (x2, y2) over ms milliseconds, through the touch listener. */
	protected void swipe(float x1, float y1, float x2, float y2, long ms) {
		long t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + ms / 2, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x2, y2, 0));
		idle(800);
	}
}
