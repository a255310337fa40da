/*
 * Runnable that starts a stored animation on a view, holding the view weakly so a queued starter
 * does not keep it alive.
 */
package com.mivorio.dev660614.app747749;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    private final WeakReference<View> viewRef;
    private final Animation animation;

    @Override
    public final void run() {
        final View view = viewRef.get();
        // Does nothing if the view was collected, no animation was given, or the view is GONE;
        // INVISIBLE views still animate.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
