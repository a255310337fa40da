/*
 * A plain ViewPager under the app's own class name, with the constructors used from code and from
 * XML inflation.
 */
package com.mivorio.dev660614.app747749;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager (photo_main).
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
