/*
 * Shared per-axis (x, y, z) scale factors; a value below 1 shrinks an axis, above 1 grows it, and
 * fallScale's negative y also flips that axis.
 */
package com.evdatix.jumpball.assets;

import com.badlogic.gdx.math.Vector3;

public class Scales {
	
	public static final Vector3 squashScale = new Vector3(1.2f, 0.5f, 1.2f);
	public static final Vector3 stretchScale = new Vector3(0.8f, 1.15f, 0.8f);
	public static final Vector3 bounceScale = new Vector3(1.1f, 0.9f, 1.1f);
	public static final Vector3 jumpScale = new Vector3(0.7f, 2.0f, 1.0f);
	public static final Vector3 fallScale = new Vector3(4.0f, -7.0f, 4.0f);
	public static final Vector3 landScale = new Vector3(2.0f, 3.0f, 2.0f);
}
