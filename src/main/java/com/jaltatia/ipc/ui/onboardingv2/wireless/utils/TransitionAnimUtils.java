/*
 * Maps a transition style number to two animation resource ids, with the in animation at index 0
 * and the out animation at index 1. Style 0 uses the slide resources, 1 pop up, 2 the platform
 * fade and 3 and 4 the push resources.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.utils;

import com.jaltatia.vigi.R;

public class TransitionAnimUtils {
    public static int[] getAnimIds(int transitionAnim) {

        int[] animIds = new int[2];

        switch (transitionAnim) {
            case 1:
                animIds[0] = R.anim.pop_up_in;
                animIds[1] = R.anim.pop_up_out;
                break;
            case 2:
                animIds[0] = android.R.anim.fade_in;
                animIds[1] = android.R.anim.fade_out;
                break;
            case 4:
                animIds[0] = R.anim.push_in_from_left;
                animIds[1] = R.anim.push_out_to_right;
                break;
            // Style 3 pushes in from the right and style 4 from the left. The case order has no
            // effect on the switch.
            case 3:
                animIds[0] = R.anim.push_in_from_right;
                animIds[1] = R.anim.push_out_to_left;
                break;
            case 0:
                animIds[0] = R.anim.slide_in_right;
                animIds[1] = R.anim.slide_out_left;
                break;
            default:
                // unknown styles leave both ids at 0
                break;
        }
        return animIds;
    }
}
