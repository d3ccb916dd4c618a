/*
 * Binds ImageFullScreen's close button and PhotoView and routes close taps to onViewClicked. Both
 * views are required, so a missing id or a wrong view type makes the binding fail.
 */
package com.garnofen.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.garnofen.pmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFullScreen_ViewBinding implements Unbinder {
    public ImageFullScreen_ViewBinding(final ImageFullScreen target, View source) {

        View view;
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.photoView = Utils.findRequiredViewAsType(source, R.id.mImageName, "field 'photoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
    }
}
