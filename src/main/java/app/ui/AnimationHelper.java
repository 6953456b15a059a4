package app.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.Random;

import pelletix.com.surpriseeggsgirls.R;

/**
 * The animations of the eggs and toys; MainActivity picks animationType with random and keeps the
 * rotate_left animation in rotateLeftAnimation.
 */
public class AnimationHelper {

    public int animationType;
    public Random random = new Random();
    public Animation rotateLeftAnimation;

    public void playClickAnimation(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click));
    }

    public void playDefaultAnimation(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
    }

    /**
     * Turns the effect behind an opened egg without end, making the animation on the first call.
     * Returns the animation, which the caller keeps to stop it later.
     */
    public RotateAnimation startEffectRotation(ImageView effectView, RotateAnimation rotateAnimation) {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(4000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        effectView.startAnimation(rotateAnimation);
        return rotateAnimation;
    }
}
