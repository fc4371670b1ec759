package com.brabevik.trianglereversi;

class TxTextureRegion{
	public float u1,v1,u2,v2;

	public TxTextureRegion(float texture_width, float texture_height, float x, float y, float width, float height) {
		
		// Pixels to 0–1 range: texture 256 wide, x=64, width 32 give u1=0.25, u2=0.375.
		u1 = x/texture_width;
		v1 = y/texture_height;
		u2 = u1 + width/texture_width;
		v2 = v1 + height/texture_height;
	}

}
