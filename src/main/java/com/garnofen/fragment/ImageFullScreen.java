/*
 * Shows a question image full screen in a zoomable PhotoView. The image arrives as a sticky
 * EventBus event carrying either a QuestionOfTheDayBean or a Question. Each handler first looks
 * through FileUtils for a file with the image name, then for a resource id in QuizTypeMap's
 * resource map, and loads whichever it finds with Picasso. The fragment is registered with
 * EventBus only between onResume and onPause, and the close button dismisses it.
 */
package com.garnofen.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.io.File;
import java.util.Objects;

import unnamed.FileUtils;
import unnamed.Question;
import unnamed.QuizTypeMap;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.DialogFragment;
import com.squareup.picasso.Picasso;
import org.greenrobot.eventbus.Subscribe;

public class ImageFullScreen extends DialogFragment {

    public static String logTag = ImageFullScreen.class.getSimpleName();

    public ImageView close;
    public PhotoView photoView;

    public ImageFullScreen() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);



    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen each time the fragment resumes.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Registration happens after the views are bound, so a sticky event delivered at once can
        // already load into photoView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register in onResume; since the events are sticky, the
        // last posted image is delivered again on the next resume.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void getImage(QuestionOfTheDayBean bean) {
        // An empty or NULL image name, which getImageName returns as an empty string, loads
        // nothing.
        if (!TextUtils.isEmpty(bean.getImageName())) {
            File imageFile = FileUtils.getImageFile(getActivity(), bean.getImageName());
            if (imageFile.exists()) {
                Picasso.get().load(imageFile).into(photoView);
            } else {

                // A name in neither the files nor the resource map loads nothing.
                Integer resID = QuizTypeMap.getResourceMap(getActivity()).get(bean.getImageName());
                if (resID != null)
                    Picasso.get().load(resID).into(photoView);
            }

        }
    }

    @Subscribe(sticky = true)
    public void getImage(Question question) {
        // Same lookup as the handler above, for a Question event, with the image name read through
        // Question's own getter.
        if (!TextUtils.isEmpty(question.getImageName())) {
            File imageFile = FileUtils.getImageFile(getActivity(), question.getImageName());
            if (imageFile.exists()) {
                Picasso.get().load(imageFile).into(photoView);
            } else {

                Integer resID = QuizTypeMap.getResourceMap(getActivity()).get(question.getImageName());
                if (resID != null)
                    Picasso.get().load(resID).into(photoView);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.image_dialog, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * Dismisses the dialog; the view binding calls it when the close button is tapped.
     */
    public void onViewClicked() {
        dismiss();
    }


}
