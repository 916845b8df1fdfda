package com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.SurfaceHolder;

/**
 * Render loop thread. Each pass locks the holder's canvas, lets the puzzle surface draw into it
 * and posts it, until running is cleared.
 */
public class PuzzleThread extends Thread {

    /** Indicate pause. */
    public static final int STATE_PAUSE = 1;

    /** Indicate the game-active state. */
    public static final int STATE_RUNNING = 2;

    /** Handle to the surface manager object we interact with */
    private SurfaceHolder surfaceHolder;

    /**
     * Handle to the application context.
     */
    private Context puzzleContext;

    /** The state of the game. */
    private int gameState;

    /**
     * Current height of the surface/canvas.
     *
     * @see #setSurfaceSize
     */
    private int puzzleSurfaceHeight = 1;

    /**
     * Current width of the surface/canvas.
     *
     */
    private int puzzleSurfaceWidth = 1;

    /**
     * run() checks this once per frame, so setRunning(false) ends the thread after the frame in
     * progress.
     */
    private volatile boolean running = false;

    private PuzzleCompactSurface surface;

    /**
     * Constructs the drawing thread.
     *
     * @param surfaceHolder the surface holder object for accessing/modifying
     *            the canvas's pixels
     * @param context the context
     * @param puzzleSurface the surface that draws the puzzle
     */
    public PuzzleThread(SurfaceHolder surfaceHolder, Context context,
                        PuzzleCompactSurface puzzleSurface) {

        // get handles to some important objects
        this.surfaceHolder = surfaceHolder;
        this.surface = puzzleSurface;
        this.puzzleContext = context;

    }

    public void setRunning(boolean run) {
        this.running = run;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the game.
     */
    public void startPuzzle() {
        // surfaceHolder is the shared lock. Drawing and these calls synchronize on it, so they
        // never run in the middle of surface.onDraw.
        synchronized (surfaceHolder) {
            setState(STATE_RUNNING);
        }
    }

    /**
     * Pauses the game if it is running.
     */
    public void pause() {
        synchronized (surfaceHolder) {
            if (gameState == STATE_RUNNING) setState(STATE_PAUSE);
        }
    }

    /**
     * Restores game state from the indicated Bundle. Typically called when the
     * Activity is being restored after having been previously destroyed.
     *
     * @param savedState Bundle containing the game state
     */
    public synchronized void restoreState(Bundle savedState) {
        synchronized (surfaceHolder) {
            setState(STATE_PAUSE);
        }
    }

    /**
     * Requests a game state change; the state is currently not stored.
     *
     * @param state one of the STATE_* constants
     */
    public void setState(int state) {
        synchronized (surfaceHolder) {
        }
    }

    /**
     * Dump game state to the provided Bundle. Typically called when the
     * Activity is being suspended.
     *
     * @return Bundle with this view's state
     */
    public Bundle saveState(Bundle map) {
        synchronized (surfaceHolder) {
        }
        return map;
    }

    /* Callback invoked when the surface dimensions change. */
    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (surfaceHolder) {
            // Both dimensions change under the drawing lock, so a frame never sees a width from
            // one call and a height from another.
            puzzleSurfaceWidth = width;
            puzzleSurfaceHeight = height;
        }
    }

    /**
     * Resumes from a pause.
     */
    public void unpause() {
        setState(STATE_RUNNING);
    }

    @Override
    public void run() {
        Canvas c;
        // There is no delay between passes, so frames are drawn back to back while running is
        // true.
        while (running) {
            c = null;
            try {
                // lockCanvas may return null when the surface is not available. onDraw then still
                // gets null, and nothing is posted.
                c = surfaceHolder.lockCanvas(null);
                // Holding the holder lock while drawing keeps setSurfaceSize and state calls out
                // of a frame.
                synchronized (surfaceHolder) {
                    surface.onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    // Every canvas from lockCanvas must be posted to release the surface, even
                    // when onDraw throws.
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
