/*
 * Wraps two generators behind synchronized methods so threads can share one instance: one seeded
 * from the current time, one unseeded.
 */
package com.evdatix.jumpball.assets;

import java.util.Random;

public class RandomSource  {

	private Random seeded;
	private Random unseeded;

	public RandomSource() {
		long s = System.currentTimeMillis();
		seeded = new Random(s);
		unseeded = new Random();
	}

	
	synchronized public float nextFloat() {
		return unseeded.nextFloat();
	}	

    /**
     * Adds one to make the bound inclusive: 5 yields 0 to 5.
     */
    synchronized public int nextIntInclusive (int inclusiveUpper) {
        return seeded.nextInt(inclusiveUpper + 1);
    }


    synchronized public int nextInt (int upper) {
    	if (upper == 0) return 0;
    	
        return seeded.nextInt(upper);
    }


    synchronized public int nextIntInclusiveUnseeded(int inclusiveUpper) {
        return unseeded.nextInt(inclusiveUpper + 1);
    }

}
