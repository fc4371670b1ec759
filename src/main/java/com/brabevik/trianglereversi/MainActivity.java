/*
 * Fullscreen activity that builds the GL surface and renderer and records both in Coordinates. It
 * either shows the GL view directly or plays the intro first. It converts touches to world
 * coordinates for the renderer and forwards back, pause and resume to MenuScreen.
 */
package com.brabevik.trianglereversi;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity implements View.OnTouchListener {

    GLSurfaceView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sv = new GLSurfaceView(this);
        sv.setOnTouchListener(this);
        // Keeps the GL context, and so the textures, over a pause where the device allows it.
        sv.setPreserveEGLContextOnPause(true);
        // Constructing the renderer sets GLRenderer.context_, which Functions.getString below
        // needs.
        Coordinates.renderer = new GLRenderer(this);
        sv.setRenderer(Coordinates.renderer);

        Coordinates.activity = this;

        String st = Functions.getString("current_screen");
        // A saved screen other than 0 skips the intro; when nothing is saved or screen 0 is saved,
        // the intro plays.
        if (!st.equals("") && !st.startsWith("0"))
            setContentView(sv);

        //SPLASH SCREEN ONLY
        else {
            IntroVideo iv = new IntroVideo(this, sv);
            setContentView(iv.view_);
        }
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Moves the origin to the centre and flips y, since pixel y grows downward: at 1280×720 a
        // touch at (640, 360) becomes (0, 0).
        float x = Coordinates.pixelToScreen(event.getX()) - Coordinates.screen_width / 2;
        float y = -(Coordinates.pixelToScreen(event.getY())) + Coordinates.screen_height / 2;

        PointF pos = new PointF(x, y);
        int action = event.getAction();

        Coordinates.renderer.onUpdate(pos, action);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        try {
            MenuScreen.backFunction();
        } catch (Exception ex) {}
    }

    @Override
    public void onResume(){
        super.onResume();
        // Screen state is saved on pause and restored on resume; the GL thread pauses with the
        // activity.
        MenuScreen.restoreFunction();
        sv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved before the GL thread is paused.
        MenuScreen.saveFunction();
        sv.onPause();
    }
}
