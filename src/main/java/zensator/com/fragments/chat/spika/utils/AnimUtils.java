/*
 * Fades a view's alpha and ties its visibility to the fade: it makes the view visible before a
 * fade from 0, and sets it GONE after a fade to 0.
 */
package zensator.com.fragments.chat.spika.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    public static ObjectAnimator fadeThenGoneOrVisible(final View view, final float from, final float to, int duration) {
        // The view is shown before animating so that a fade-in from transparent can be seen.
        if (from == 0)
            view.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs when the returned animator is cancelled, so a cancelled
                // fade-out still hides the view.
                if (to == 0)
                    view.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
        return objectAnimator;
    }
}
