package app.guide.listener

/** The guide bubble's listener under the name the chat room's input guide uses. */
typealias BubbleListener = app.base.widget.guide.BubbleBuilder.BubbleListener
