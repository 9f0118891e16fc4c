/*
 * Reads and writes login-related values in the private preferences file named by
 * Const.SHARED_NAME. These are the remember-password flag, the remembered name and password, and
 * the logged-in id and name. Each setter opens the file from the given context and commits one key
 * before returning. Each getter returns false or null for a key that was never written. The
 * singleton itself holds no data, so every method depends only on the context it receives.
 */
package com.fennevia.xiexuzhixiang.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferenceTools {
	// singleton
	private static SharedPreferenceTools instance = null;

	private SharedPreferenceTools() {
	}

	/**
	 * The null check is repeated inside the synchronized init, so two first callers still end up
	 * sharing one instance.
	 */
	public static SharedPreferenceTools getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private synchronized static void init() {
		if (instance == null) {
			instance = new SharedPreferenceTools();
		}
	}

	/**
	 * Clears only the static reference: the next getInstance call creates a new object, and stored
	 * values stay in the file.
	 */
	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	// save whether to remember the password
	public void setIsRememberPassword(boolean isSave, Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(Const.SHARED_KEY_ISREMEMBERPASSWORD, isSave);
		// commit writes synchronously and returns whether it succeeded; that result is ignored in
		// every setter here.
		edit.commit();
	}

	public boolean isRememberPassword(Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		boolean isSave = sp.getBoolean(Const.SHARED_KEY_ISREMEMBERPASSWORD,
				false);
		return isSave;
	}

	// save the name
	public void setRememberName(String name, Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(Const.SHARED_KEY_REMEMBERNAME, name);
		edit.commit();
	}

	public String getRememberName(Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		String nameString = sp.getString(Const.SHARED_KEY_REMEMBERNAME, null);
		return nameString;
	}

	// save the password
	public void setRememberPassword(String pass, Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(Const.SHARED_KEY_REMEMBERPASSWORD, pass);
		edit.commit();
	}

	public String getRememberPassword(Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		String passwordString = sp.getString(Const.SHARED_KEY_REMEMBERPASSWORD,
				null);
		return passwordString;
	}

	// 用户ID
	public void setLoginUID(String uid, Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// "uid" and "uname" are literal keys rather than Const entries, so anything reading them
		// must use the same strings.
		edit.putString("uid", uid);
		edit.commit();
	}

	public String getLoginUID(Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		return uid;
	}

	// 用户名称
	public void setLoginUName(String uname, Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("uname", uname);
		edit.commit();
	}

	public String getLoginUName(Context ctxt) {
		SharedPreferences sp = ctxt.getSharedPreferences(Const.SHARED_NAME,
				Context.MODE_PRIVATE);
		String uname = sp.getString("uname", null);
		return uname;
	}
}
