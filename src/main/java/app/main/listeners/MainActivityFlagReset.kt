/*
 * Runnable that sets the activity's exitPending flag back to false when run.
 */
package app.main.listeners

import com.lannevel.poros.girl.business.MainActivity

class MainActivityFlagReset(private val activity: MainActivity) :Runnable{
    override fun run() {
        activity.exitPending = false
    }

}
