package com.brabevik.trianglereversi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects quads that each show a region of one texture, in one colour, and draws them with one
 * glDrawArrays call per flush. TxText draws its glyphs with it.
 */
class SpriteBatch {
	private final static int MAX_SPRITES = 100;

	private float[] vertices_;
	private float[] texture_coordinates_;
	private FloatBuffer vertex_buffer_;
	private FloatBuffer texture_buffer_;
	/**
	 * Floats written to vertices_ so far; each sprite takes 12.
	 */
	private int point_count_;
	private float red_, green_, blue_, alpha_;
	private GL10 gl_;

	public SpriteBatch(GL10 gl) {
		gl_ = gl;
		vertices_ = new float[MAX_SPRITES*2*3*2];
		texture_coordinates_ = new float[MAX_SPRITES*2*3*2];
		vertex_buffer_ = ByteBuffer.allocateDirect(vertices_.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texture_buffer_ = ByteBuffer.allocateDirect(vertices_.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void begin(int texture_id, float red, float green, float blue, float alpha) {
		gl_.glBindTexture(GL10.GL_TEXTURE_2D, texture_id);
		point_count_ = 0;
		red_ = red;
		green_ = green;
		blue_ = blue;
		alpha_ = alpha;
	}

	/**
	 * Draws the batch tinted with begin's colour, then restores white as SpriteBatch2.end() does.
	 */
	public void end() {
		vertex_buffer_.put(vertices_, 0, point_count_);
		((Buffer) vertex_buffer_).position(0);
		texture_buffer_.put(texture_coordinates_, 0, point_count_);
		((Buffer) texture_buffer_).position(0);
		gl_.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl_.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl_.glVertexPointer(2, GL10.GL_FLOAT, 0, vertex_buffer_);
		gl_.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture_buffer_);
		gl_.glColor4f(red_, green_, blue_, alpha_);

		gl_.glDrawArrays(GL10.GL_TRIANGLES, 0, point_count_/2);

		gl_.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl_.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl_.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		point_count_ = 0;
	}

	/**
	 * Quad with its top-left corner at (x, y), showing region; a full batch is flushed first.
	 */
	public void draw(float x, float y, float width, float height, TxTextureRegion region) {
		if (point_count_ == vertices_.length)
			end();

		// Triangles top-left, bottom-left, bottom-right and top-left, bottom-right, top-right, as
		// in SpriteBatch2.
		float[] corners = {x, y, x, y - height, x + width, y - height, x, y, x + width, y - height, x + width, y};
		float[] uv = {region.u1, region.v1, region.u1, region.v2, region.u2, region.v2,
				region.u1, region.v1, region.u2, region.v2, region.u2, region.v1};
		System.arraycopy(corners, 0, vertices_, point_count_, 12);
		System.arraycopy(uv, 0, texture_coordinates_, point_count_, 12);
		point_count_ += 12;
	}
}
