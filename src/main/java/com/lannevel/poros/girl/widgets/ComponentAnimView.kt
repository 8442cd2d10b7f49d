/*
 * A Component whose view is a Lottie animation, loaded from the given JSON with images from the
 * given assets folder. The animation starts playing at once and repeats forever. Anchor, fit
 * position and offsets are returned exactly as passed in. The view size defaults to 72dp square.
 */
package com.lannevel.poros.girl.widgets

import android.view.LayoutInflater
import android.view.View

import app.base.support.component.Component
import app.base.support.component.ComponentLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import app.common.util.DimenUtils

class ComponentAnimView(
    private val imageAssetsFolder: String,
    private val animJson: String,
    private val mAnchor: Int,
    private val mFitPos: Int,
    private val mXOffset: Int,
    private val mYOffset: Int,
    private val width: Int = DimenUtils.dp2px(72f),
    private val height: Int = DimenUtils.dp2px(72f)
) : Component {

    override fun getAnchor(): Int {
        return mAnchor
    }

    override fun getFitPosition(): Int {
        return mFitPos
    }

    override fun getView(inflater: LayoutInflater): View {

        // Each call builds a new view sized through ComponentLayout.LayoutParams.
        val lottieAnimationView = LottieAnimationView(inflater.context)
        lottieAnimationView.layoutParams = ComponentLayout.LayoutParams(width, height)
        lottieAnimationView.setImageAssetsFolder(imageAssetsFolder)
        lottieAnimationView.setAnimation(animJson)
        lottieAnimationView.playAnimation()
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        return lottieAnimationView
    }

    override fun getXOffset(): Int {

        return mXOffset
    }

    override fun getYOffset(): Int {

        return mYOffset
    }
}
