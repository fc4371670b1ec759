/*
 * Base class for trapezoid-shaped UI controls: it holds position_ and size_, the shared colours
 * and the animation state, while subclasses handle input, drawing and easing. init loads the
 * button image and must run before any control draws. inControl tests a touch against the
 * trapezoid, whose top edge is size_.x wide and whose bottom edge is inset by size_.y*DX at each
 * end.
 */
package com.brabevik.trianglereversi;

import android.graphics.Color;

abstract class Control {

    static public int image_button_;

    final static float DX=0.5f;

    public static final int color_primary_=Color.GRAY;
    public static final int color_secondary_=Color.LTGRAY;
    public static final int color_pressed_=Color.GREEN;

    protected final int animation_duration_=20;
    protected PointF position_,size_;
    protected int animation_state_;

    public static void init(){
        image_button_ = SpriteBatch2.loadImage(R.drawable.button);
    }

    public Control(PointF position, PointF size){
        position_=position;
        size_=size;
        animation_state_=0;
    }

    public abstract boolean update(PointF pointF,int action);

    public abstract void draw(SpriteBatch2 spriteBatch,TxText txText);

    public abstract void easeIn();

    public abstract void easeOut();

    public boolean inControl(PointF pointF){

        // The trapezoid is split into two triangles. For size (4, 1) each bottom corner is inset
        // by 0.5, so the bottom edge is 3 wide.
        float dx_e=size_.y*DX;

        PointF e1=position_;
        PointF e2=position_.add(dx_e,-size_.y);
        PointF e3=position_.add(size_.x-dx_e,-size_.y);
        PointF e4=position_.add(size_.x,0);

        Triangle t1=new Triangle(e1,e2,e3);
        Triangle t2=new Triangle(e1,e3,e4);

        return t1.inTriangle(pointF) || t2.inTriangle(pointF);
    }

    /**
     * Stores the given PointF without copying it, so setX and setY change that same object.
     */
    public void setPosition(PointF pointF){
        position_=pointF;
    }

    public void setSize(PointF size){
        size_=size;
    }

    public PointF getPosition(){
        return position_;
    }

    public float getX(){
        return position_.x;
    }

    public float getY(){
        return position_.y;
    }

    public float getWidth(){return size_.x;}

    public void setX(float x){position_.x=x;}

    public void setY(float y){position_.y=y;}

    public PointF getSize(){return size_;}
}
