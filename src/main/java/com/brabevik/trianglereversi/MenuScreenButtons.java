package com.brabevik.trianglereversi;

/**
 * Base for menus made of a vertical stack of buttons, one per entry of the text array; array order
 * is top-to-bottom order and also the index updateButtons returns.
 */
abstract class MenuScreenButtons extends MenuScreen
{
	private       ControlButton[] buttons_;
	
	private final float                 menu_width_  = 2*5.36f;
	private final float                 button_height_      = 1.0f;
	private final float                 button_distance_    = 0.5f;
	
	// creates menu in default size
	public MenuScreenButtons(String[] button_texts)
	{
		buttons_ = new ControlButton[button_texts.length];
		
		// Stack height is n buttons plus n-1 gaps. For example, 3 texts give 3*1.0 + 2*0.5 = 4.0.
		float menu_height = (button_texts.length)*button_height_+(button_texts.length-1)*button_distance_;
		
		for(int z=0; z<buttons_.length; ++z)
		{
			// Each next button sits 1.5 lower, starts 0.75 further right and is 1.5 narrower. For
			// example, z=2 gives x = -5.36+1.5 = -3.86, width 10.72-3.0 = 7.72 and y =
			// height/2-3.0.
			buttons_[z] = new ControlButton(new PointF(-menu_width_/2+z*(button_height_+button_distance_)*0.5f, menu_height/2-z*(button_height_+button_distance_)), new PointF(menu_width_-z*(button_height_+button_distance_)*0.5f*2, button_height_), button_texts[z]);
		}
	}
	/**
	 * Returns the index of the first button that reports a hit, or -1. Buttons after the hit are
	 * not updated for this event.
	 */
	int updateButtons(PointF position, int action)
	{
		for(int z=0; z<buttons_.length; ++z)
		{
			if(buttons_[z].update(position, action))
			{
				return z;
			}
		}
		return -1;
	}
	
	void draw(SpriteBatch2 sb, TxText tx_text)
	{
		for(ControlButton button : buttons_)
		{
			button.draw(sb, tx_text);
		}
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
