package component.control;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** Controls the setting of component state for the given Context. */
public interface ComponentStateManager {

    /** Set component state to the state indicated in the given
     * <code>state</code> parameter. */
    public void setComponentState(Context ctx,
            ComponentName comp, int state)
        throws ComponentStateException;

    /** List component entries for handled components. */
    public List<String> listEntries();

}
