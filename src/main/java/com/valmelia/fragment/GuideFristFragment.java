/*
 * Runs the first guide page's animation, which reveals an image by sliding it from top to bottom.
 * startAnimation hides the image and, 200 ms later, shows it and plays the slide if the page has
 * not been stopped meanwhile. The shared started flag links the two paths: stopAnimation clears it
 * so that a pending reveal is skipped, and it also cancels any running animation. The animation
 * starts once when the view is created and again on each tap on the image.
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

public class GuideFristFragment extends GuideBaseFragment {
    private ImageView mIvBoomList;
    private Animation BoomListAnimation;
    private Animation BoomBntAnimation;
    private boolean started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_guidefirst, null);
        mIvBoomList = (ImageView) rooView.findViewById(R.id.guide_image1_1);
        mIvBoomList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();

            }
        });
        // Plays at once on creation instead of waiting for a tap.
        startAnimation();
        return rooView;
    }

    @Override
    public void startAnimation() {
        started = true;
        // The image stays hidden during the 200 ms delay so that the slide starts from nothing.
        mIvBoomList.setVisibility(View.GONE);
        // The Handler is created on the calling thread, which is the UI thread here, so the
        // delayed reveal can touch the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecks the flag because stopAnimation may have run during the delay.
                if (started) {
                    up2downAnimation();
                }
            }
        }, 200);
    }


    private void up2downAnimation() {
    	Animation translateAnimation=null;
    	// A load failure is swallowed; the image is then shown without motion.
    	try{
    		 translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.private_uptodown_launcher);
    		}catch(Exception e){
    			
    		}
       
        mIvBoomList.setVisibility(View.VISIBLE);
        if (translateAnimation == null) {
            return;
        }
        mIvBoomList.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (started) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void thinkReward(){
        mIvBoomList.setVisibility(View.VISIBLE);
        BoomListAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.private_message_launcher1_2);
        mIvBoomList.startAnimation(BoomListAnimation);
    }

    @Override
    public void stopAnimation() {
        started = false;
        if (mIvBoomList != null) {
            mIvBoomList.clearAnimation();
        }
    }

}
