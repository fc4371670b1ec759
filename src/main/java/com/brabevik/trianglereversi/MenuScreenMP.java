/*
 * Multiplayer setup screen. It has a diagonal stack of five buttons (player count, color order,
 * mode, play, back), a help button and a preview board with its AI turned off. Touches toggle the
 * settings, and each change that affects the opening rebuilds the preview through
 * nextStartOrientation. That method clears the board, places the discs for the current player
 * count, orientation and color order, then commits. play hands the preview board, player count,
 * color order, AI player 0 and mode to screen 2, which must be a Board.
 */
package com.brabevik.trianglereversi;

import android.view.MotionEvent;

class MenuScreenMP extends MenuScreen
{
	private       ControlButton[] buttons_;
	private final float                 menu_width_         = 10.72f;
	private final float                 button_height_      = 1.0f;
	private final float                 button_distance_    = 0.5f;
	
	/**
	 * Cycled 0→1→2 by board taps. In two-player mode only 0 and 1 place discs; 2 leaves the
	 * preview board empty.
	 */
	private int     start_orientation_  = 0;
	private int     number_of_players_  = 2;
	/**
	 * true is shown as "final score" and false as "permanent score"; the value is passed to
	 * setField on play.
	 */
	private boolean counting_           = true;
	
	private Board   board_;
	
	public MenuScreenMP()
	{
		buttons_ = new ControlButton[6];
		
		// number of players
		PointF pos  = new PointF(0f, 7.0f/2);
		// The width is 7.5 minus x, so every button's right edge stays at 7.5. Each following
		// button moves 0.75 right and 1.5 down. Example: x = 0, 0.75, 1.5, 2.25, 3.0 give widths
		// 7.5, 6.75, 6.0, 5.25, 4.5 at y = 3.5, 2.0, 0.5, -1.0, -2.5.
		PointF size = new PointF(7.5f-pos.x, button_height_);
		buttons_[0] = new ControlButton(pos, size, "2 players");
		
		// start configuration
		pos  = pos.add(0.75f, -button_distance_-button_height_);
		size = new PointF(7.5f-pos.x, button_height_);
		buttons_[1] = new ControlButtonColors(pos, size, "");
		
		// game mode
		pos  = pos.add(0.75f, -button_distance_-button_height_);
		size = new PointF(7.5f-pos.x, button_height_);
		buttons_[2] = new ControlButton(pos, size, "final score");
		
		// play button
		pos  = pos.add(0.75f, -button_distance_-button_height_);
		size = new PointF(7.5f-pos.x, button_height_);
		buttons_[3] = new ControlButton(pos, size, "play");
		
		// back button
		pos  = pos.add(0.75f, -button_distance_-button_height_);
		size = new PointF(7.5f-pos.x, button_height_);
		buttons_[4] = new ControlButton(pos, size, "back");
		
		// help button, placed relative to the board center
		pos  = new PointF(-4f +4, -Coordinates.screen_height/2+1.0f+button_distance_);
		size = new PointF(2.5f, button_height_);
		buttons_[5] = new ControlButton(pos, size, "?");
		
		pos = new PointF(-4f, 0);
		// A size-5 board centered at (-4, 0), scaled to two thirds of the screen height.
		board_ = new Board(5, pos, Coordinates.screen_height/1.5f);
		board_.show_stats_ = false;
		board_.deactivateAi();
	}
	
	void draw(SpriteBatch2 sb, TxText tx_text)
	{
		for(ControlButton button : buttons_)
		{
			button.draw(sb, tx_text);
		}
		board_.draw(sb, tx_text);
	}
	
