package com.brabevik.trianglereversi;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Buttons' touch rules and the text layout that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    static boolean tap(ControlButton button, PointF down, PointF up) {
        button.update(down, MotionEvent.ACTION_DOWN);
        return button.update(up, MotionEvent.ACTION_UP);
    }

    @Test
    public void buttonClicksOnlyWhenPressedAndReleasedInsideItsShape() {
        ControlButton button = new ControlButton(new PointF(0, 0), new PointF(4, 1), "play");
        PointF inside = new PointF(2, -0.5f);
        // Inside the bounding box, but left of the slanted lower edge.
        PointF corner = new PointF(0.1f, -0.9f);
        assertTrue(tap(button, inside, inside));
        assertFalse(tap(button, inside, corner));
        assertFalse(tap(button, corner, inside));
    }

    @Test
    public void colourOrderCyclesWithinTheNumberOfPlayers() {
        ControlButtonColors colors = new ControlButtonColors(new PointF(0, 0), new PointF(4, 1), "");
        PointF inside = new PointF(2, -0.5f);
        colors.setNumberOfPlayers(3);
        int[] seen = new int[6];
        for (int i = 0; i < 3; i++) {
            seen[i] = colors.getPlayerOrder();
            tap(colors, inside, inside);
        }
        colors.nextOrder();
        for (int i = 3; i < 6; i++) {
            seen[i] = colors.getPlayerOrder();
            tap(colors, inside, inside);
        }
        assertEquals("[0, 2, 4, 1, 3, 5]", Arrays.toString(seen));

        colors.setNumberOfPlayers(2);
        assertEquals(0, colors.getPlayerOrder());
        tap(colors, inside, inside);
        tap(colors, inside, inside);
        assertEquals(0, colors.getPlayerOrder());
    }

    @Test
    public void multilineTextWrapsWordsAndReturnsTheYBelow() {
        TxText text = new TxText(StandInGL.create(), RuntimeEnvironment.getApplication().getAssets());
        text.load("font.ttf", 0.5f, 0.0f, 0.0f);
        float line = text.drawMultiline("word", 0, 1, 100);
        line -= 1;
        assertTrue(line > 0);

        float word = text.getLength("word");
        float width = text.getLength("word word");
        assertEquals(1 + 2*line, text.drawMultiline("word word word", 0, 1, width), 1e-4);
        assertEquals(1 + line, text.drawMultiline("word word", 0, 1, width), 1e-4);

        text.setScale(2);
        assertEquals(2*word, text.getLength("word"), 1e-4);
        assertEquals(1 + 2*2*line, text.drawMultiline("word word", 0, 1, width), 1e-4);
    }
}
