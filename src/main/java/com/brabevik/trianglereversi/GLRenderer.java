/*
 * Implements the GL surface callbacks. On creation it builds the sprite batch, font, textures,
 * Control and the screens. Each frame it clears to white, sets a 16-unit-wide view centred on the
 * origin and lets MenuScreen draw, while touches arrive through onUpdate. context_ is static so
 * that Functions can reach the app storage.
 */
package com.brabevik.trianglereversi;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GLRenderer implements GLSurfaceView.Renderer {

    public static Context context_;

    SpriteBatch2 sb_;
    TxText tx_text_;

    Board board;

    public GLRenderer(Context context)
    {
        context_ = context;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

        sb_ = new SpriteBatch2(gl);
        tx_text_ = new TxText(gl,context_.getAssets());
        tx_text_.load( "font.ttf", 0.5f, 0.0f, 0.0f);
        Coordinates.gl = gl;
        Images.load();
        // MenuScreen.init runs last, after the textures and Control exist, and restores the saved
        // screen.
        Control.init();
        board = new Board(5);
        MenuScreen.init();
    }

    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        gl.glLoadIdentity();
        // Applied after the identity reset, to the modelview matrix set in onSurfaceChanged, so
        // the projection does not build up across frames.
        GLU.gluOrtho2D(gl ,- Coordinates.screen_width/2, Coordinates.screen_width/2,
                -Coordinates.screen_height/2, Coordinates.screen_height/2);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        MenuScreen.drawFunction(sb_, tx_text_);

        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    public void onUpdate(PointF pos, int action) {

        try {
            // Called from the UI thread's touch handler; any exception is discarded.
            MenuScreen.updateFunction(pos, action);
        } catch (Exception e) {}
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        Coordinates.update(width, height);
        // The font is reloaded after Coordinates takes the new size.
        tx_text_.load("font.ttf", 0.5f, 0.0f, 0.0f);
    }
}
