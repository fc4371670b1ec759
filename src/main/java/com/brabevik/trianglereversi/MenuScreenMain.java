/*
 * Main menu with four buttons from MenuScreenButtons. A press requests screen 4, 1 or 3, and quit
 * or back requests −2, which ends the process after the ease-out.
 */
package com.brabevik.trianglereversi;

class MenuScreenMain extends MenuScreenButtons {

    public MenuScreenMain()
    {
        super(new String[]{"singleplayer", "multiplayer","credits","quit"});
    }

    void update(PointF pos, int action)
    {
        int button_down = updateButtons(pos, action);

        // button indices follow the order of the labels above
        switch (button_down)
        {
            case 0:     MenuScreen.setNextScreen(4);    break;
            case 1:     MenuScreen.setNextScreen(1);    break;
            case 2:     MenuScreen.setNextScreen(3);    break;
            case 3:     back();                         break;
        }
    }

    void back()
    {
        MenuScreen.setNextScreen(-2);
    }
}
