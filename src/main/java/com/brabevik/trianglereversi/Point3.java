package com.brabevik.trianglereversi;

/**
 * Three-axis position of a board cell (see Board.getPosition). add returns a new point and leaves
 * the receiver unchanged.
 */
class Point3
{
	int x, y, z;

	public Point3()
	{
		this.x = 0;
		this.y = 0;
		this.z = 0;
	}
	public Point3(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Overloads equals rather than overriding equals(Object), as PointF does.
	 */
	public boolean equals(Point3 pos)
	{
		return x == pos.x && y == pos.y && z == pos.z;
	}

	public Point3 add(Point3 pos)        {return new Point3(x+pos.x, y+pos.y, z+pos.z);}
}
