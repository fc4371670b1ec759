/*
 * A trapezoid button that reports a click and can ease or fade in and out. update returns true
 * once when a touch that started inside the button is released inside it, but only while the
 * button is not animating. draw renders the button, advances the animation one step per frame and
 * sets the colour and, for eases, the offset and width.
 */
package com.brabevik.trianglereversi;

import android.graphics.Color;
import android.view.MotionEvent;

class ControlButton extends Control {

    /**
     * Set by a press inside the button; while true the button is drawn in the pressed colour.
     */
    protected boolean mouse_down_=false;
    /**
     * false means a slide-and-fade ease, and true means a pure fade.
     */
    boolean animation_type_=false;

    private String text_;

    public ControlButton(PointF position,PointF size, String text){
        super(position,size);

        text_=text;
    }

    @Override
    public boolean update(PointF pointF,int action) {
        // Touches are ignored while the button animates.
        if (animation_state_==0) {
            if (action == MotionEvent.ACTION_DOWN) {
                mouse_down_ = inControl(pointF);
            }
            if (action == MotionEvent.ACTION_UP) {
                if (mouse_down_ && inControl(pointF)) {
                    mouse_down_ = false;
                    return true;
                } else mouse_down_ = false;
            }
        }
        return false;
    }

    @Override
    public void draw(SpriteBatch2 spriteBatch,TxText txText) {

        float normalized_time;
        PointF position = position_;
        float width=size_.x;
        int color=color_primary_;

        // Negative states, used for entering, climb from -20 to 0, where the animation stops.
        // Positive states, used for leaving, climb from 1 to 20 and stay there.
        if (animation_state_ != 0) {
            if (!animation_type_) {
                // For example, state 10 moves the button by (1, -2) and makes it 2 narrower;
                // negative states move it the opposite way and widen it.
                position = position_.add(animation_state_ * 0.2f * 0.5f, -animation_state_ * 0.2f);
                width-=0.2f*animation_state_;
            }
            // |state|/20 runs from 0 to 1 and is passed to Functions.interpolateColor with the
            // primary colour and transparent.
            normalized_time = Math.abs((float) animation_state_ / animation_duration_);
            color = Functions.interpolateColor(normalized_time, color, Color.TRANSPARENT);
        }

        if (mouse_down_) {
            spriteBatch.begin(image_button_, color_pressed_);
        } else {
            spriteBatch.begin(image_button_, color);
        }
        spriteBatch.drawTrapez(position, width, width-size_.y, size_.y);
        spriteBatch.end();

        txText.begin();
        // The text takes its x from the unshifted position_ and its y from the shifted position,
        // negated.
        txText.drawC(text_,position_.x+size_.x/2,-position.y+size_.y/2);
        txText.end();

        if (animation_state_!=0) {
            if (animation_state_ < animation_duration_) animation_state_++;
        }
    }

    @Override
    public void easeIn(){
        animation_state_=-animation_duration_;
        animation_type_=false;
    }

    @Override
    public void easeOut(){
        animation_state_=1;
        animation_type_=false;
    }

    public void fadeIn(){
        animation_state_=-animation_duration_;
        animation_type_=true;
    }

    public void fadeOut(){
        animation_state_=1;
        animation_type_=true;
    }

    public String getText(){
        return text_;
    }

    public void setText(String text){
        text_=text;
    }
}
