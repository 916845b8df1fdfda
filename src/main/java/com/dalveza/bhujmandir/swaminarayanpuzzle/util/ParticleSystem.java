/*
 * Emits one burst of particles from the centre of a view. The setter methods queue initializers,
 * which set each particle's starting values once as it is created, and modifiers, which run on
 * every animation frame. oneShot creates up to maxParticles particles at the emitter's centre and
 * lays a full-size view over the activity's content. It then drives a linear animator from 0 to
 * timeToLive milliseconds that ages every particle and redraws, and it removes the view at the
 * end. Setters must be called before oneShot, because initializers run only while particles are
 * created.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dalveza.bhujmandir.swaminarayanpuzzle.listners.ParticleListner;
import com.dalveza.bhujmandir.swaminarayanpuzzle.listners.ParticleModifier;

import java.util.ArrayList;
import java.util.Random;

/**
 * A one-shot burst of particles from the centre of a view, drawn in a view laid over the
 * activity's content for the particles' time to live, then removed.
 */
public class ParticleSystem {

	private final Activity activity;
	private final int maxParticles;
	private final Bitmap image;
	private final long timeToLive;
	private final Random random = new Random();
	/**
	 * Run in the order they were added; calling the same setter twice adds a second initializer
	 * whose value overwrites the first one's.
	 */
	private final ArrayList<ParticleListner> initializers = new ArrayList<ParticleListner>();
	/**
	 * Run in order for every particle on every frame, after its age has been moved forward.
	 */
	private final ArrayList<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();

	public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
		this.activity = activity;
		this.maxParticles = maxParticles;
		// One decoded bitmap is shared by every particle this system emits.
		this.image = BitmapFactory.decodeResource(activity.getResources(), drawableId);
		this.timeToLive = timeToLive;
	}

	/**
	 * Uniform in [min, max): with min 0.5, max 1.5 and nextFloat 0.25 it gives 0.5 + 0.25 * 1.0 =
	 * 0.75.
	 */
	private static float between(Random random, float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public void setScaleRange(final float minScale, final float maxScale) {
		initializers.add(new ParticleListner() {
			@Override
			public void initParticle(Particle particle, Random random) {
				particle.scale = between(random, minScale, maxScale);
			}
		});
	}

	/** Speed in pixels per millisecond, in a random direction. */
	public void setSpeedRange(final float minSpeed, final float maxSpeed) {
		initializers.add(new ParticleListner() {
			@Override
			public void initParticle(Particle particle, Random random) {
				float speed = between(random, minSpeed, maxSpeed);
				// The angle is uniform over a full turn and the speed is split into components of
				// that magnitude: speed 0.2 at angle π/2 gives speedX ≈ 0 and speedY 0.2, which
				// points down the screen.
				double angle = random.nextDouble() * 2 * Math.PI;
				particle.speedX = (float) (speed * Math.cos(angle));
				particle.speedY = (float) (speed * Math.sin(angle));
			}
		});
	}

	/** Degrees per second. */
	public void setRotationSpeedRange(final float minSpeed, final float maxSpeed) {
		initializers.add(new ParticleListner() {
			@Override
			public void initParticle(Particle particle, Random random) {
				// Particle.draw multiplies this by age / 1000, which makes the unit degrees per
				// second.
				particle.rotationSpeed = between(random, minSpeed, maxSpeed);
			}
		});
	}

	public void setInitialRotationRange(final int minAngle, final int maxAngle) {
		initializers.add(new ParticleListner() {
			@Override
			public void initParticle(Particle particle, Random random) {
				// The int bounds widen to float, so the angle can fall between whole degrees.
				particle.initialRotation = between(random, minAngle, maxAngle);
			}
		});
	}

	/** Fades each particle out over the last millis of its life. */
	public void setFadeOut(final long millis, final Interpolator interpolator) {
		modifiers.add(new ParticleModifier() {
			@Override
			public void apply(Particle particle, long deltaMillis) {
				// Milliseconds of life left. The particle stays fully opaque until less than
				// millis remain, then the interpolator maps left / millis to opacity. With
				// timeToLive 1000, millis 400 and age 800, left is 200 and the fraction is 0.5, so
				// a linear interpolator gives alpha 127. Math.max clamps a negative left to 0.
				long left = timeToLive - particle.age;
				float visible = left >= millis ? 1f : interpolator.getInterpolation(Math.max(0f, left / (float) millis));
				particle.alpha = (int) (255 * visible);
			}
		});
	}

	public void oneShot(View emitter, int numParticles) {
		int[] emitterLocation = new int[2];
		// Both locations are window coordinates. Subtracting the content root's location gives the
		// emitter's centre inside the overlay, which fills that root.
		emitter.getLocationInWindow(emitterLocation);
		final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		int[] parentLocation = new int[2];
		parent.getLocationInWindow(parentLocation);
		float x = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
		float y = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;

		final ArrayList<Particle> particles = new ArrayList<Particle>();
		// The burst is capped at maxParticles. When numParticles is zero or less, no particles are
		// made, but the overlay is still added and removed after timeToLive.
		for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
			Particle particle = new Particle(image);
			for (ParticleListner initializer : initializers) {
				initializer.initParticle(particle, random);
			}
			// Runs after the initializers and sets only position and age, so the random values
			// stay. It shifts by half the image so that the image's centre sits on the emitter's
			// centre.
			particle.start(x, y);
			particles.add(particle);
		}
		final ParticleField field = new ParticleField(activity, particles);
		parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The animated value runs linearly over the same span as the duration, so it equals the
		// elapsed milliseconds.
		ValueAnimator animator = ValueAnimator.ofInt(0, (int) timeToLive).setDuration(timeToLive);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofInt yields Integer values. Each particle's age becomes this value, and update
				// hands the modifiers the difference from the previous age.
				long millis = (Integer) animation.getAnimatedValue();
				for (Particle particle : particles) {
					particle.update(millis, modifiers);
				}
				// Schedules ParticleField.onDraw, which draws every particle at its new age.
				field.invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Without this, the overlay would stay over the content after the burst.
				parent.removeView(field);
			}
		});
		animator.start();
	}

	/** The view the particles are drawn in. */
	private static class ParticleField extends View {
		/**
		 * The same list the animator updates, so each redraw sees the latest ages.
		 */
		private final ArrayList<Particle> particles;

		ParticleField(Context context, ArrayList<Particle> particles) {
			super(context);
			this.particles = particles;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			for (Particle particle : particles) {
				particle.draw(canvas);
			}
		}
	}
}
