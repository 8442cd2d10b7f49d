/*
 * Holds one process-wide timestamp, starting at zero, that any code can overwrite.
 */
package app.common.util

object TimeState {
    var timestamp = 0L
}
