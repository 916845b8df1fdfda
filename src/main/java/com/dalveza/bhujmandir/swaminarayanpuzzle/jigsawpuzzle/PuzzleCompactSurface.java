/*
 * Registers for its holder's callbacks and ties its PuzzleThread to the surface's life:
 * surfaceCreated starts the thread, surfaceChanged passes on the new size, and surfaceDestroyed
 * stops it and waits for it to end. onDraw fills a dark gray background under the JigsawPuzzle
 * given through setPuzzle, and touches are ignored until a puzzle is set.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the jigsaw is played on. Its PuzzleThread draws the puzzle while the surface exists;
 * touches go to the puzzle under the same lock that drawing holds.
 */
public class PuzzleCompactSurface extends SurfaceView implements SurfaceHolder.Callback {

	private final Context context;
	private PuzzleThread thread;
	private JigsawPuzzle puzzle;

	public PuzzleCompactSurface(Context context, Bundle config) {
		super(context);
		this.context = context;
		getHolder().addCallback(this);
		thread = new PuzzleThread(getHolder(), context, this);
		setFocusable(true);
	}

	public PuzzleThread getThread() {
		return thread;
	}

	public void setPuzzle(JigsawPuzzle puzzle) {
		this.puzzle = puzzle;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.DKGRAY);
		if (puzzle != null) {
			puzzle.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (getHolder()) {
			return puzzle != null && puzzle.onTouchEvent(event);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so when the surface is created again a fresh thread
		// replaces the used one.
		if (thread.getState() != Thread.State.NEW) {
			thread = new PuzzleThread(holder, context, this);
		}
		thread.setRunning(true);
		thread.start();
		thread.startPuzzle();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		thread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setRunning(false);
		boolean retry = true;
		// join blocks until the thread ends; an interrupt only retries, so this returns only after
		// the thread has ended.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again until the thread has ended
			}
		}
	}
}
