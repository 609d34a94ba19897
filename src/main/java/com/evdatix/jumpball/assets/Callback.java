/*
 * Declares a marker interface with no methods for implementers to provide.
 */
package com.evdatix.jumpball.assets;

public interface Callback {
}
