package app.guide

/** A guide bubble's component under the name the chat room's input guide uses. */
typealias BubbleComponent = app.base.support.component.Component
