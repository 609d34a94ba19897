/*
 * Draws the ball as a body and a tail in GameScreen.instances and applies scaling, placement,
 * rotation and colors to them. The SceneNode constructor registers the view with its binder. scale
 * and rotate touch only the body and stretch only the tail, while placeAt and setColors set both
 * and release removes both from the scene.
 */
package com.evdatix.jumpball.scene2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.math.Vector3;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.assets.Scales;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene.model.registry.GameScreen;
import com.evdatix.jumpball.scene2.node.BallNode;

/**
 * Body plus a tail held in ballTail; both are created and added to GameScreen.instances by
 * loadModel.
 */
public class BallView extends SceneNode<BallNode> implements BallNode {

	ModelInstance ballBody;
	ModelInstance ballTail;
	
	public BallView(Binder<BallNode> binder) {
		super(binder);
	}

	/**
	 * Must run before scale, stretch, placeAt, rotate or release, which use both instances
	 * without null checks. A second call adds another pair without removing the first.
	 */
	@Override
	public void loadModel(String resource) {
		// The body gets a light grey specular color and shininess 7 for highlights.
		Model model = Assets.instance.getShape(resource);
		ModelInstance ball = new ModelInstance(model);
		ball.materials.get(0).set(ColorAttribute.createSpecular(new Color(0.75f, 0.75f, 0.75f, 1.0f)));
		ball.materials.get(0).set(new FloatAttribute(FloatAttribute.Shininess, 7f));
		
		GameScreen.instances.add(ball);
		ballBody = ball;

		ModelInstance tail = new ModelInstance(Assets.instance.getTailModel());
		// The tail starts narrowed along x by jumpScale.x, 0.7.
		tail.transform.scale(Scales.jumpScale.x,1,1);
		
        // Alpha blending with alpha test 0.01 lets the tail be drawn translucent while nearly
        // transparent fragments are dropped.
        final BlendingAttribute ba = new BlendingAttribute(
        		GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        
        tail.materials.get(0).set(ba);
        FloatAttribute fa = new FloatAttribute(FloatAttribute.AlphaTest, 0.01f);
        tail.materials.get(0).set(fa);
        
        tail.materials.get(0).set(ColorAttribute.createSpecular(new Color(0.75f, 0.75f, 0.75f, 1.0f)));
        tail.materials.get(0).set(new FloatAttribute(FloatAttribute.Shininess, 7f));
        
		GameScreen.instances.add(tail);
		ballTail = tail;
	}

	@Override
	public void scale(Vector3 factor) {
		// transform.scale multiplies the existing transform, so calls compound: applying y 0.5
		// twice leaves 0.25.
		ballBody.transform.scale(factor.x, factor.y,  factor.z);
	}

	@Override
	public void stretch(Vector3 factor) {

		ballTail.transform.scale(factor.x, factor.y,  factor.z);
	}

	@Override
	public void setColors(Color bodyColor, Color tailColor) {
		// Does nothing unless both instances are loaded and both colors are given.
		if (ballBody != null && ballTail != null && bodyColor != null && tailColor != null) {
			// userData keeps the color on the instance itself.
			ballBody.userData = bodyColor;
			ballTail.userData = tailColor;

			ballBody.materials.get(0).set(ColorAttribute.createDiffuse (bodyColor));

			ballTail.materials.get(0).set(ColorAttribute.createDiffuse (tailColor));
		}
	}

	@Override
	public void placeAt(Vector3 center) {
		
		ballBody.transform.setTranslation(center);
		// setTranslation keeps rotation and scale; the tail sits 0.09 above the body, so a center
		// at y 1.0 puts it at 1.09.
		ballTail.transform.setTranslation(new Vector3(center.x,  center.y + 0.09f,  center.z));
	}

	public void release() {
		// Identity comparison removes exactly these instances; the fields keep their references.
		GameScreen.instances.removeValue(ballBody, true);
		GameScreen.instances.removeValue(ballTail, true);
	}

	/**
	 * Turns only the body; the tail keeps its rotation.
	 */
	@Override
	public void rotate(Vector3 axis, float degrees) {
		ballBody.transform.rotate(axis, degrees);
	}

}
