// Stand-in for AndEngine's AndEngine class: this stand-in runs on any device.
package org.andengine;

public final class AndEngine {
	public static boolean isDeviceSupported() {
		return true;
	}
}
