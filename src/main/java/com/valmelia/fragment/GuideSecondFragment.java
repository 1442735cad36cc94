/*
 * Runs the second guide page's animation, which reveals its image by sliding it from top to
 * bottom. startAnimation hides the image and, 200 ms later, shows it and plays the slide if
 * started is still set. stopAnimation clears that flag and cancels any running animation. Unlike
 * the first guide page, nothing plays on creation; it runs only on a tap or when the owner calls
 * startAnimation.
 */
package com.valmelia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valmelia.chiping.R;

public class GuideSecondFragment extends GuideBaseFragment {
    private ImageView mIvSearch;
    private Animation playAnimation;
    private Animation searchAnimation;
    private boolean started;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_guidesecond, null);
        mIvSearch = (ImageView) rooView.findViewById(R.id.guide_image2_1);
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
        return rooView;
    }

    @Override
    public void stopAnimation() {
        started = false;
        mIvSearch.clearAnimation();
    }

    @Override
    public void startAnimation() {
        started = true;
        // The view may not be created yet when the owner calls this, so the image is touched only
        // if present.
        if (mIvSearch != null){
            mIvSearch.setVisibility(View.GONE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the reveal if stopAnimation ran during the 200 ms wait.
                if (started){
                    up2downAnimation();
                }
            }
        }, 200);
    }

    private void up2downAnimation() {
        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.private_uptodown_launcher);
        // The image is made visible just before the slide starts, so it appears at the animation's
        // first frame.
        if (mIvSearch != null) {
            mIvSearch.setVisibility(View.VISIBLE);
            mIvSearch.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(started) {
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }



}
