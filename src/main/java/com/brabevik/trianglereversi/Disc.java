/*
 * Holds one disc with a shown colour (color_) and a pending one (color_temp_), where 0 means
 * empty. setColor(color, changed_count) starts a flip that draw advances one frame per call: the
 * disc narrows, switches colour at the midpoint, then widens again. setColor(color) alone changes
 * only the pending colour, and that colour shows after commit.
 */
package com.brabevik.trianglereversi;

class Disc {

    private static int animation_duration_ = 20;

    private int animation_state_ = 0;

    private int color_ = 0;

    private int color_temp_ = 0;

    private PointF position_;
    private float diameter_;

    public Disc (PointF position, float diameter)
    {
        position_ = position;
        diameter_ = diameter;
    }

    public void draw(SpriteBatch2 sb)
    {
        // Fully empty discs return before the countdown, so their animation state does not move.
        if (color_ == 0 && color_temp_ == 0)
            return;

        // The swap happens at the midpoint, where the drawn width is near zero. An empty disc
        // given setColor(color, k) stays invisible until this point and then grows.
        if (animation_state_ == animation_duration_)
            color_ = color_temp_;

        if (animation_state_ > 0)
            animation_state_--;

        //draw disc
        if (color_ != 0)
        {
            // States of 40 or more are the wait before the flip and draw at full width. Below 40,
            // value = |20 − state|/20 runs 1 → 0 → 1, and bezier shapes the width from it.
            if (animation_state_ != 0 &&
                    animation_state_ < animation_duration_ * 2) {
                float value = ((float) Math.abs(animation_duration_ - animation_state_) / animation_duration_);
                float animation_width = diameter_ * Functions.bezier(value);
                sb.draw(position_.x, position_.y, animation_width, diameter_);
            } else {
                sb.draw(position_.x, position_.y, diameter_, diameter_);
            }
        }
    }

    public boolean isSet()
    {
        return color_ != 0;
    }

    public boolean isEmpty()
    {
        return color_ == 0;
    }

    public void setColor(int color)
    {
        color_temp_ = color;
    }

    public void setColor(int color, int changed_count)
    {
        color_temp_ = color;
        // changed_count k adds 4k frames of still display before the flip; for example, k = 2
        // starts the state at 48.
        animation_state_ = animation_duration_*2 + (int)(animation_duration_*changed_count*0.2f); //duration*2: zurückdrehen und dann vorwärts
    }

    public boolean isAnimated()
    {
        return animation_state_ > 0;
    }

    public int getColor()
    {
        // Returns the pending colour, which may not be shown yet, whereas isSet and isEmpty check
        // the shown colour.
        return color_temp_;
    }

    public int getDrawColor()
    {
        if (color_ != 0)
            return color_;
        else
            return color_temp_;
    }

    public void setPosition(PointF pos)
    {
        position_ = pos;
    }

    public PointF getPosition()
    {
        return position_;
    }

    public float getDiameter()
    {
        return diameter_;
    }


    public boolean inDisc(PointF pos)
    {
        // Compares the squared distance with radius², so points exactly on the rim count as
        // outside.
        return ((pos.x - position_.x) * (pos.x - position_.x) + (pos.y - position_.y) * (pos.y - position_.y)) < (diameter_ * diameter_/4);
    }

    public void commit()
    {
        color_ = color_temp_;
        animation_state_ = 0;
    }
}
