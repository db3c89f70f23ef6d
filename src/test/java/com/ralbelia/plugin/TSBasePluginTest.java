/*
 * Exercises the TSBasePlugin bridge on the started activity: clipboard, restart, screen
 * brightness, reflection helpers, activity starts, dialogs and toasts. Each result is read back
 * from Robolectric shadows or from the messages sent to Unity. Any plugin flag a test sets is
 * reset in finally, because the plugin is one instance shared by all tests.
 */
package com.ralbelia.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.ralbelia.ahxy.MainActivity;
import com.ralbelia.ahxy.StartedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class TSBasePluginTest extends StartedActivity {
	private final TSBasePlugin plugin = TSBasePlugin.instance();

	private float brightness() {
		// The window's brightness as a fraction of 1, where -1 means the window follows the system
		// setting.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void copyTextFillsTheClipboard() {
		activity.CopyText("id42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is labelled playerId whatever its text.
		assertEquals("playerId", clipboard.getPrimaryClip().getDescription().getLabel());
		assertEquals("id42", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void restartLaunchesTheAppAgain() throws Exception {
		activity.restartApplicationSelf();
		// The activity must finish, and a MainActivity launch with CLEAR_TOP must follow; it is
		// polled with await in case it starts later or off the main thread.
		assertTrue(activity.isFinishing());
		Intent launch = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void brightnessFollowsCallsAndTheSetting() {
		// Levels run 0 to 255: 51 gives 51 / 255 = 0.2, -1 passes through as -1, and 0 becomes 1 /
		// 255, so 0 does not turn the screen fully dark.
		plugin.setBrightness("51");
		assertEquals(51 / 255f, brightness(), 1e-6);
		plugin.setBrightness("-1");
		assertEquals(-1f, brightness(), 1e-6);
		plugin.setBrightness("0");
		assertEquals(1 / 255f, brightness(), 1e-6);
		// A change to the system brightness setting must reach the window once the looper runs,
		// 200 giving 200 / 255.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		ShadowLooper.idleMainLooper();
		assertEquals(200 / 255f, brightness(), 1e-6);
	}

	@Test
	public void bridgeReachesUnityAndAndroid() {
		assertSame(activity, plugin.getActivity());
		plugin.UnitySendMessage("Main", "Ping", "v");
		assertEquals(unity("Ping", "v"), last());
		// createObject builds by class name and must give null for an unknown class instead of
		// throwing.
		assertTrue(plugin.createObject("java.util.ArrayList") instanceof ArrayList);
		assertNull(plugin.createObject("no.such.Clazz"));
		assertSame(Runtime.getRuntime(), plugin.invokeClazzStaticMethod("java.lang.Runtime", "getRuntime"));
		plugin.startActivity(MainActivity.class.getName());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After the class name come the flags as a decimal string, a param extra, then the
		// remaining strings as the datas list.
		plugin.startActivity(MainActivity.class.getName(), String.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP), "p", "a", "b");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertEquals("p", started.getStringExtra("param"));
		assertEquals(Arrays.asList("a", "b"), started.getStringArrayListExtra("datas"));
		long before = System.currentTimeMillis();
		long ts = plugin.getSystemTS();
		assertTrue(ts >= before && ts <= System.currentTimeMillis());
		// switchAccountIsOpen stays false while the other two follow their fields.
		plugin.isShowUserCenter = true;
		plugin.isAccountSettings = true;
		try {
			assertEquals(Arrays.asList(true, false, true),
					Arrays.asList(plugin.userCenterIsOpen(), plugin.switchAccountIsOpen(), plugin.AccountSettingsIsOpen()));
		} finally {
			plugin.isShowUserCenter = false;
			plugin.isAccountSettings = false;
		}
	}

	@Test
	public void dialogsAndToasts() {
		plugin.showAndroidDialog("Title", "Text", "Panel", "OnClosed");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Text", shadowOf(dialog).getMessage());
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		// Cancelling the dialog must send the given method to the given object with an empty
		// argument.
		assertEquals("Panel\tOnClosed\t", last());

		plugin.showQuitGameDialog("Game");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game", shadowOf(dialog).getTitle());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage());
		// The simple quit dialog has a fixed message, and its positive button closes it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		final ArrayList<String> clicks = new ArrayList<String>();
		IMsgCallback callback = new IMsgCallback() {
			public void OnClickCancelQuitGameBtn() {
				clicks.add("cancel");
			}

			public void OnClickQuitGameBtn() {
				clicks.add("quit");
			}
		};
		plugin.showQuitGameDialog(callback, "Game", "Leave?", "Stay", "Leave");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A second call while the first dialog is up must not replace it: the latest dialog is
		// still the first one, with its own message.
		plugin.showQuitGameDialog(callback, "Other", "Other", "Stay", "Leave");
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Leave?", shadowOf(dialog).getMessage());
		assertEquals("Stay", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The fourth argument labels the positive button, and clicking it must call
		// OnClickCancelQuitGameBtn only.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("cancel"), clicks);

		// The second argument picks the duration, 1 for long and 0 for short; blank or null must
		// show nothing.
		plugin.makeToast("long", "1");
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		plugin.makeToast("short", "0");
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		int shown = ShadowToast.shownToastCount();
		plugin.makeToast("none", " ");
		plugin.makeToast("none", null);
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
