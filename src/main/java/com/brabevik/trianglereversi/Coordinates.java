/*
 * Converts between touch pixels and world units. The width is fixed at 16 units and the height
 * follows the surface aspect ratio, so 1280×720 gives a height of 9. The class also holds static
 * references to the activity, renderer and GL objects.
 */
package com.brabevik.trianglereversi;

import javax.microedition.khronos.opengles.GL10;

class Coordinates {

    public static final float screen_width = 16.0f;
    private static int pixel_width = 1280;
    private static int pixel_height = 720;

    public static float screen_height = screen_width/16*9;

    public static MainActivity activity;
    public static GLRenderer renderer;
    public static SpriteBatch sb;
    public static GL10 gl;

    public static void update(int p_width, int p_height)
    {
        // Portrait sizes are ignored, so the last landscape values are kept.
        if (p_height > p_width)
            return;

        pixel_width = p_width;
        pixel_height = p_height;

        screen_height = screen_width/pixel_width*pixel_height;
    }

	public static float pixelToScreen(int p)
    {
        return (float)p/pixel_width*screen_width;
    }

    public static float pixelToScreen(float p)
    {
        return p/pixel_width*screen_width;
    }

    public static int screenToPixel(float s)
    {
        return (int)(pixel_width*s/screen_width);
    }
}
