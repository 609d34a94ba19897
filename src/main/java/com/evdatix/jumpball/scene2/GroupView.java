/*
 * Manages a set of RingView objects, one per Tile, built by createRings, which must run before any
 * other method because each iterates rings. placeRings adds every ring root to the scene at one
 * center with its own yaw. Later calls move, rotate or fade the rings together, and an optional
 * root instance follows the first position.
 */
package com.evdatix.jumpball.scene2;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.game.Tile;
import com.evdatix.jumpball.render.PieceRenderer;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene.model.registry.GameScreen;
import com.evdatix.jumpball.scene2.node.SectorNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupView extends SceneNode<SectorNode> implements SectorNode {

	List <RingView> rings;
	ModelInstance root;
	
	public GroupView(Binder<SectorNode> binder) {
		super(binder);
		
	}

	
	@Override
	public void setPositions(Vector3... centers) {
		int n = 0;
		for (RingView item : rings) {
			Vector3 center = centers[n];
			item.ringRoot.transform.setTranslation(center);
			// When fewer centers than rings are given, the last one is reused: three rings with
			// two centers use c0, c1, c1.
			if (centers.length > n + 1) n += 1;
		}
		if (root != null) {
			root.transform.setTranslation(centers[0]);
		}
	}


	@Override
	public void updateRings(float[] angles, Vector3... axes) {
		int n = 0;
		for (RingView item : rings) {
			
			// angles is read at the same index as axes, so it needs as many entries as the axes
			// actually used.
			item.rotate(axes[n], angles[n]);

			if (axes.length > n + 1) n += 1;
		}
	
	}
	
	@Override
	public void placeRings(Vector3 center, float... angles) {

		int n = 0;
		for (RingView item : rings) {
			float angle = angles[n];
			item.ringRoot.transform.setTranslation(center);
			// rotate multiplies the current rotation, so calling placeRings again adds to each
			// ring's angle.
			item.ringRoot.transform.rotate(Vector3.Y, angle);
			GameScreen.instances.add(item.ringRoot);
			n++;
		}
	}


	@Override
	public void setOpacity(float value)	{
		for (RingView item : rings) {
			item.blend.opacity = value;
			// Opacity is still stored; below 0.1 the root and its blots are also removed from
			// the scene.
			if (value < 0.1f) {
				GameScreen.instances.removeValue(item.ringRoot, true);

				for(Iterator<ModelInstance> it = item.blots.iterator(); it.hasNext();) {
					ModelInstance blot =  it.next();
					GameScreen.instances.removeValue(blot, true);
				}

			}
		}
	}


	@Override
	public void createRings(List<Tile> tiles) {
		rings = new ArrayList<RingView>();

		for (Tile piece : tiles) {
			RingView pieceNode = new RingView(new PieceRenderer(piece));
			rings.add(pieceNode);
		}
		
	}


	public void setRoot(ModelInstance root) {
		this.root = root;
	}

}
