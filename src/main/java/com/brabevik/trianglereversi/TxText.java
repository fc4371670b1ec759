package com.brabevik.trianglereversi;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text from a font asset whose printable ASCII glyphs are rendered into one texture.
 * Positions are world units with y growing downward, so callers pass y negated.
 */
class TxText {

	private final static char FIRST_CHAR = 32;
	private final static char LAST_CHAR = 126;
	private final static int CELLS_PER_ROW = 16;

	private GL10 gl_;
	private AssetManager assets_;
	private SpriteBatch batch_;
	private int texture_id_;

	private TxTextureRegion[] regions_;
	/**
	 * Advance of each glyph in world units at scale 1.
	 */
	private float[] widths_;
	/**
	 * Size of one glyph cell in world units at scale 1; the cell height is also the line height.
	 */
	private float cell_width_, cell_height_;
	private float scale_ = 1.0f;

	public TxText(GL10 gl, AssetManager assets) {
		gl_ = gl;
		assets_ = assets;
		batch_ = new SpriteBatch(gl);
	}

	/**
	 * Renders the font at the pixel size that size world units have on the current screen; pad_x
	 * and pad_y are pixels added to each glyph's cell.
	 */
	public void load(String file, float size, float pad_x, float pad_y) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(assets_, file));
		paint.setTextSize(Coordinates.screenToPixel(size));
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		int count = LAST_CHAR - FIRST_CHAR + 1;
		widths_ = new float[count];
		float max_width = 0;
		for (int i = 0; i < count; i++) {
			float pixel_width = paint.measureText(String.valueOf((char) (FIRST_CHAR + i)));
			max_width = Math.max(max_width, pixel_width);
			widths_[i] = Coordinates.pixelToScreen(pixel_width);
		}

		// A quarter of the size below the baseline holds the descenders.
		int cell_width = (int) Math.ceil(max_width + pad_x);
		int cell_height = (int) Math.ceil(paint.getTextSize()*1.25f + pad_y);
		int rows = (count + CELLS_PER_ROW - 1)/CELLS_PER_ROW;
		// GL ES 1 wants power-of-two textures.
		int texture_width = Integer.highestOneBit(cell_width*CELLS_PER_ROW - 1) << 1;
		int texture_height = Integer.highestOneBit(cell_height*rows - 1) << 1;

		Bitmap bitmap = Bitmap.createBitmap(texture_width, texture_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		regions_ = new TxTextureRegion[count];
		for (int i = 0; i < count; i++) {
			float x = (i % CELLS_PER_ROW)*cell_width;
			float y = (i / CELLS_PER_ROW)*cell_height;
			canvas.drawText(String.valueOf((char) (FIRST_CHAR + i)), x + pad_x/2, y + pad_y/2 + paint.getTextSize(), paint);
			regions_[i] = new TxTextureRegion(texture_width, texture_height, x, y, cell_width, cell_height);
		}
		cell_width_ = Coordinates.pixelToScreen(cell_width);
		cell_height_ = Coordinates.pixelToScreen(cell_height);

		// A reload replaces the last load's texture.
		if (texture_id_ != 0)
			gl_.glDeleteTextures(1, new int[]{texture_id_}, 0);
		int[] texture_ids = new int[1];
		gl_.glGenTextures(1, texture_ids, 0);
		texture_id_ = texture_ids[0];
		gl_.glBindTexture(GL10.GL_TEXTURE_2D, texture_id_);
		gl_.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl_.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl_.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
	}

	/**
	 * Starts a batch in black, the colour of button labels and counters.
	 */
	public void begin() {
		begin(0.0f, 0.0f, 0.0f, 1.0f);
	}

	public void begin(float red, float green, float blue, float alpha) {
		batch_.begin(texture_id_, red, green, blue, alpha);
	}

	public void end() {
		batch_.end();
	}

	public void setScale(float scale) {
		scale_ = scale;
	}

	/**
	 * Width of text at the current scale; characters without a glyph count as a space.
	 */
	public float getLength(String text) {
		float length = 0;
		for (int i = 0; i < text.length(); i++)
			length += widths_[glyph(text.charAt(i))]*scale_;
		return length;
	}

	/**
	 * Draws text centred on (x, y).
	 */
	public void drawC(String text, float x, float y) {
		draw(text, x - getLength(text)/2, y - cell_height_*scale_/2);
	}

	/**
	 * Draws text left-aligned from x with its top at y, wrapping words onto lines no wider than
	 * width, and returns the y below the last line.
	 */
	public float drawMultiline(String text, float x, float y, float width) {
		String[] words = text.split(" ", -1);
		String line = words[0];
		for (int i = 1; i < words.length; i++) {
			String longer = line + " " + words[i];
			if (getLength(longer) > width) {
				draw(line, x, y);
				y += cell_height_*scale_;
				longer = words[i];
			}
			line = longer;
		}
		draw(line, x, y);
		return y + cell_height_*scale_;
	}

	/**
	 * Draws one line with its top-left corner at (x, y).
	 */
	private void draw(String text, float x, float y) {
		for (int i = 0; i < text.length(); i++) {
			int glyph = glyph(text.charAt(i));
			batch_.draw(x, -y, cell_width_*scale_, cell_height_*scale_, regions_[glyph]);
			x += widths_[glyph]*scale_;
		}
	}

	private int glyph(char c) {
		return (c < FIRST_CHAR || c > LAST_CHAR) ? 0 : c - FIRST_CHAR;
	}
}
