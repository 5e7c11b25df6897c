/*
 * Tests ComponentControlReceiver, which switches the GOScreenLockInstallDialog component on or off
 * in response to package broadcasts, and then tests the dialog itself. receive() disables the
 * component before every broadcast, so each returned state comes from that one broadcast alone.
 * installGoLocker installs ComponentHelper.GO_LOCKER_PACKAGE and gives it a launcher entry, which
 * changes what both the receiver and the dialog do.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentControlReceiverTest {
	Application app = RuntimeEnvironment.getApplication();
	ComponentName installDialog = new ComponentName(app, GOScreenLockInstallDialog.class);

	/**
	 * Adds the launcher resolve info as well as the package, so an ACTION_MAIN/CATEGORY_LAUNCHER
	 * intent for the package resolves to an activity named "Main".
	 */
	void installGoLocker() {
		PackageInfo info = new PackageInfo();
		info.packageName = ComponentHelper.GO_LOCKER_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = new ActivityInfo();
		resolveInfo.activityInfo.packageName = ComponentHelper.GO_LOCKER_PACKAGE;
		resolveInfo.activityInfo.name = "Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ComponentHelper.GO_LOCKER_PACKAGE), resolveInfo);
	}

	int receive(String action, String data) {
		// Resets the component to disabled first; otherwise an enabled state left by an earlier
		// call would hide a broadcast that changed nothing.
		app.getPackageManager().setComponentEnabledSetting(installDialog,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		Intent intent = new Intent(action);
		if (data != null) {
			intent.setData(Uri.parse(data));
		}
		new ComponentControlReceiver().onReceive(app, intent);
		return app.getPackageManager().getComponentEnabledSetting(installDialog);
	}

	// Job 15
	@Test
	public void packageEventsEnableTheInstallDialog() {
		int enabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		int disabled = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
		// Removing the watched package enables the dialog; adding it while the launcher package is
		// not installed leaves the dialog disabled.
		assertEquals(enabled, receive(Intent.ACTION_PACKAGE_REMOVED, "package:com.evrotia.goscreenlock"));
		assertEquals(disabled, receive(Intent.ACTION_PACKAGE_ADDED, "package:com.evrotia.goscreenlock"));
		installGoLocker();
		assertEquals(enabled, receive(Intent.ACTION_PACKAGE_ADDED, "package:com.evrotia.goscreenlock"));
		// After installation, a replace with "package:a", nine characters long, enables it;
		// removing an unrelated package does not.
		assertEquals(enabled, receive(Intent.ACTION_PACKAGE_REPLACED, "package:a"));
		assertEquals(disabled, receive(Intent.ACTION_PACKAGE_REMOVED, "package:com.other"));
		// data of eight characters or less is ignored
		assertEquals(disabled, receive(Intent.ACTION_PACKAGE_ADDED, "package:"));
		// Null data and an unrelated action both leave the dialog disabled.
		assertEquals(disabled, receive(Intent.ACTION_PACKAGE_REPLACED, null));
		assertEquals(disabled, receive("com.evrotia.goscreenlock.action.hide_theme_icon", null));
	}

	// Job 16
	@Test
	public void installDialogInstallsGoLockerWhenMissingElseOpensIt() {
		GOScreenLockInstallDialog dialog = Robolectric.setupActivity(GOScreenLockInstallDialog.class);
		// Without the launcher package the dialog shows the missing message, and its button opens
		// the market page.
		assertEquals(app.getString(R.string.install_missing_message),
				((TextView) dialog.findViewById(R.id.install_message)).getText().toString());
		dialog.findViewById(R.id.install_button).performClick();
		assertEquals("market://details?id=com.evrotia.goscreenlock",
				shadowOf(dialog).getNextStartedActivity().getDataString());

		installGoLocker();
		dialog = Robolectric.setupActivity(GOScreenLockInstallDialog.class);
		Button button = (Button) dialog.findViewById(R.id.install_button);
		// Once the package is installed, the button shows the apply text and launches the
		// package's main activity.
		assertEquals(app.getString(R.string.install_apply), button.getText().toString());
		button.performClick();
		assertEquals(ComponentHelper.GO_LOCKER_PACKAGE, shadowOf(dialog).getNextStartedActivity().getComponent()
				.getPackageName());
		// ForSearch must stay open after setup.
		assertFalse(Robolectric.setupActivity(ForSearch.class).isFinishing());
	}
}
