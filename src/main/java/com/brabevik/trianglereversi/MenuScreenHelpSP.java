/*
 * Help screen for the single-player setup: three paragraphs spaced 0.3 apart, with a back button.
 * All of it fades with an alpha derived from that button's animation state. update ignores input
 * here, and back() returns to screen 4.
 */
package com.brabevik.trianglereversi;

class MenuScreenHelpSP extends MenuScreen
{
	ControlButton button_back_;
	
	public MenuScreenHelpSP()
	{
		button_back_   = new ControlButton(new PointF(103f, -Coordinates.screen_height/2+1.5f), new PointF(4.5f, 1.0f), "back");
	}
	
	void draw(SpriteBatch2 sb, TxText tx_text)
	{
	
		// Fully opaque at animation state 0; it fades to 0 as the state's magnitude nears the
		// duration.
		float alpha = 1.0f-Math.abs((float) button_back_.animation_state_/button_back_.animation_duration_);

		String text = "On the left you have an overview of the game board. " +
			"Clicking on the board changes the beginning conditions (if the board is empty, " +
			"you have to set the first disks inn the middle of the board by yourself).";
		
		float menu_width    = 15.0f;
		
		float text_pos_x = -menu_width/2;
		float text_pos_y = -Coordinates.screen_height/2+0.5f;
		
		tx_text.begin(0.0f, 0.0f, 0.0f, alpha);
		
		// drawMultiline returns the y below the text, and the next paragraph starts from there.
		text_pos_y = tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width);
		
		text_pos_y += 0.3f;
		
		text = "With the buttons on the right you can choose the color order (who comes first) " +
			"and which color the computer uses.";
		
		text_pos_y = tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width);
		
		text_pos_y += 0.3f;
		text = "There are two game modes that define the winning conditions: In the final score mode only " +
			"the distribution of disks at the end of the game counts, in the permanent score mode the " +
			"disks are counted every turn and then added to your count. This means you have to play more " +
			"offensive and take control of as many disks as possible even in the early game!";
		
		text_pos_y = tx_text.drawMultiline(text, text_pos_x, text_pos_y, menu_width);
		
		text_pos_y += 0.3f;
		
		tx_text.end();
		
		button_back_.draw(sb, tx_text);
		
		
	}
	
	void update(PointF position, int action)
	{
	}
	
	void back()
	{
		// Returns to screen 4, the single-player setup this help belongs to.
		MenuScreen.setNextScreen(4);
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
		// Returns null, unlike the empty string that the other menus give.
		return null;
	}
	
	void restore(String data)
	{
	
	}
}
