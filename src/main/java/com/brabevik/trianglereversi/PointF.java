/*
 * Mutable pair of float coordinates. The arithmetic methods always return a new PointF and leave
 * both operands unchanged, so calls can be chained, as the menus do with add.
 */
package com.brabevik.trianglereversi;

class PointF
{
	float x, y;
	
	public PointF()
	{
		this.x = 0f;
		this.y = 0f;
	}
	public PointF(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Overloads equals instead of overriding equals(Object), so code that calls equals(Object)
	 * gets identity comparison. The floats are compared exactly.
	 */
	public boolean equals(PointF pos)
	{
		return x == pos.x && y == pos.y;
	}
	
	public PointF add(PointF pos)        {return new PointF(x+pos.x, y+pos.y);}
	/**
	 * Adds the offsets to this point's coordinates; the parameters shadow the fields, which is why
	 * this. is needed.
	 */
	public PointF add(float x, float y)  {return new PointF(this.x+x, this.y+y);}
	public PointF sub(PointF pos)        {return new PointF(x-pos.x, y-pos.y);}
	public PointF sub(float x, float y)  {return new PointF(this.x-x, this.y-y);}
	public PointF mul(float mul)         {return new PointF(x*mul, y*mul);}
}
