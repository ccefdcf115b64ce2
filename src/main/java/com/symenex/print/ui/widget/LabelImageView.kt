/*
 * Keeps the label's url and the shown picture apart. onSetLabel resizes the image view every time
 * but starts a Glide load only when the url differs from loadedUrl, clearing the old picture
 * first. A double tap hands the current bitmap to the filter dialog.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.symenex.data.entity.LabelImage
import com.symenex.print.ui.printer.dialog.LabelImageFilterDialog

/**
 * Picture element: the image at the label's url (file, asset or web address) stretched over the
 * label. Its width handle keeps the aspect ratio; a double tap on a filterable picture opens the
 * brightness/contrast/saturation editor.
 */
class LabelImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelView<LabelImage>(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
    }
    /**
     * Url of the picture shown or being loaded; a result for any other url is dropped.
     */
    private var loadedUrl: String? = null

    /**
     * The picture shown; an edited picture replaces the loaded one until the url changes.
     */
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            imageView.setImageBitmap(value)
        }

    init {
        label = LabelImage()
        setDeleteAble(true)
        setRotateAble(true)
        setExpandXListener({
            if (label.width + it > 20) {
                // Height is scaled before width changes, since the scaling needs the old width:
                // 100 by 50 grown by 20 becomes 120 by 60.
                label.height = label.height * (label.width + it) / label.width
                label.width += it
                onSetLabel(label)
            }
        })
        addView(imageView, LayoutParams(label.width.toInt(), label.height.toInt()))
        onSetLabel(label)
    }

    override fun onSetLabel(label: LabelImage) {
        super.onSetLabel(label)
        imageView.layoutParams = imageView.layoutParams.apply {
            width = label.width.toInt()
            height = label.height.toInt()
        }
        if (label.url != loadedUrl) {
            val url = label.url
            loadedUrl = url
            bitmap = null
            // An empty url leaves the element without a picture.
            if (url.isNotEmpty()) {
                Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Without this check, a load finishing after the url changed again would
                        // show the older picture.
                        if (loadedUrl == url) bitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
        }
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        val source = bitmap ?: return
        if (!label.isFilterAble) return
        // The first callback only changes what the view shows and leaves bitmap as it was; the
        // second stores the result in bitmap.
        LabelImageFilterDialog(view.context, source, {
            imageView.setImageBitmap(it)
        }, {
            bitmap = it
        }).showOnBottom()
    }
}
