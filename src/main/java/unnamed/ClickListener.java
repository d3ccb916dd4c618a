/*
 * Adapts SafeClickListener for subclasses, which implement onClicked; onSafeClick forwards each
 * click to it.
 */
package unnamed;

import android.view.View;

/** SafeClickListener under the name onClicked. */
public abstract class ClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
