/*
 * Single-player setup screen. It has buttons for color order, AI color, mode, play and back, a
 * help button, and a preview board. The AI color button is set to one player, and each press
 * toggles ai_player_ between 1 and 2 and advances that button's order. play passes the preview
 * board, the fixed two-player count, the color order, ai_player_ and the mode to screen 2, which
 * must be a Board. Board taps rebuild the opening through nextStartOrientation.
 */
package com.brabevik.trianglereversi;

import android.view.MotionEvent;

class MenuScreenSP extends MenuScreen
{
	private       ControlButton[] buttons_;
	private final float                 menu_width_         = 10.72f;
	private final float                 button_height_      = 1.0f;
	private final float                 button_distance_    = 0.5f;
	
	private int     start_orientation_  = 0;
	
	/**
	 * Not changed by this screen, so setField always receives 2.
	 */
	private int     number_of_players_  = 2;
	/**
	 * Either 1 or 2; it is passed to setField as the AI's player.
	 */
	private int     ai_player_          = 2;
	private boolean counting_           = true;
	
	private Board   board_;
	
	public MenuScreenSP()
	{
		buttons_ = new ControlButton[6];
		
		// color order
		PointF pos  = new PointF(0f, 7.0f/2);
		PointF size = new PointF(7.5f-pos.x, button_height_);
		buttons_[0] = new ControlButtonColors(pos, size, "");
		
		// ai color
		pos  = pos.add(0.75f, -button_distance_-button_height_);
		size = new PointF(7.5f-pos.x, button_height_);
		buttons_[1] = new ControlButtonColors(pos, size, "ai player");
		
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
		pos  = new PointF(-4f +3, -Coordinates.screen_height/2+1.0f+button_distance_);
		size = new PointF(2.5f, button_height_);
		buttons_[5] = new ControlButton(pos, size, "?");
		
		pos = new PointF(-4f, 0);
		board_ = new Board(5, pos, Coordinates.screen_height/1.5f);
		board_.show_stats_ = false;
		
		((ControlButtonColors)buttons_[1]).setNumberOfPlayers(1);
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
		// color order
		if(buttons_[0].update(position, action))
		{
			((ControlButtonColors)buttons_[0]).setNumberOfPlayers(2);
			((ControlButtonColors)buttons_[0]).nextOrder();
		}
		
		// ai player
		if(buttons_[1].update(position, action))
		{
			// Toggles 1↔2; any other value would become 1.
			if(ai_player_ == 1) ai_player_=2;
			else                ai_player_=1;
			
			((ControlButtonColors)buttons_[1]).nextOrder();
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
			((Board)MenuScreen.screens_[2]).setField(board_.getBoard(), number_of_players_, ((ControlButtonColors)buttons_[0]).getPlayerOrder(), ai_player_, counting_);
			MenuScreen.setNextScreen(2);
		}
		
		// back button
		if(buttons_[4].update(position, action))    back();
		
		// help button
		if(buttons_[5].update(position, action))
		{
			// Screen 6 is the single-player help.
			MenuScreen.setNextScreen(6);
		}
		
		// board
		if(action == MotionEvent.ACTION_UP && board_.inBoard(position))
		{
			// nextStartOrientation adds 1 again, so each tap moves the value by 2 mod 3. From 0,
			// taps give 2 (empty board), 1, 0, and the cycle repeats.
			start_orientation_ = (start_orientation_ + 1) % 3;
			nextStartOrientation();
		}
	}
	
	void nextStartOrientation()
	{
		board_.clearBoard();
		
		// This increment runs on every call, on top of the one that update makes.
		start_orientation_ = (start_orientation_+1)%3;
		
		// Orientation 0 puts player 1 at the center plus direction 0 and player 2 at directions 2
		// and 4. Orientation 1 swaps the two players, and 2 leaves the board empty.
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
		
		// commit applies the layout that was just placed.
		board_.commit();
	}
	
	void back()
	{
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
