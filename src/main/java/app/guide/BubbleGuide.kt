package app.guide

/** The guide bubble under the name the chat room's input guide uses. */
typealias BubbleGuide = app.base.widget.guide.Bubble
