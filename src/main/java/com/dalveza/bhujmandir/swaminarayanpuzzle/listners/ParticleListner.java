package com.dalveza.bhujmandir.swaminarayanpuzzle.listners;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.Particle;

import java.util.Random;

/**
 * Implemented by an emitter so that each particle gets its starting properties from that emitter.
 */
public interface ParticleListner {
		/**
		 * Delegate method to initialize a particle depending on it's emitter
		 * @param particle the particle to init
		 * @param random a random generator to use for particle property variation
		 */
		public void initParticle(Particle particle, Random random);
}
