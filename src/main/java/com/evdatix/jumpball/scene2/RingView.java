package com.evdatix.jumpball.scene2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.evdatix.jumpball.assets.Assets;
import com.evdatix.jumpball.render.binding.Binder;
import com.evdatix.jumpball.scene2.node.PieceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * baseAngles and targetAngles run parallel to blots, one entry per blot added in
 * addBlot.
 */
public class RingView extends SceneNode<PieceNode> implements PieceNode {

	ModelInstance ringRoot;
	
	Array<ModelInstance> blots;

	List<Float> baseAngles;
	List<Float> targetAngles;
	BlendingAttribute blend;

	
	public RingView(Binder<PieceNode> binder) {
		super(binder);
	}

	// yaw of the instance rotation, in degrees
	private float angleOf(ModelInstance instance) {
		// Near the poles (|test| > 0.499) yaw is undefined, so 0 is used.
		float angle = 0;
		
		 Quaternion q = new Quaternion();
		 instance.transform.getRotation(q);
		
	        float test = q.z * q.w + q.y * q.x;
	        if (test > 0.499f || test < -0.499f) { // singularity at the poles
	        	angle = 0;
	        }
	        else {
	        	angle = MathUtils.atan2((q.z * q.x + q.w * q.y) * 2f, 1f - (q.x * q.x + q.y * q.y) * 2f);
	        }

	        angle *= MathUtils.radiansToDegrees;
	        return angle;
	        
	}
	
	
	@Override
	public void rotate(Vector3 axis, float degrees) {

		ringRoot.transform.rotate(axis, degrees);
		
		// With no blots added, only the root is updated.
		if (blots.size != 0) {
			
			Vector3 center = new Vector3();
			ringRoot.transform.getTranslation(center);

			Vector3 axisY = new Vector3(0,1,0);
			axisY.rot(ringRoot.transform);
			Vector3 axisZ = new Vector3(0,0,1);
			axisZ.rot(ringRoot.transform);
			
			int n = 0;
			Quaternion rotation = new Quaternion();
			ringRoot.transform.getRotation(rotation);
			
			
			for(Iterator<ModelInstance> it = blots.iterator(); it.hasNext();) {
				ModelInstance blot = it.next();
				
				// Ring Position
				Vector3 shift = new Vector3(axisZ);
				// Each blot sits 0.75 along the ring's rotated z axis, turned by its base angle.
				shift.scl(3.0f / 4.0f);
				float angle = -baseAngles.get(n);
				shift.rotate(axisY, angle);
				
				Vector3 lift = new Vector3(axisY);
				// The lift grows by 0.0001 per index, so overlapping blots don't share a depth:
				// blot 0 sits at 0.01, blot 3 at 0.0103.
				lift.scl(0.01f + n * 0.0001f );
				
				Vector3 ringPos = new Vector3(center);
				
				ringPos.add(shift);
				ringPos.add(lift);
				
				
				blot.transform.setToTranslation(ringPos);
				
				
				// Axis movement
				blot.transform.rotate(rotation);
				// Turns by target minus base, both in degrees from angleOf: base 30 and target 90
				// give 60.
				blot.transform.rotate(Vector3.Y, targetAngles.get(n) - baseAngles.get(n));

				n += 1;
			}
		}
		
	}

	@Override
	public void setTint(Color diffuse, Texture texture) {
		ringRoot.userData = diffuse;
		ringRoot.materials.get(0).set(ColorAttribute.createDiffuse(diffuse));
		
        // A null texture keeps any texture already set.
        if (texture != null) {
  	      TextureAttribute ta = new TextureAttribute(TextureAttribute.Diffuse, texture);
  	      ringRoot.materials.get(0).set(ta);
        }
	}

	@Override
	public void loadModel(String resource) {
		Model model = Assets.instance.getPieceModel(resource);
		ModelInstance ringRoot = new ModelInstance(model);
		// The Boolean in userData holds only until setTint replaces it with the color.
		if (resource.contains("b"))
			ringRoot.userData = new Boolean(true);
		else
			ringRoot.userData = new Boolean(false);
			
		this.ringRoot = ringRoot;
		
		// Blot lists are reset here, so addBlot must follow loadModel.
		blots = new Array<ModelInstance>();
		baseAngles = new ArrayList<Float>();
		targetAngles = new ArrayList<Float>();
		
        blend = new BlendingAttribute(
        		GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0f);
        
		// Blots share this one attribute instance, so changing blend.opacity fades the root and
		// all blots together.
		ringRoot.materials.get(0).set(blend);
        
        FloatAttribute fa = new FloatAttribute(FloatAttribute.AlphaTest, 0.01f);
        ringRoot.materials.get(0).set(fa);

	}

	@Override
	public void addBlot(ModelInstance blot) {
		blot.materials.get(0).set(blend);
		
		blots.add(blot);
		// The root's yaw is captured at add time; later root rotation leaves it unchanged.
		baseAngles.add(angleOf(ringRoot));
		targetAngles.add(angleOf(blot));
	}

}
