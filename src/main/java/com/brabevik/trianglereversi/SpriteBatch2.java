/*
 * Collects textured quads and trapezoids in float arrays and draws them with one OpenGL ES 1.0
 * glDrawArrays call. begin binds the texture and empties the batch, draw and drawTrapez add
 * shapes, and end draws them; the add methods also call end by themselves when the arrays are
 * full. Each shape adds two triangles: 12 position floats plus 12 matching texture coordinates,
 * both written at point_count_. loadImage uploads a bitmap resource and returns the texture id
 * that begin takes.
 */
package com.brabevik.trianglereversi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class SpriteBatch2 {
	private final static int MAX_SPRITES = 100; 

	private float[] vertices_; 
	private float[] texture_coordinates_;
	private FloatBuffer vertex_buffer_; 
	private FloatBuffer texture_buffer_;
	private int point_count_; 
	private int color_;
	private GL10 gl_;

	public SpriteBatch2(GL10 gl) { 
			gl_ = gl;
			// Each shape is 2 triangles × 3 vertices × 2 coordinates = 12 floats, so 1200 floats
			// hold 100 shapes.
			vertices_ = new float[MAX_SPRITES*2*3*2];
			texture_coordinates_ = new float[MAX_SPRITES*2*3*2]; 
			ByteBuffer buffer = ByteBuffer.allocateDirect(MAX_SPRITES*2*3*2*4*8 ); 
			buffer.order(ByteOrder.nativeOrder()); 
			vertex_buffer_ = buffer.asFloatBuffer();
			ByteBuffer buffer2 = ByteBuffer.allocateDirect(MAX_SPRITES*2
					*3*2*4*8);
			buffer2.order(ByteOrder.nativeOrder()); 
			texture_buffer_ = buffer2.asFloatBuffer();
	} 

	public void begin(int texture_id) { 
			gl_.glBindTexture(GL10.GL_TEXTURE_2D, texture_id);
			point_count_ = 0;
			// -1 means no tint, so end skips glColor4f.
			color_ = -1;
	}
	
	public void begin(int texture_id, int color) { 
		begin(texture_id);
		color_ = color;
	}

	 public void end() { 
	 vertex_buffer_.put(vertices_); 
	 ((Buffer) vertex_buffer_).position(0); 
	 texture_buffer_.put(texture_coordinates_); ((Buffer) texture_buffer_).position(0);
	 gl_.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	 gl_.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
	   
	 gl_.glVertexPointer(2, GL10.GL_FLOAT, 0, vertex_buffer_); 
	 gl_.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture_buffer_);

	 if( color_!= -1)
		 gl_.glColor4f(
				 Color.red(color_)/255.0f, 				 
				 Color.green(color_)/255.0f,
				 Color.blue(color_)/255.0f,
				 Color.alpha(color_)/255.0f);
	 
	 // point_count_ counts floats, two per vertex: 3 shapes give 36 floats and 18 vertices.
	 gl_.glDrawArrays(GL10.GL_TRIANGLES, 0, point_count_/2);
	 
	  gl_.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	 gl_.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
	  
	// Resets the tint to white so drawing after the batch is not colored.
	gl_.glColor4f(1.0f,1.0f,1.0f,1.0f);
	  
	  point_count_ = 0; 
	  }

 public void draw(float x, float y, float width, float height) {
	  // A full batch is drawn and emptied first; the texture bound and the color set by begin stay
	  // for the following shapes.
	  if( point_count_ == vertices_.length ) { 
	  end(); 
	  } 
	  
	  // Triangles top-left, bottom-left, bottom-right and top-left, bottom-right, top-right around
	  // the centre (x, y).
	  vertices_[point_count_] = x - width/2;
	  vertices_[point_count_+1] = height/2+y; 
	  vertices_[point_count_+2] = x - width/2;
	  vertices_[point_count_+3] = y - height/2;
	  vertices_[point_count_+4] = x + width/2;
	  vertices_[point_count_+5] = y - height/2;
	  vertices_[point_count_+6] = x - width/2;
	  vertices_[point_count_+7] = height/2+y;
	  vertices_[point_count_+8] = x + width/2;
	  vertices_[point_count_+9] = y - height/2;
	  vertices_[point_count_+10] = x + width/2;
	  vertices_[point_count_+11] = height/2+y;
	  
	  addTextureCoordinates();
  }
 public void drawTrapez(PointF left_top, float top_top, float top_bottom, float height) {
	  if( point_count_ == vertices_.length ) { 
	  end(); 
	  } 
	  
	  // Inset of each bottom corner: top_top=4, top_bottom=2 give 1, so the bottom edge runs from
	  // x+1 to x+3, a width of top_bottom.
	  float top_side = (top_top-top_bottom)/2;
	  vertices_[point_count_] = left_top.x;
	  vertices_[point_count_+1] = left_top.y; 
	  vertices_[point_count_+2] = left_top.x + top_side;
	  vertices_[point_count_+3] = left_top.y - height;
	  vertices_[point_count_+4] = left_top.x + top_top - top_side;
	  vertices_[point_count_+5] = left_top.y - height;
	  
	  vertices_[point_count_+6] = left_top.x;
	  vertices_[point_count_+7] = left_top.y; 
	  vertices_[point_count_+8] = left_top.x + top_top - top_side;
	  vertices_[point_count_+9] = left_top.y - height;
	  vertices_[point_count_+10] = left_top.x + top_top;
	  vertices_[point_count_+11] = left_top.y; 

	  addTextureCoordinates();	  
 }
 
 private void addTextureCoordinates() {
// Fills the same slots as the positions just written, so it must run after them; only this method
// advances point_count_.
int index = point_count_; 
texture_coordinates_[index] = 0; 
index++; 
texture_coordinates_[index] = 0; 
index++; 
texture_coordinates_[index] = 0; 
index++; 
texture_coordinates_[index] = 1; 
index++; 
texture_coordinates_[index] = 1; 
index++; 
texture_coordinates_[index] = 1; 
index++;
 texture_coordinates_[index] = 0; 
 index++;
 texture_coordinates_[index] = 0; 
 index++;
  texture_coordinates_[index] = 1;
 index++; 
 texture_coordinates_[index] = 1;
 
 index++; 
 texture_coordinates_[index] = 1;
 index++;
 texture_coordinates_[index] = 0;
 
 point_count_ += 12; }
 
 /**
  * Needs GLRenderer.context_ and Coordinates.gl set; the bitmap is recycled once its pixels are
  * uploaded.
  */
 public static int loadImage(int resource_id) {
 Bitmap image = BitmapFactory.decodeResource(GLRenderer.context_.getResources(
 ), resource_id); 
 int[] texture_ids = new int[1]; 
 Coordinates.gl.glGenTextures(1, texture_ids, 0); 
 int texture_id = texture_ids[0]; 

 Coordinates.gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_id); 
 Coordinates.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST); 
 Coordinates.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR); 
 Coordinates.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE); 
 Coordinates.gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE); 

 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0); 

 Coordinates.gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
 image.recycle(); 
 return texture_id; 
 
 } 
}
