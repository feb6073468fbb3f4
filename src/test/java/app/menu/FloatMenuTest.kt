/*
 * Drives the game activity's floating menu under Robolectric. The tests open the icon, pick each
 * item, and check the dialogs and callbacks each item brings up, then the timed tasks that dim the
 * icon and close the menu. The activity, its icon and the menu panel are built as fields for each
 * test instance. Every item pick goes through choose, which checks that the panel opens on the
 * icon click and closes after the item's click. Static state shared between tests, the network
 * monitor's timer and the menu manager's click callback, is cleared after each test so it cannot
 * reach the next one.
 */
package app.menu

import android.app.AlertDialog
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.BackgroundCheckTask
import app.dialog.NetworkMonitor
import com.obvavo.core.R
import com.obvavo.core.component.GameCoreActivity
import com.obvavo.core.dialog.FeedbackDialog
import com.obvavo.floatView.FloatMenuManager
import com.obvavo.floatView.FloatMenuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FloatMenuTest {
    private val activity = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
    private val icon = activity.findViewById<FloatMenuView>(R.id.float_menu_view)
    /**
     * The panel is found as the parent of its terms item, so the visibility checks read the whole
     * panel rather than one row.
     */
    private val menu = activity.findViewById<View>(R.id.menu_terms).parent as View

    @After
    fun stop() {
        // Cancelling the timer before dropping the instance keeps its scheduled work from firing
        // during a later test.
        NetworkMonitor.instance?.timer?.cancel()
        NetworkMonitor.instance = null
        FloatMenuManager.setClickCallback(null)
    }

    /**
     * Runs every task queued on the main looper, so posted dialog shows and view changes land
     * before the asserts that follow.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun title(dialog: Dialog) = dialog.findViewById<TextView>(R.id.terms_title).text.toString()

    /**
     * Returns the clicked item view, which the "more" check compares against what the registered
     * callback received.
     */
    private fun choose(item: Int): View {
        icon.performClick()
        assertEquals(View.VISIBLE, menu.visibility)
        val view = activity.findViewById<View>(item)
        view.performClick()
        assertEquals(View.GONE, menu.visibility)
        return view
    }

    @Test
    fun theGameShowsThePrivacyPolicyAndEachMenuItemDoesWhatItSays() {
        // The privacy dialog comes up without any menu pick, once the start's posted work has run.
        idle()
        assertEquals(activity.getString(R.string.privacy_title), title(ShadowDialog.getLatestDialog()))
        choose(R.id.menu_terms)
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.terms_title), title(terms))
        terms.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(terms.isShowing)
        choose(R.id.menu_privacy)
        assertEquals(activity.getString(R.string.privacy_title), title(ShadowDialog.getLatestDialog()))

        // This first "more" pick runs with no callback set. Only the second pick, made after
        // registering, must be recorded, and exactly once.
        choose(R.id.menu_more)
        val clicked = mutableListOf<View>()
        FloatMenuManager.setClickCallback { clicked += it }
        assertEquals(listOf(choose(R.id.menu_more)), clicked)

        choose(R.id.menu_feedback)
        val feedback = ShadowDialog.getLatestDialog() as FeedbackDialog
        val submit = feedback.findViewById<View>(R.id.btn_submit)
        // An empty submit keeps the dialog open and shows the empty-feedback toast. Once text is
        // entered, the same button dismisses the dialog.
        submit.performClick()
        assertTrue(feedback.isShowing)
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_feedback).setText("the level 3 door is stuck")
        submit.performClick()
        assertFalse(feedback.isShowing)
    }

    @Test
    fun theMenuClosesAndTheIconHidesByThemselvesButNotWhileItIsDragged() {
        icon.performClick()
        // While the icon is dragged, the check task leaves it active. After dragging ends, the
        // same task deactivates it and lowers its image alpha to 177, and it leaves the open panel
        // as it was.
        icon.dragging = true
        BackgroundCheckTask(icon, 2).run()
        idle()
        assertTrue(icon.active)
        icon.dragging = false
        BackgroundCheckTask(icon, 2).run()
        idle()
        assertFalse(icon.active)
        assertEquals(177, icon.iconView.imageAlpha)
        assertEquals(View.VISIBLE, menu.visibility)

        // The manager is reached through the click listener set on a menu item, cast to
        // MenuClickListener. The task built with it and 1 hides the panel, and the icon is active
        // again afterwards.
        val manager = menu.findViewById<View>(R.id.menu_terms).run { shadowOf(this).onClickListener as MenuClickListener }.manager
        BackgroundCheckTask(manager, 1).run()
        idle()
        assertEquals(View.GONE, menu.visibility)
        assertTrue(icon.active)
    }
}
