package com.dalveza.bhujmandir.swaminarayanpuzzle.listners;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.Particle;

/**
 * Applied repeatedly to a particle, with the elapsed time so changes can scale with it.
 */
public interface ParticleModifier {
		/**
		 * Apply the modifier to the particle
		 * @param particle the particle to modify
		 * @param deltaMillis time elapsed since last Modifier application
		 */
		public void apply(Particle particle, long deltaMillis);
}
