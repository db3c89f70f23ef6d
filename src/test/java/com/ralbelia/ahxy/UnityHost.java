/*
 * Replays a script of Unity-side calls against the started activity, printing each call and any
 * returned value, so that a run reads as a log.
 */
package com.ralbelia.ahxy;

import com.ralbelia.plugin.TSBasePlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: Android (here Robolectric) starts MainActivity, then this plays Unity's part. It reads
 * the file named by the system property "calls", one call a line: a method name, then its string
 * arguments, tab-separated. Each goes to the public method of that name and argument count on the
 * activity, else on TSBasePlugin.instance(). Run: mvn -q test -Dtest=UnityHost -Dcalls=FILE
 */
public class UnityHost extends StartedActivity {
	@Test
	public void run() throws Exception {
		// Falls back to examples/unity-calls.txt, relative to the working directory, when the
		// property is unset.
		String calls = System.getProperty("calls", "examples/unity-calls.txt");
		for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty())
				continue;
			// Limit -1 keeps trailing empty fields, so a line ending in a tab still passes an
			// empty string; a name alone gives zero arguments.
			String[] parts = line.split("\t", -1);
			Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
			// The activity is searched first, so a method that both have is called on the
			// activity.
			Object target = activity;
			Method method = find(target, parts[0], args.length);
			if (method == null) {
				target = TSBasePlugin.instance();
				method = find(target, parts[0], args.length);
			}
			if (method == null)
				throw new NoSuchMethodException(parts[0] + " with " + args.length + " string arguments");
			System.out.println("Unity calls: " + String.join(" ", parts));
			Object value = method.invoke(target, args);
			// Idled after each call so that work posted to the main thread runs before the next
			// line.
			ShadowLooper.idleMainLooper();
			if (method.getReturnType() != void.class)
				System.out.println(parts[0] + " returns: " + value);
		}
	}

	private static Method find(Object target, String name, int count) {
		// getMethods lists only public methods, inherited ones included; overloads are told apart
		// by argument count alone, every parameter must be String, and the first match wins.
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == count
					&& Arrays.stream(method.getParameterTypes()).allMatch(type -> type == String.class))
				return method;
		}
		return null;
	}
}
