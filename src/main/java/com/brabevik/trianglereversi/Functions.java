/*
 * Easing curves for the animations, per-channel colour blending, and string storage in the app's
 * private SharedPreferences file named after the package.
 */
package com.brabevik.trianglereversi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

class Functions {

    /**
     * Computes 3t² − 2t³, clamped to 0..1: 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    public static float bezier(float t)
    {
        if (t < 0.0f)
            return 0.0f;
        else if (t > 1.0f)
            return 1.0f;
        else return (-2* t* t * t + 3* t * t);
    }

    /**
     * Maps the eased t onto the range from..to.
     */
    public static float bezier(float t, float from, float to)
    {
        float x = bezier(t);
        return from + x * (to - from);
    }

    /**
     * Computes 1 + (t − 1)³, which rises fast and flattens at t = 1; it is clamped only above.
     */
    public static float easeIn(float t)
    {
        if (t > 1.0f)
            return 1.0f;
        else
            return 1+(t-1)*(t-1)*(t-1);
    }

    /**
     * The curve reaches 1 at t = 1/3 whatever time is; time only sets where the result is fixed at
     * 1.
     */
    public static float easeIn(float t, float time)
    {
        if (t > time)
            return 1.0f;
        else return (1 + (3*t - 1)*(3*t - 1)*(3*t - 1));
    }

    /**
     * Computes t³, clamped only below.
     */
    public static float easeOut(float t)
    {
        if (t < 0.0f)
            return 0.0f;
        else return (t*t*t);
    }

    /**
     * Stays 0 until t reaches 1-time, then cubes the rescaled progress up to 1 at t=1, e.g. time
     * 0.6, t 0.7: (0.3/0.6)³ = 0.125.
     */
    public static float easeOut(float t, float time)
    {
        if (t < 1 - time)
            return 0.0f;
        else return ((t+time-1)/time * (t+time-1)/time * (t+time-1)/time);
    }

    /**
     * Blends each channel linearly with truncation: red 0 → 255 at x = 0.5 gives 127.
     */
    public static int interpolateColor(float x, int color_from, int color_to)
    {
        int from_r = Color.red(color_from);
        int from_g = Color.green(color_from);
        int from_b = Color.blue(color_from);
        int from_a = Color.alpha(color_from);

        int to_r = Color.red(color_to);
        int to_g = Color.green(color_to);
        int to_b = Color.blue(color_to);
        int to_a = Color.alpha(color_to);

        return Color.argb(
                from_a +        (int)((to_a - from_a) * x),
                from_r +        (int)((to_r - from_r) * x),
                from_g +        (int)((to_g - from_g) * x),
                from_b +        (int)((to_b - from_b) * x));
    }

    public static String getString(String key)
    {
        // Falls back to an empty string when the key is absent. Needs GLRenderer.context_, which
        // is set when the renderer is constructed.
        SharedPreferences save = GLRenderer.context_.
                getSharedPreferences(GLRenderer.context_.getPackageName(), Context.MODE_PRIVATE);
        return save.getString(key, "");
    }

    public static void setString(String key, String text)
    {
        SharedPreferences save = GLRenderer.context_.
                getSharedPreferences(GLRenderer.context_.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor e = save.edit();

        e.putString(key, text);

        // apply updates the in-memory values at once and writes them to storage in the background.
        e.apply();
    }
}
