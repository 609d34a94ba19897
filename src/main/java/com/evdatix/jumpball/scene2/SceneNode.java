package com.evdatix.jumpball.scene2;

import com.evdatix.jumpball.render.binding.Binder;

public abstract class SceneNode<T> {
	// registers this node with the binder
	public SceneNode (Binder<T> binder) {
		// Runs before the subclass constructor body, so bind receives a node whose fields are
		// still unset.
		binder.bind ( (T)this );
	}
}
