/*
 * Connects a view object to the scene node it drives.
 */
package com.evdatix.jumpball.render.binding;

public interface Binder<T> {
    void bind(T original);
}
