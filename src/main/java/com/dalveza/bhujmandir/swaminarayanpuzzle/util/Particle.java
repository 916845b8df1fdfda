package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalveza.bhujmandir.swaminarayanpuzzle.listners.ParticleModifier;

import java.util.List;

/**
 * One particle: an image that flies from where it was emitted at its speed, turning as it goes.
 */
public class Particle {

	public float scale = 1f;
	public int alpha = 255;
	public float initialRotation;
	public float rotationSpeed;
	public float speedX, speedY;
	public long age;

	private final Bitmap image;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint();
	private float startX, startY;

	public Particle(Bitmap image) {
		this.image = image;
	}

	public void start(float x, float y) {
		startX = x - image.getWidth() / 2f;
		startY = y - image.getHeight() / 2f;
		age = 0;
	}

	/** Moves the particle to the given age and lets each modifier change it. */
	public void update(long millis, List<ParticleModifier> modifiers) {
		long delta = millis - age;
		age = millis;
		for (ParticleModifier modifier : modifiers) {
			modifier.apply(this, delta);
		}
	}

	public void draw(Canvas canvas) {
		float half = image.getWidth() / 2f, halfHeight = image.getHeight() / 2f;
		matrix.reset();
		matrix.postRotate(initialRotation + rotationSpeed * age / 1000f, half, halfHeight);
		matrix.postScale(scale, scale, half, halfHeight);
		matrix.postTranslate(startX + speedX * age, startY + speedY * age);
		paint.setAlpha(alpha);
		canvas.drawBitmap(image, matrix, paint);
	}
}
