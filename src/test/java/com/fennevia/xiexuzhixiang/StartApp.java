/*
 * Launches the app the way a device would, by asking the package manager for the launcher intent
 * and building that activity. It then lets queued and background work settle and prints the
 * visible view tree with ids, texts and hints, followed by the latest toast.
 */
package com.fennevia.xiexuzhixiang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not a test: surefire runs it only by name): starts the server
 * stand-ins, then TheApplication and the manifest's launcher activity, and prints what the first
 * screen shows.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// The first idle runs queued main-looper work, the sleep gives background requests time to
		// answer, and the second idle delivers their results.
		waitFor(() -> true);
		Thread.sleep(1000);
		waitFor(() -> true);
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("Screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView(), "  ");
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void print(View view, String indent) {
		// An invisible view is left out together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids in the app's own package range (top byte 0x7f) are named; framework and
		// generated ids print as empty.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " text=\""
					+ tv.getText() + "\" hint=\"" + (tv.getHint() == null ? "" : tv.getHint()) + "\"");
		} else if (!id.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are indented only below a view that printed an id, so unnamed layout
				// wrappers add no depth.
				print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
			}
		}
	}
}
