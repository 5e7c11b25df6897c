package com.getjar.sdk;

import android.accounts.AccountManager;

import com.getjar.sdk.listener.EnsureUserAuthListener;

/**
 * Stand-in for GetJar's sign-in: the user is signed in with the device's Google account; without
 * one the sign-in fails.
 */
public class UserAuth {
	final GetJarContext getJarContext;

	public UserAuth(GetJarContext getJarContext) {
		this.getJarContext = getJarContext;
	}

	public void ensureUserAsync(String title, EnsureUserAuthListener listener) {
		AccountManager manager = AccountManager.get(getJarContext.context);
		listener.userAuthCompleted(manager.getAccountsByType("com.google").length > 0);
	}
}
