/*
 * Base for the Robolectric tests: before each test it clears the shared platform's call log,
 * builds MainActivity through create, start and resume, then clears UnityPlayer.messages so that
 * only messages sent after launch are seen.
 */
package com.ralbelia.ahxy;

import com.rsdk.framework.controller.impl.RSDKPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** MainActivity started as Android starts it, with the messages that Unity gets from then on. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedActivity {
	/**
	 * The same singleton the activity uses, kept between tests, which is why its calls are cleared
	 * before each launch.
	 */
	protected final RSDKPlatform platform = RSDKPlatform.getInstance();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void start() {
		platform.calls.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		UnityPlayer.messages.clear();
	}

	protected static String unity(String method, String arg) {
		// Builds the form a message takes in UnityPlayer.messages: object, method and argument
		// joined by tabs, with the object always Main.
		return "Main\t" + method + "\t" + arg;
	}

	protected static String last() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	/** Idles the main looper until check gives a value other than null or false, for work on other threads. */
	protected static <T> T await(Callable<T> check) throws Exception {
		// Up to 1000 rounds with a 10 ms sleep each, about ten seconds plus looper time, before
		// failing.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
