/*
 * Groups the screen's callback interfaces. View and Presenter stay package-private, while
 * ImageSelected and FragmentListener are public. MainActivity implements FragmentListener to
 * receive fragment taps.
 */
package com.example.admin.colorphone.screens.MainScreen;

import com.example.admin.colorphone.BasePresenter;
import com.example.admin.colorphone.BaseView;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;

import java.util.ArrayList;

public class MainContract {
    interface View extends BaseView<Presenter> {

        void showListImage(ArrayList<Integer> positions);
    }

    interface Presenter extends BasePresenter {

        void onItemImageClick(int position);
    }


    /**
     * onItemClick is overloaded for a video, a picture, or a background list with a selected
     * position and a download flag.
     */
    public interface ImageSelected {
        void onItemClick(Videomodel videomodel);

        void onAddClick();

        void onItemClick(Picturemodel picture);

        void onItemClick(ArrayList<Background> background, int position, boolean download);
    }

    public interface FragmentListener {
        void onAddClick(Object object);

        void onVideoReviewClick(Object object);

        void onFeedbackClick(Object object);

        void onItemClick(String path, int position);

        void onSwitchChange(boolean isChecked);
    }

}
