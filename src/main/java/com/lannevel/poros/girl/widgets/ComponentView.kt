/*
 * A Component whose view is an ImageView showing the given resource as its background. Anchor, fit
 * position and offsets are returned as passed in.
 */
package com.lannevel.poros.girl.widgets

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import app.base.support.component.Component

class ComponentView(
    private val mResId: Int,
    private val mAnchor: Int,
    private val mFitPos: Int,
    private val mXOffset: Int,
    private val mYOffset: Int
) : Component {

    override fun getAnchor(): Int {
        return mAnchor
    }

    override fun getFitPosition(): Int {
        return mFitPos
    }

    override fun getView(inflater: LayoutInflater): View {
        // Each call creates a new ImageView.
        val iv = ImageView(inflater.context)
        iv.setBackgroundResource(mResId)
        return iv
    }

    override fun getXOffset(): Int {
        return mXOffset
    }

    override fun getYOffset(): Int {
        return mYOffset
    }
}
