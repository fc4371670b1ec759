package com.brabevik.trianglereversi;

class Triangle {
	
	PointF[] points;

	public Triangle(){
		
		points = new PointF[3];
		
		
		points[0] = new PointF(0.0f, 1.0f);
		points[1] = new PointF(1.0f, -1.0f);
		points[2] = new PointF(-1.0f, -1.0f);
		
	}

	
	public Triangle(PointF p1, PointF p2, PointF p3) {
		points = new PointF[3];
		points[0] = p1;
		points[1] = p2;
		points[2] = p3;
	}
	
	/**
	 * Equilateral triangle of side a centred on the point center. r is the circumradius, 2/3 of the
	 * height: a = 2 gives h ≈ 1.732 and r ≈ 1.155. With angle 0 the corners sit at -30°, 90° and
	 * 210°, so the apex points up and the base is horizontal.
	 */
	public Triangle(PointF center, float a, float angle){
		
		float h = a/2*(float)Math.sqrt(3);
		float r = 2f/3*h;
		float difang = -(float) (Math.PI/6);
		points = new PointF[3];
		points[0] = new PointF(center.x + r*(float)Math.cos(angle+difang),	
				center.y + r*(float)Math.sin(angle+difang));
		points[1] = new PointF(center.x + r*(float)Math.cos(angle+difang+2*Math.PI/3),	
				center.y + r*(float)Math.sin(angle+difang+2*Math.PI/3));
		points[2] = new PointF(center.x + r*(float)Math.cos(angle+difang+4*Math.PI/3),	
				center.y + r*(float)Math.sin(angle+difang+4*Math.PI/3));
		
	}
	
	/**
	 * For each edge line y = k*x + d, the point must lie on the same side as the opposite corner.
	 * A point exactly on a line counts with the points below it.
	 */
	boolean inTriangle(PointF point){
		// y = k*x + d
				float d1, k1, d2, k2, d3, k3;			
				boolean l1 = false, l2 = false, l3 = false;				
				k1 = (points[0].y - points[1].y)/(points[0].x - points[1].x);
				d1 = points[0].y - k1 * points[0].x;
				k2 = (points[1].y - points[2].y)/(points[1].x - points[2].x);
				d2 = (points[1].y - k2 * points[1].x);
				k3 = (points[2].y - points[0].y)/(points[2].x - points[0].x);
				d3 = (points[2].y - k3 * points[2].x);
				float y1 = k1 * point.x +d1;				
				float y3 = k3 * point.x +d3;
				float y2 = k2 * point.x +d2;
				if ((y1 - point.y<0&&points[2].x*k1+d1-points[2].y<0)
						||(y1-point.y>=0&&points[2].x*k1+d1-points[2].y>=0))
					l1=true;
				else l1 = false;
				if ((y2 - point.y<0&&points[0].x*k2+d2-points[0].y<0)
						||(y2-point.y>=0&&points[0].x*k2+d2-points[0].y>=0))
					l2=true;
				else l2 = false;
				if ((y3 - point.y<0 && points[1].x*k3+d3-points[1].y<0)
						||(y3-point.y>=0&&points[1].x*k3+d3-points[1].y>=0))
					l3=true;
				else l3 = false;
				return l1&&l2&&l3;		
	}

}
