package com.mivorio.dev660614.app747749;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Makes Glide decode images as ARGB_8888.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
    	// Trades memory for quality: 4 bytes per pixel, so a 1000x1000 image decodes to about 4
    	// MB.
    	builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