	void update(PointF position, int action)
	{
		// number of players
		if(buttons_[0].update(position, action))
		{
			// Toggles between 2 and 3; any other value would become 2.
			if(number_of_players_ == 2) number_of_players_=3;
			else number_of_players_ = 2;
			
			buttons_[0].setText(number_of_players_+" players");
			
			((ControlButtonColors)buttons_[1]).setNumberOfPlayers(number_of_players_);
			board_.setNumberOfPlayers(number_of_players_);
			
			// Rebuilds the preview so that the disc layout matches the new player count.
			nextStartOrientation();
		}
		
		// color order
		if(buttons_[1].update(position, action))
		{
			// The two-player layout ignores the color order, so only three-player mode needs a
			// rebuild after this button changes.
			if(number_of_players_ == 3)
			{
				nextStartOrientation();
			}
		}
		
		// game mode
		if(buttons_[2].update(position, action))
		{
			counting_ = !counting_;
			
			if(counting_) buttons_[2].setText("final score");
			else          buttons_[2].setText("permanent score");
		}
		
		// play button
		if(buttons_[3].update(position, action))
		{
			((Board)MenuScreen.screens_[2]).setField(board_.getBoard(), number_of_players_, ((ControlButtonColors)buttons_[1]).getPlayerOrder(), 0, counting_);
			// setField runs before the switch, so screen 2 already holds the chosen setup when it
			// becomes active.
			MenuScreen.setNextScreen(2);
		}
		
		// back button
		if(buttons_[4].update(position, action))    back();
		
		// help button
		if(buttons_[5].update(position, action))
		{
			MenuScreen.setNextScreen(5);
		}
		
		// board
		if(action == MotionEvent.ACTION_UP && board_.inBoard(position))
		{
			// Acts only on release inside the board. The first rebuild still uses the old color
			// order; nextOrder then changes it.
			start_orientation_ = (start_orientation_ + 1) % 3;
			nextStartOrientation();
			((ControlButtonColors)buttons_[1]).nextOrder();
			
			// In three-player mode the layout depends on the color order that nextOrder just
			// changed, so the board is rebuilt a second time.
			if(number_of_players_ == 3)
			{
				nextStartOrientation();
			}
		}
	}
	
	void nextStartOrientation()
	{
		// Any previous layout is removed first, and commit at the end applies the new one.
		board_.clearBoard();
		if(number_of_players_ == 2)
		{
			// Two players: the inner owner gets the center plus direction 0, and the other player
			// gets directions 2 and 4. An orientation of 2 matches neither branch and leaves the
			// board empty.
			if(start_orientation_ == 0)     // player 1 in the inside
			{
				board_.setDisc(board_.getCenter(), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 0), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 2), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 4), 2);
			}
			else if(start_orientation_ == 1) // player 2 in the inside
			{
				board_.setDisc(board_.getCenter(), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 0), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 2), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 4), 1);
			}
		}
		else
		{
			// Three slots are filled: the line through the center (directions 1, center, 4),
			// directions 2 and 5, and directions 0 and 3. Each order 0–5 appears once in each
			// slot's conditions. Example: order 0 gives the center line to player 3, directions
			// 2/5 to player 1 and directions 0/3 to player 2. A value outside 0–5 leaves all three
			// slots empty.
			int color_order = ((ControlButtonColors)buttons_[1]).getPlayerOrder();
			
			// position for the first player
			if     (color_order == 3 || color_order == 5)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 1), 1);
				board_.setDisc(board_.getCenter(), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 4), 1);
			}
			else if(color_order == 1 || color_order == 4)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 1), 2);
				board_.setDisc(board_.getCenter(), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 4), 2);
			}
			else if(color_order == 0 || color_order == 2)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 1), 3);
				board_.setDisc(board_.getCenter(), 3);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 4), 3);
			}
			
			// position for second player
			if     (color_order == 0 || color_order == 1)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 2), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 5), 1);
			}
			else if(color_order == 2 || color_order == 3)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 2), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 5), 2);
			}
			else if(color_order == 4 || color_order == 5)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 2), 3);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 5), 3);
			}
			
			// position for third player
			if     (color_order == 2 || color_order == 4)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 0), 1);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 3), 1);
			}
			else if(color_order == 0 || color_order == 5)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 0), 2);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 3), 2);
			}
			else if(color_order == 1 || color_order == 3)
			{
				board_.setDisc(board_.nextPosition(board_.getCenter(), 0), 3);
				board_.setDisc(board_.nextPosition(board_.getCenter(), 3), 3);
			}
			
		}
		
		// Without commit the layout just placed is not applied.
		board_.commit();
	}
	
	void back()
	{
		// Returns to screen 0.
		MenuScreen.setNextScreen(0);
	}
	
	void easeIn()
	{
		for(ControlButton button : buttons_)
		{
			button.easeIn();
		}
	}
	
	void easeOut()
	{
		for(ControlButton button : buttons_)
		{
			button.easeOut();
		}
	}
	
	String save()
	{
		return "";
	}
	
	void restore(String data)
	{
	
	}
}
