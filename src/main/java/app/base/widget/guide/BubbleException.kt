package app.base.widget.guide

/** A guide bubble built or changed the wrong way. */
class BubbleException(message: String) : RuntimeException(message)
