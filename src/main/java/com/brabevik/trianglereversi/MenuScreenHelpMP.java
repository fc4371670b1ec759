/*
 * Help screen for the multiplayer setup: three paragraphs stacked from the top, with a back
 * button. The text fades with an alpha derived from the back button's animation. update does
 * nothing, so this screen only leaves through back(), which selects screen 1.
 */
package com.brabevik.trianglereversi;

class MenuScreenHelpMP extends MenuScreen
{
	ControlButton button_back_;
	
	public MenuScreenHelpMP()
	{
		button_back_   = new ControlButton(new PointF(103f, -Coordinates.screen_height/2+1.5f), new PointF(4.5f, 1.0f), "back");
	}
	
	void draw(SpriteBatch2 sb, TxText tx_text)
	{
	
		// Alpha is 1 when the animation state is 0 and falls linearly as its magnitude nears the
		// duration.
		float alpha = 1.0f-Math.abs((float) button_back_.animation_state_/button_back_.animation_duration_);

		String text = "On the left you see an overview of the game board. " +
					  "Clicking on the board changes the beginning conditions of the second and third player " +
					  "(if three players are in the game, otherwise it just changes the disk-setting at the start of the game).";
		
		float menu_width    = 15.0f;
		
		float text_pos_x = -menu_width/2;
		float text_pos_y = -Coordinates.screen_height/2+0.5f;
		
		
		tx_text.begin(0.0f, 0.0f, 0.0f, alpha);
		
		// drawMultiline returns the y just below the paragraph; 0.2 is added as the gap before the
		// next paragraph.
		text_pos_y = tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width) + 0.2f;
		
		text = "With the buttons on the right you can choose the number of players (two or three) and the player " +
		       "that begins the game. The color on the left determines the starting player, the color on the middle " +
			   "follows and the player with the color on the right comes last.";
		
		text_pos_y = tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width) + 0.2f;
		
		text = "The button in the middle sets the game mode - in final score mode only the result at the end of " +
			   "the game counts, in the permanent score mode all disks are counted every turn and added to the score, which " +
			   "makes a rethinking of your tactics necessary.";
		// The last paragraph's returned y is not needed, because nothing is drawn below it.
		tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width);
		
		tx_text.end();
		
		button_back_.draw(sb, tx_text);
		
		
	}
	
	void update(PointF position, int action)
	{
	}
	
	void back()
	{
		// Goes back to screen 1, the screen this help belongs to.
		MenuScreen.setNextScreen(1);
	}
	
	void easeIn()
	{
		button_back_.fadeIn();
	}
	
	void easeOut()
	{
		button_back_.fadeOut();
	}
	
	String save()
	{
		// Returns null, not an empty string, so callers of save get null from this screen.
		return null;
	}
	
	void restore(String data)
	{
	
	}
}
