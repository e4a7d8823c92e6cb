/*
 * Maps an integer transition code to a two-entry array of animation resource ids, enter at index 0
 * and exit at index 1, with codes 3 and 4 selecting opposite push pairs.
 */
package app.transition;

import com.jaltatia.vigi.R;

public class TransitionAnims {


    /**
     * Returns the enter and exit animation resources for the given transition type;
     * an unknown type gives {0, 0}.
     */
    public static int[] getTransitionAnims(int transit) {
        // A new array is built on each call, so a caller may change it without affecting later
        // results.
        int[] anims = new int[]{0, 0};
        if (transit == 0) {
            anims[0] = R.anim.slide_in_right;
            anims[1] = R.anim.slide_out_left;
        } else if (transit == 1) {
            anims[0] = R.anim.pop_up_in;
            anims[1] = R.anim.pop_up_out;
        } else if (transit == 2) {
            anims[0] = android.R.anim.fade_in;
            anims[1] = android.R.anim.fade_out;
        } else if (transit == 4) {
            anims[0] = R.anim.push_in_from_left;
            anims[1] = R.anim.push_out_to_right;
        } else if (transit == 3) {
            anims[0] = R.anim.push_in_from_right;
            anims[1] = R.anim.push_out_to_left;
        }
        return anims;
    }
}
