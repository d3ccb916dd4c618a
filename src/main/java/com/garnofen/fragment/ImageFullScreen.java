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
import unnamed.e12;
import unnamed.fc;
import unnamed.jg1;
import unnamed.l12;

/**
 * Full-screen dialog showing a question image; the image arrives as a sticky bus event once the
 * dialog is resumed.
 */
public class ImageFullScreen extends fc {

    public static String logTag = ImageFullScreen.class.getSimpleName();

    public ImageView close;
    public PhotoView mImageName;

    public ImageFullScreen() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Style 0 with the full-screen theme; this must be set before the dialog is built.
        b(0, R.style.FullScreenDialogStyle);



    }

    @Override
    public void e0() {
        super.e0();
        Dialog dialog = w0();
        if (dialog != null) {
            // Stretching the window to fill the screen is done on resume, after the dialog window
            // exists.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Registration happens after the views are bound, so a sticky event delivered at once can
        // already load into mImageName.
        e12.b().c(this);
    }

    @Override
    public void Y() {
        super.Y();
        // Unregistered in the paired callback, so no events reach the dialog after it is torn
        // down.
        e12.b().d(this);
    }

    /**
     * Sticky, so the last posted bean is delivered even if it was sent before the dialog opened.
     */
    @l12(sticky = true)
    public void getImage(QuestionOfTheDayBean bean) {
        if (!TextUtils.isEmpty(bean.getImageName())) {
            File ImageNameFile = FileUtils.getImageFile(j(), bean.getImageName());
            // A downloaded file takes priority; otherwise the name is looked up among bundled
            // resources.
            if (ImageNameFile.exists()) {
                jg1.b().a(ImageNameFile).a(mImageName);
            } else {

                // Unboxing to int fails if the name is in neither the files nor the resource map.
                int resID = QuizTypeMap.getResourceMap(j()).get(bean.getImageName());
                jg1.b().a(resID).a(mImageName);
            }

        }
    }

    @l12(sticky = true)
    public void getImage(Question question) {
        if (!TextUtils.isEmpty(question.getImageName())) {
            File ImageNameFile = FileUtils.getImageFile(j(), question.getImageName());
            if (ImageNameFile.exists()) {
                jg1.b().a(ImageNameFile).a(mImageName);
            } else {

                int resID = QuizTypeMap.getResourceMap(j()).get(question.getImageName());
                jg1.b().a(resID).a(mImageName);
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

    public void onViewClicked() {
        v0();
    }


}
