/*
 * Layout that draws once to read the hardware canvas's maximum bitmap size into BitmapDecoder's
 * static limits, then turns its own drawing off.
 */
package com.mivorio.dev660614.app747749;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that records the canvas's maximum bitmap size on its
 * first draw and then stops drawing itself.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout
{
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attr)
    {
        super(context, attr);
        // Layouts skip onDraw by default; clearing the flag makes the first onDraw run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        setWillNotDraw(false);
    }

	@Override
	public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

		// Only hardware-accelerated canvases on ICS or later report the limits; otherwise
		// BitmapDecoder keeps its existing values.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated())
		{
			BitmapDecoder.maxTextureWidth = canvas.getMaximumBitmapWidth();
			BitmapDecoder.maxTextureHeight = canvas.getMaximumBitmapHeight();
		}

        // Turns drawing back off, so onDraw is not called again and the limits are read on first
        // draw only.
        setWillNotDraw(true);
    }
}
