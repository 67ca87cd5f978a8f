/*
 * Loads the native vudroid library once per process; after the first call, the static flag makes
 * later calls return at once.
 */
package com.dalteza.android.vgujrati.core;

public class VuDroidLibraryLoader {
	private static boolean alreadyLoaded = false;

	public static void load() {
		if (alreadyLoaded)
			return;
		System.loadLibrary("vudroid");
		alreadyLoaded = true;
	}
}
