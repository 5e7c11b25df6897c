/*
 * An activity that decides once in onCreate whether the locker package is installed and sets its
 * message and button label from that. A button press then opens that package's launch intent, or a
 * market details page for the package when it is missing, and finishes the activity in both cases.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * Leads to GO Locker: installs it from the market when it is missing, else opens it to apply the
 * theme.
 */
public class GOScreenLockInstallDialog extends Activity {
	/**
	 * Set only in onCreate, so an install made while this screen is open is not seen by
	 * goToLocker.
	 */
	boolean installed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.install_dialog_layout);
		installed = ComponentHelper.isGoLockerInstalled(this);
		((TextView) findViewById(R.id.install_message)).setText(installed ? R.string.install_apply_message
				: R.string.install_missing_message);
		Button button = (Button) findViewById(R.id.install_button);
		button.setText(installed ? R.string.install_apply : R.string.install_install);
		button.setOnClickListener(new InstallClickListener(this));
	}

	final void goToLocker() {
		Intent intent = installed ? getPackageManager().getLaunchIntentForPackage(ComponentHelper.GO_LOCKER_PACKAGE)
				: new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ComponentHelper.GO_LOCKER_PACKAGE));
		// getLaunchIntentForPackage returns null for a package with no launcher activity; the
		// activity still finishes.
		if (intent != null) {
			startActivity(intent);
		}
		finish();
	}
}
