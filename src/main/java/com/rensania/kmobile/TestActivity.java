/*
 * Android activity whose work is done by a managed peer object. The static block registers the
 * class and its one native method with the mono.android runtime, and the constructor activates the
 * peer. onCreate then hands the bundle straight to native code. The reference list keeps objects
 * alive on the peer's behalf until it is cleared.
 */
package com.rensania.kmobile;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class TestActivity extends Activity implements IGCUserPeer {
	public static final String __md_methods;
	// References kept alive on behalf of the managed peer
	private ArrayList refList;

	static {
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("KMobile.Droid.TestActivity, K-Mobile.Droid", TestActivity.class, __md_methods);
	}

	public TestActivity() {
		// Activation runs only when the instance is exactly this class; subclass instances skip it
		// here.
		if (getClass() == TestActivity.class) {
			TypeManager.Activate("KMobile.Droid.TestActivity, K-Mobile.Droid", "", this, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		n_onCreate(savedInstanceState);
	}

	@Override
	public void monodroidAddReference(Object obj) {
		// The list is created on the first add, so clearing before any add does nothing.
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native void n_onCreate(Bundle savedInstanceState);
}
