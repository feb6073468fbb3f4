/*
 * Single-method callback that receives the clicked view.
 */
package app.menu;

import android.view.View;

public interface ClickCallback {
    void onClick(View v);
}
