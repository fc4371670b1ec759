package com.brabevik.trianglereversi;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each job, from taps and keys on the 1280x720 surface through MainActivity and
 * GLRenderer, with Launch playing the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    Launch game = new Launch();

    @Before
    public void start() throws Exception {
        game.start();
    }

    /** Taps the centre of board cell n of the game screen. */
    void tapCell(int n) {
        Point3 p = Launch.board().getPosition(n);
        game.tap(Math.round(475.8f + 81.9f*p.x - 40.95f*p.y), Math.round(76.7f + 71.1f*p.y));
    }

    int[] cells() {
        return Launch.board().getBoard();
    }

    int activePlayer() {
        return Integer.parseInt(Launch.state().split(";")[3]);
    }

    /** A legal cell for the player to move, taken from the board's own rule. */
    int legalCell() {
        for (int n = 0; ; n++)
            if (Launch.board().drawAllowed(n, activePlayer()))
                return n;
    }

    @Test
    public void startPlaysIntroThenShowsMainMenu() {
        assertEquals("android.resource://com.brabevik.trianglereversi/2131099648", game.intro_);
        ViewGroup content = game.activity_.findViewById(android.R.id.content);
        assertSame(game.activity_.sv, content.getChildAt(0));
        assertEquals(0, Launch.activeScreen());

        // Leaving while the intro plays, before any surface was made, saves nothing.
        MenuScreen.screens_ = null;
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals("", Functions.getString("current_screen"));
    }

    @Test
    public void mainMenuOpensSingleMultiAndCredits() {
        int[] opened = new int[3];
        for (int i = 0; i < 3; i++) {
            game.tap(640, 180 + 120*i);
            opened[i] = Launch.activeScreen();
            game.back();
        }
        assertArrayEquals(new int[]{4, 1, 3}, opened);
    }

    @Test
    public void singlePlayerOptionsReachTheBoard() {
        game.tap(640, 180);
        game.tap(940, 120);   // colour order: player 2 first
        game.tap(970, 240);   // computer plays colour 1
        game.tap(1000, 360);  // permanent score
        game.tap(320, 360);   // preview layout: empty board
        game.tap(1030, 480);  // play
        assertEquals(2, Launch.activeScreen());
        int[] empty = new int[61];
        assertEquals("2;2;1;2;false;" + Arrays.toString(empty), Launch.state());
    }

    @Test
    public void singlePlayerMoveFlipsAndComputerAnswers() {
        game.tap(640, 180);
        game.tap(1030, 480);
        String before = Launch.state();
        tapCell(0);  // not legal: nothing changes
        assertEquals(before, Launch.state());

        tapCell(13);  // flips 21 towards the own disc at 30
        int[] cells = cells();
        assertEquals(1, cells[13]);
        assertEquals(1, cells[21]);
        assertEquals(6, 61 - Arrays.stream(cells).filter(c -> c == 0).count());
        assertEquals(1, activePlayer());
        game.back();
        assertEquals(4, Launch.activeScreen());
    }

    @Test
    public void threePlayersMoveInTheChosenOrder() {
        game.tap(640, 300);
        game.tap(940, 120);   // 3 players
        game.tap(970, 240);   // order 2, 1, 3
        game.tap(1030, 480);
        int[] order = new int[4];
        for (int i = 0; i < 4; i++) {
            order[i] = activePlayer();
            tapCell(legalCell());
        }
        assertArrayEquals(new int[]{2, 1, 3, 2}, order);
        assertEquals(3, Launch.state().charAt(0) - '0');
        game.back();
        assertEquals(1, Launch.activeScreen());
    }

    @Test
    public void creditsLinkOpensBrowserAndBackReturns() {
        game.tap(640, 420);
        MenuScreenCredits credits = (MenuScreenCredits) MenuScreen.screens_[3];
        game.tap(640, 40);  // the title: no link
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        game.tap(Math.round((credits.url_pos_.x + 1 + 8)*80), Math.round((4.5f - credits.url_pos_.y + 1)*80));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.studio.example", intent.getDataString());
        game.back();
        assertEquals(0, Launch.activeScreen());
    }

    @Test
    public void helpOpensAndBackKeyReturnsToSetup() {
        game.tap(640, 180);
        game.tap(660, 640);
        assertEquals(6, Launch.activeScreen());
        game.back();
        assertEquals(4, Launch.activeScreen());
        game.back();
        game.tap(640, 300);
        game.tap(740, 640);
        assertEquals(5, Launch.activeScreen());
        game.back();
        assertEquals(1, Launch.activeScreen());
    }

    @Test
    public void gameComesBackAfterRestart() throws Exception {
        game.tap(640, 180);
        game.tap(1030, 480);
        tapCell(13);
        String saved = Launch.state();
        game.restart();
        assertNull(game.intro_);
        assertEquals(2, Launch.activeScreen());
        assertEquals(saved, Launch.state());
    }

    @Test
    public void computerMovesAfterPauseDuringItsTurn() throws Exception {
        game.tap(640, 180);
        game.tap(1030, 480);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            game.activity_.sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 558, 219, 0));
        String computers_turn = Launch.state();
        game.restart();
        assertNotEquals(computers_turn, Launch.state());
        assertEquals(1, activePlayer());
    }
}
