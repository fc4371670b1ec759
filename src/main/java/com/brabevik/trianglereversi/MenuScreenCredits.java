/*
 * Shows the credits: a faint logo, three paragraphs and a blue link line, stacked from the top,
 * plus a back button. Every element fades with an alpha taken from the back button's animation
 * state. draw works out where the link text ended and stores that hit box in url_pos_/url_size_,
 * and update tests touches against it. So the box that update uses is the one from the most recent
 * draw.
 */
package com.brabevik.trianglereversi;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

class MenuScreenCredits extends MenuScreen
{
	/**
	 * Hit box of the link line, rebuilt on every draw; it stays all zero until the first draw, so
	 * no touch can match before then.
	 */
	PointF url_pos_     = new PointF();
	PointF url_size_    = new PointF();
	
	ControlButton button_back_;
	
	public MenuScreenCredits()
	{
		button_back_   = new ControlButton(new PointF(3.0f, -Coordinates.screen_height/2+1.5f), new PointF(4.5f, 1.0f), "back");
	}
	
	void draw(SpriteBatch2 sb, TxText tx_text)
	{
		// Example: state 0 gives alpha 1 (fully shown); a state equal in size to the duration,
		// either sign, gives alpha 0.
		float alpha = 1.0f-Math.abs((float) button_back_.animation_state_/button_back_.animation_duration_);

		// The logo is drawn at no more than 50 of 255 alpha, so the text on top stays readable.
		sb.begin(Images.tex_logo_, Color.argb((int)(alpha*50), 255, 255, 255));
		sb.draw(0, 0, Coordinates.screen_width, Coordinates.screen_height);
		sb.end();
		
		float menu_width    = 15.0f;
		
		float text_pos_x = -menu_width/2;
		float text_pos_y = -Coordinates.screen_height/2+0.5f;
		
		// drawMultiline returns the y position below the drawn text
		tx_text.begin(0.0f, 0.0f, 0.0f, alpha);
		tx_text.setScale(1.2f);
		text_pos_y = tx_text.drawMultiline("Triangle Reversi", text_pos_x, text_pos_y, menu_width);
		text_pos_y += 0.2f;
		
		tx_text.setScale(1.0f);
		text_pos_y = tx_text.drawMultiline("Like in the \"normal\", orthogonal Reversi, the game is all about placing disks on strategic positions on the board to flip over the maximum number of your opponents disks. The only difference is that in this case the board is hexagonal, which leads to a triangular configuration of disks and therefore changes the whole game experience significantly.", text_pos_x, text_pos_y, menu_width);
		text_pos_y += 0.15f;
		
		text_pos_y = tx_text.drawMultiline("Depending on the game mode, you either need to control the majority of the disks at the end of the game or during the whole game.", text_pos_x, text_pos_y, menu_width);
		text_pos_y += 0.15f;
		
		text_pos_y = tx_text.drawMultiline("This game was created by Example Studio. Find more about us on our website", text_pos_x, text_pos_y, menu_width);
		tx_text.end();
		
		text_pos_y += 0.15f;
		tx_text.begin(0.0f, 0.0f, 1.0f, alpha);
		tx_text.drawMultiline("    www.studio.example", text_pos_x, text_pos_y, menu_width);
		tx_text.end();
		
		// The y is the negated layout y plus 0.5, because update compares the raw touch y against
		// it.
		url_pos_    = new PointF(text_pos_x, -text_pos_y+0.5f);
		// The width runs up to 1 unit left of the back button's x. The negative height makes the
		// box reach 2 units below url_pos_.y.
		url_size_   = new PointF(button_back_.getX()-text_pos_x-1.0f, -2.0f);
		
		button_back_.draw(sb, tx_text);
	}
	
	void update(PointF position, int action)
	{
		// The back button and the link are both checked for every event, so a single release can
		// trigger both.
		if(button_back_.update(position, action)) back();
		
		// Only a release opens the link.
		if(action == MotionEvent.ACTION_UP)
		{
			if(position.x > url_pos_.x && position.x < url_pos_.x + url_size_.x)
			{
				// url_size_.y is negative, so this accepts y strictly between url_pos_.y-2 and
				// url_pos_.y.
				if(position.y < url_pos_.y && position.y > url_pos_.y + url_size_.y)
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
					Coordinates.activity.startActivity(browserIntent);
				}
			}
		}
	}
	
	void back()
	{
		MenuScreen.setNextScreen(0);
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
		return "";
	}
	
	void restore(String data)
	{
	
	}
}
