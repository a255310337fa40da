/*
 * Builds one viewer page from its arguments bundle: the asset path, title, caption and caption
 * visibility. The photo comes from the ImageLoader in one of two ways. Either load returns a
 * drawable at once, or an ImageTask sets it later, with the view's tag marking which path the view
 * still waits for. setCaptionsVisible records the state in the arguments and applies it to the
 * caption area whenever that view exists.
 */
package com.mivorio.dev660614.app747749;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, with its title and caption below.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private ImageLoader imageLoader;
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsShown, ImageLoader imageLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The loader is a plain field rather than an argument, so it does not survive recreation
        // by the system.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

        // A fragment recreated by the system comes back without the activity's loader.
        if (imageLoader == null) {
            imageLoader = ImageLoader.create(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Tagged before loading, so a late ImageTask can tell the view still wants this path. A
        // view retagged with another path ignores the result.
        photo.setTag(assetPath);
        BitmapDrawable image = imageLoader.load(assetPath, new ImageTask(photo, assetPath));
        if (image != null) {
            photo.setImageDrawable(image);
            // Clearing the tag marks the view as no longer waiting, as ImageTask does after a late
            // load.
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        // Passing false sets the first state without a fade.
        setCaptionsVisible(args.getBoolean(CAPTIONS_SHOWN), false);
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Kept in the arguments, so a page whose view is built later shows the latest state.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        // Before onCreateView, or when no view is built, only the stored state changes.
        if (captionArea == null) {
            return;
        }
        captionArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            // Posted to the view's queue, so the fade starts after this call returns.
            captionArea.post(new AnimationStarter(captionArea, fade));
        }
    }
}
