package com.brabevik.trianglereversi;

/**
 * Column (x) and row (y) of a board cell.
 */
class Point2
{
	int x, y;

	public Point2(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
