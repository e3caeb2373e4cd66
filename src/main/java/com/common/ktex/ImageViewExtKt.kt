/*
 * Loads a url into an ImageView with Glide, tied to the view's lifecycle.
 */
package com.common.ktex

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at url into this view through Glide. */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}
