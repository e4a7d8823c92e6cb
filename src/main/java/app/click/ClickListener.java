/*
 * Gives the app its own name for View.OnClickListener, with onClick redeclared unchanged.
 */
package app.click;

import android.view.View;

public interface ClickListener extends View.OnClickListener {
    @Override
    void onClick(View view);
}
