/*
 * Stand-in for the Unity engine's UnityPlayer, which is not part of this project: a plain view
 * for the activity's content, the current activity, and UnitySendMessage, which prints each
 * message on one line and keeps them in order in place of the engine's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;
	/** Each message as "object method argument", tab-separated, oldest first. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public UnityPlayer(Activity activity) {
		// Unlike Unity's player, this constructor loads and starts no engine; it only keeps the
		// activity.
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String obj, String method, String arg) {
		String message = obj + "\t" + method + "\t" + arg;
		System.out.println("Unity gets: " + message);
		messages.add(message);
	}
}
