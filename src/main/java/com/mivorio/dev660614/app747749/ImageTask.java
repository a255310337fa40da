package com.mivorio.dev660614.app747749;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has since been given another path.
 */
final class ImageTask implements ImageLoader.Callback {
    private final ImageView view;
    private final String path;

    ImageTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
