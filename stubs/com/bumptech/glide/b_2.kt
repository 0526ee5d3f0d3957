// Stands in for Glide's entry point and request members under the shrunk names the card adapter
// calls: b_2.d(context) = Glide.with(context), m(id) = load(id), a(options) = apply(options),
// w(view) = into(view).
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.BaseRequestOptions

object b_2 {
    fun d(context: Context): RequestManager = Glide.with(context)
}

fun RequestManager.m(id: Int): RequestBuilder<Drawable> = load(id)

fun <T> RequestBuilder<T>.a(options: BaseRequestOptions<*>): RequestBuilder<T> = apply(options)

fun <T> RequestBuilder<T>.w(view: ImageView) {
    into(view)
}
