package com.brabevik.trianglereversi;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host: starts the game under Robolectric and plays the part of
 * GLSurfaceView (whose GL thread never gets a surface here) and of the media player. Run it with
 * mvn -q test -Dtest=Launch -Dsteps="X,Y back restart ...", see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static final int WIDTH = 1280, HEIGHT = 720;

    ActivityController<MainActivity> controller_;
    MainActivity activity_;
    /**
     * URI of the intro video when the last start showed it, until it is printed.
     */
    String intro_;

    /**
     * Starts MainActivity as Android would, completes the intro video if it shows, then creates
     * the surface at 1280x720 and runs frames.
     */
    void start() throws Exception {
        controller_ = Robolectric.buildActivity(MainActivity.class).setup();
        activity_ = controller_.get();
        ViewGroup content = activity_.findViewById(android.R.id.content);
        intro_ = null;
        if (content.getChildAt(0) instanceof VideoView) {
            VideoView video = (VideoView) content.getChildAt(0);
            intro_ = shadowOf(video).getVideoURIString();
            // The media player opens the URI through the content resolver.
            try (InputStream in = activity_.getContentResolver().openInputStream(Uri.parse(intro_))) {
                if (in.read() < 0)
                    throw new AssertionError("empty video: " + intro_);
            }
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        Coordinates.renderer.onSurfaceCreated(StandInGL.create(), null);
        Coordinates.renderer.onSurfaceChanged(Coordinates.gl, WIDTH, HEIGHT);
        frames();
    }

    /**
     * Runs frames until a screen change is over and the board's flips and the computer's replies
     * have settled (a finished game keeps its board animated, so the count is bounded).
     */
    void frames() {
        for (int i = 0; i < 41 || (((Board) MenuScreen.screens_[2]).isAnimated() && i < 1000); i++)
            Coordinates.renderer.onDrawFrame(Coordinates.gl);
    }

    /**
     * A touch at pixel (x, y) of the surface: down, then up.
     */
    void tap(int x, int y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity_.sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frames();
    }

    void back() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            activity_.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        frames();
    }

    /**
     * Leaves the activity (pause, stop, destroy) and starts a new one on a new surface.
     */
    void restart() throws Exception {
        controller_.pause().stop().destroy();
        start();
    }

    static int activeScreen() {
        return MenuScreen.getActiveScreen();
    }

    static String state() {
        return MenuScreen.screens_[activeScreen()].save();
    }

    static Board board() {
        return (Board) MenuScreen.screens_[2];
    }

    @Test
    public void run() throws Exception {
        start();
        print();
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty())
                continue;
            if (step.equals("back"))
                back();
            else if (step.equals("restart"))
                restart();
            else {
                String[] xy = step.split(",");
                tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
            }
            print();
        }
        controller_.pause();
        System.out.println("saved: " + Functions.getString("current_screen"));
    }

    private void print() {
        if (intro_ != null)
            System.out.println("intro: " + intro_);
        intro_ = null;
        System.out.println("screen " + activeScreen() + ": " + state());
        Application application = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; )
            System.out.println("started: " + intent.getData());
    }
}
