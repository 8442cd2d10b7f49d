package app.common.util

import java.util.UUID

/**
 * A new random id (a UUID's 36-character text), e.g. for an event or a session.
 */
fun uniqueId(): String = UUID.randomUUID().toString()
