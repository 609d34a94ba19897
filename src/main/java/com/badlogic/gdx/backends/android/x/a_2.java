package com.badlogic.gdx.backends.android.x;

/**
 * Adds no members of its own beyond what e declares.
 */
public class a_2 implements e {
}
