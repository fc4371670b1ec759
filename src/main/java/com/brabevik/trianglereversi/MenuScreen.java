/*
 * Runs screen transitions with a counter that goes from −20 to 20. A request for another screen is
 * acted on once the counter is at 20: the counter drops to −20 and the current screen eases out.
 * At 0 the new screen becomes active, eases in and has its index saved, and the counter then
 * climbs back to 20. next_screen_ is −1 when nothing is pending and −2 for quit.
 */
package com.brabevik.trianglereversi;

/**
 * Base for all screens; the static part runs the switch between screens by index into screens_.
 * Its functions are synchronized, since the GL thread draws while the UI thread sends touches,
 * keys, pause and resume.
 */
abstract class MenuScreen {

    private final static int animation_duration_ = 20;
    private static int active_screen_ = -1;
    private static int next_screen_ = -2;

    private static int animation_state_ = animation_duration_;

    static MenuScreen screens_[];

    abstract void draw(SpriteBatch2 sb, TxText tx);
    abstract void update(PointF pos, int action);
    abstract void back();
    abstract String save();
    abstract void restore(String text);

    abstract void easeIn();
    abstract void easeOut();

    public static synchronized void init()
    {
        // Array positions are the screen numbers used by setNextScreen and saved state: 0 main, 1
        // multiplayer, 2 board, 3 credits, 4 singleplayer, 5 and 6 help.
        screens_ = new MenuScreen[]{
                new MenuScreenMain(),
                new MenuScreenMP(),
                new Board(5),
                new MenuScreenCredits(),
                new MenuScreenSP(),
                new MenuScreenHelpMP(),
                new MenuScreenHelpSP()
        };

        restoreFunction();
    }

    public static synchronized void drawFunction(SpriteBatch2 sb, TxText tx)
    {
        if (next_screen_ != -1)
        {
            if (animation_state_ == animation_duration_)
            {
                animation_state_ = -animation_duration_;

                // With no active screen there is nothing to ease out, so the switch happens this
                // frame.
                if (active_screen_ == -1)
                    animation_state_ = 0;
                else
                    screens_[active_screen_].easeOut();
            }
        }

        if (animation_state_ == 0)
        {
            // Quitting ends the process after the old screen has eased out.
            if (next_screen_ == -2)
                System.exit(0);

            active_screen_ = next_screen_;
            next_screen_ = -1;

            screens_[active_screen_].easeIn();

            // Writes only the index here; saveFunction adds the screen's own state.
            Functions.setString("current_screen", active_screen_+";");
        }

        screens_[active_screen_].draw(sb,tx);

        if (animation_state_ < animation_duration_)
            animation_state_++;
    }

    public static synchronized void updateFunction(PointF pos, int action)
    {
        screens_[active_screen_].update(pos, action);
    }

    public static synchronized void backFunction()
    {
        screens_[active_screen_].back();
    }

    public static synchronized void saveFunction()
    {
        // Nothing is built before the first surface, e.g. while the intro plays.
        if (screens_ == null)
            return;
        // The format is index;payload, for example "2;" followed by whatever the board screen's
        // save returns.
        String save = active_screen_+";"+screens_[active_screen_].save();
        Functions.setString("current_screen", save);
    }

    public static synchronized void restoreFunction()
    {
        String string = Functions.getString("current_screen");

        if (string.equals(""))
            string = "0;";

        // For example, "2;abc" gives p = 2 and active screen 2, and "abc" goes to that screen's
        // restore. Any pending transition, quit included, is cancelled.
        int p = string.indexOf(";") + 1;
        active_screen_ = Integer.parseInt(string.substring(0, p - 1));
        next_screen_ = -1;

        string = string.substring(p);

        if (screens_ != null)
            screens_[active_screen_].restore(string);
    }

    public static int getActiveScreen()
    {return active_screen_;}

    public static synchronized void setNextScreen(int screen)
    {
        next_screen_ = screen;
    }
}
