/*
 * Renames the throttled callback: a tap within a second of the last handled one never reaches
 * onViewClick.
 */
package unnamed;

import android.view.View;

/** SafeClickListener under the name onViewClick. */
public abstract class ViewClickListener extends SafeClickListener {

    @Override
    public void onSafeClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
