/*
 * Hosts an editable label board: it sizes an inner container to the board's aspect ratio, draws
 * rulers around it, builds one LabelView per label entity and turns the container back into a
 * LabelBoard or into bitmaps for saving and printing. Editing commands arrive as LabelBoardEvent
 * objects on RxBus while the view is attached. The event consumer changes labelViews and
 * labelContainer together and records label snapshots in LabelBoardManager.HISTORY, which undo and
 * redo replay through updateHistoryToBoard. nextPage and previousPage step serial and Excel-bound
 * fields asynchronously and report back only after the next layout pass.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.symenex.base.util.BitmapUtil
import com.symenex.data.DataRepository
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelDate
import com.symenex.data.entity.LabelForm
import com.symenex.data.entity.LabelImage
import com.symenex.data.entity.LabelQRCode
import com.symenex.data.entity.LabelShape
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.data.entity.event.LabelViewStateEvent
import com.symenex.print.R
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.common.LabelBoardMigrate
import com.symenex.umeng.Umeng

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

import xyz.mxlei.mvvmx.bus.RxBus
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ToastUtils
import xyz.mxlei.mvvmx.utils.ViewUtils

/**
 * Label views live inside labelContainer, while this frame only adds the margin, rulers, focus
 * handling and gesture scaling inherited from LabelBoardGestureView. The one- and two-argument
 * addView overloads send LabelView children into the container and register them in labelViews, so
 * code that adds labels should use those overloads.
 */
class LabelBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelBoardGestureView(context, attrs, defStyleAttr) {

    /**
     * Holds the RxBus subscription opened in onAttachedToWindow; onDetachedFromWindow disposes it,
     * so events reach this board only while it is attached.
     */
    private var disposable: Disposable? = null
    /**
     * Kept in the order labels were added, not in drawing order. The layer-down listener reorders
     * the container's children but not this list, so code that needs z-order reads
     * labelContainer's children instead.
     */
    val labelViews: MutableList<LabelView<*>> = arrayListOf()
    /**
     * Its measured size is the board's size on screen in pixels. Label coordinates, the ruler
     * scale and every exported bitmap are worked out from its width, height, x, y and scale.
     */
    val labelContainer = LabelContainerView(context)

    /**
     * Reserved on all four sides of the container, both in the layout params and in the height
     * that onMeasure and autoScaleLabelContainer allow for.
     */
    private val contentMargin = ViewUtils.dpToPx(20f)
    private val mRulerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(
            context,
            R.color.black_3
        )
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1f
    }

    private var mRulerTextCharWidth = 0f
    private var mRulerTextCharHeight = 0f
    private val mRulerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 25f
        color = ContextCompat.getColor(
            context,
            R.color.black_3
        )
        // The ruler centres each number by its character count times the width of "8". For
        // example, "120" is shifted left by 1.5 such widths, which assumes all digits are equally
        // wide.
        mRulerTextCharWidth = measureText("8")
        mRulerTextCharHeight = fontMetrics.descent - fontMetrics.ascent
    }

    /**
     * Records a disabled clone rather than the live label, so the history holds the state from
     * before the deletion. Removing the view from both the container and labelViews keeps the two
     * in step.
     */
    private val mLabelViewDeleteListener: ((LabelView<*>) -> Unit) = {
        LabelBoardManager.HISTORY.addHistory(it.label.clone().apply { enable = false })
        labelContainer.removeView(it)
        labelViews.remove(it)
    }
    /**
     * Index 0 is drawn first, so the label ends up under every other label. Only the container's
     * child order changes; labelViews keeps its order.
     */
    private val mLabelViewDownLayerListener: ((LabelView<*>) -> Unit) = {
        it.clearFocus()
        labelContainer.removeView(it)
        labelContainer.addView(it, 0)
    }

    var gestureScaleEnable: Boolean
        get() = gestureScale
        set(enable) {
            // Returning early on an unchanged value avoids resetting the scroll position,
            // translation and scale when nothing changed.
            if (enable == gestureScale) return
            gestureScale = enable
            autoScaleLabelContainer()
        }

    var labelBoard = LabelBoard()
        set(value) {
            field = value
            // Every existing label view is dropped before the new board is shown. The views are
            // rebuilt from the new entity by display(value) at the end of this setter.
            labelContainer.removeAllViews()
            labelViews.clear()
            // The container's size depends on the board's width-to-height ratio, so a new board
            // needs a new measure pass.
            requestLayout()
            autoScaleLabelContainer()
            setLabelBoardBackground(labelBoard.backgroundUrl)
            // Runs last, after the background URL has been written back into the new board.
            // display(board) also resets the undo history and seeds it with the new board's
            // labels.
            display(value)
        }

    init {
        setFocusable(true)
        setFocusableInTouchMode(true)
        setClickable(true)
        setClipChildren(true)
        // The container is added through the two-argument addView. It is not a LabelView, so that
        // overload hands it to the frame instead of to itself.
        addView(
            labelContainer,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(contentMargin, contentMargin, contentMargin, contentMargin)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        // The board starts with focus so that no label view is focused. onFocusChanged then allows
        // the parent to intercept touches for scrolling.
        requestFocus()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The on-screen width comes from LabelBoardMigrate and does not depend on the measure
        // spec. The height follows from the board's proportions.
        val boardWidthOnScreen = LabelBoardMigrate.calBoardWidthOnScreen(context)
        // Example: a board 40 wide and 30 high shown 800 px wide gives 30 * 800 / 40 = 600 px.
        // This step needs a nonzero labelBoard.width.
        val boardHeightOnScreen =
            (labelBoard.height * boardWidthOnScreen).toFloat() / labelBoard.width
        labelContainer.measure(
            View.MeasureSpec.makeMeasureSpec(boardWidthOnScreen, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(boardHeightOnScreen.toInt(), View.MeasureSpec.EXACTLY)
        )
        // With a 60 px margin, the 600 px board needs 720 px. The frame grows only when that
        // exceeds the height it was offered, so a ScrollView parent can scroll a tall board.
        val totalHeight = boardHeightOnScreen + contentMargin * 2
        if (totalHeight > View.MeasureSpec.getSize(heightMeasureSpec)) {
            setMeasuredDimension(measuredWidth, totalHeight.toInt())
        }
    }

    /**
     * Resets the scroll position and the container's translation, then either fits the board into
     * the visible area, when gesture scaling is on, or returns it to scale 1. While gesture
     * scaling is on, the parent may not intercept touches, so pinch and drag reach this view.
     */
    private fun autoScaleLabelContainer() {
        requestFocus()
        (parent as? ScrollView)?.scrollTo(0, 0)
        parent?.requestDisallowInterceptTouchEvent(gestureScale)
        labelContainer.translationX = 0f
        labelContainer.translationY = 0f
        if (gestureScale) {
            // 计算缩放后是否超出屏幕
            val maxWidth = (resources.displayMetrics.widthPixels - contentMargin * 2).toFloat()
            val r = Rect()
            // getLocalVisibleRect returns false when no part of this view is on screen. Both
            // shrink factors then stay at 1.
            val rect = getLocalVisibleRect(r)

            // Example: a 40 x 30 board with maxWidth 960 gives newHeight 720.
            val newHeight = labelBoard.height * maxWidth / labelBoard.width

            // Shrinks only and never enlarges. Example: a visible rect 1080 px wide with 60 px
            // margins leaves 960, which equals maxWidth, so shrinkX is 1.
            val shrinkX = when {
                !rect -> 1f
                maxWidth > r.width() - contentMargin * 2 -> (r.width() - contentMargin * 2) / maxWidth
                else -> 1f
            }

            // Example: a visible height of 600 leaves 480 after margins. That is less than 720, so
            // shrinkY is 480 / 720, about 0.667.
            val shrinkY = when {
                !rect -> 1f
                newHeight > r.height() - contentMargin * 2 -> (r.height() - contentMargin * 2) / newHeight
                else -> 1f
            }

            // The smaller factor keeps the whole board inside both dimensions, and the same factor
            // on both axes keeps its proportions.
            val scale = minOf(shrinkX, shrinkY)

            labelContainer.scaleX = scale
            labelContainer.scaleY = scale
            // Scaling about the default centre pivot leaves a gap above the board. Moving it up by
            // half the lost height keeps it near the top: 720 * (1 - 0.667) / 2 gives a
            // translationY of about -120.
            if (scale != 1f) {
                labelContainer.translationY = -newHeight * (1 - scale) / 2
            }
        } else {
            labelContainer.scaleX = 1f
            labelContainer.scaleY = 1f
        }
        invalidate()
    }

    val displayingLabelBoard: Observable<LabelBoard>
        get() {
            // Reading this property rebuilds labelBoard's typed lists from the current views each
            // time, so it has side effects. The board that is emitted is the same object this view
            // keeps editing.
            labelBoard.clear()
            labelBoard.encoded = false
            labelViews.forEach {
                // Text views, including date views, take their size from the view's laid-out pixel
                // size. nextPage and previousPage reset a text label's width to 1f, and this step
                // stores the width the view actually took.
                val enable = it is LabelTextView<*>
                if (enable) {
                    (it.label).width = (it as LabelTextView<*>).width.toFloat()
                    (it.label).height = (it).height.toFloat()
                }

                // LabelDateView is tested before LabelTextView because date views also pass the
                // text-view check. The order makes date labels go into labelDates only.
                when (it) {
                    is LabelDateView -> labelBoard.labelDates.add(((it.label)))
                    is LabelTextView<*> -> labelBoard.labelTexts.add((it.label) as LabelText)
                    is LabelBarcodeView -> labelBoard.labelBarcodes.add((it.label))
                    is LabelQRCodeView -> labelBoard.labelQRCodes.add((it.label))
                    is LabelShapeView -> labelBoard.labelShapes.add((it.label))
                    is LabelFormView -> labelBoard.labelForms.add((it.label))
                    is LabelImageView -> labelBoard.labelImages.add((it.label))
                }
            }
            // Emits the filled board right away to whoever subscribes. No threads or delays are
            // involved.
            return Observable.just(labelBoard)
        }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // Losing focus to a label view blocks the parent from intercepting touches, so dragging a
        // label does not scroll the page. Getting focus back allows the parent to intercept again.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        println("onFocusChanged = ${gainFocus}")
        this.parent?.requestDisallowInterceptTouchEvent(!gainFocus)
        // Posted on every focus change, whichever way the focus moved.
        RxBus.getDefault().post(LabelViewStateEvent(false))
    }

    /**
     * Stores the URL in the board entity first, so a later save or a later call with
     * labelBoard.backgroundUrl uses it. An empty string means a plain white background.
     */
    fun setLabelBoardBackground(url: String) {
        labelBoard.backgroundUrl = url
        if (url.isEmpty()) {
            labelContainer.setBackgroundColor(Color.WHITE)
        } else {
            // Glide loads the image asynchronously, so the old background stays visible until
            // onResourceReady replaces it.
            Glide.with(context)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    // Left empty, so the last drawable stays on the container when Glide clears
                    // the request.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        labelContainer.background = resource
                    }
                })
        }
    }

    /**
     * Creates views by type in a fixed order: shapes, forms, texts, barcodes, QR codes, dates,
     * images. Views added later are drawn on top, so images start above everything else. Unlike
     * display(label), this sends no analytics events and does not focus or clamp anything.
     */
    private fun display(board: LabelBoard) {
        LabelBoardManager.HISTORY.clear()
        // addView here is this class's one-argument override, so each view goes into the container
        // and labelViews and gets its delete and layer-down listeners.
        board.labelShapes.forEach { label ->
            LabelShapeView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelForms.forEach { label ->
            LabelFormView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelTexts.forEach { label ->
            LabelTextView<LabelText>(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelBarcodes.forEach { label ->
            LabelBarcodeView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelQRCodes.forEach { label ->
            LabelQRCodeView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelDates.forEach { label ->
            LabelDateView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        board.labelImages.forEach { label ->
            LabelImageView(context).apply {
                onSetLabel(label)
                this@LabelBoardView.addView(this)
            }
        }
        // The history starts with every loaded label in one collection entry. updateHistoryToBoard
        // can then match any of them by id when undo reaches this entry.
        val labels = mutableListOf<Label>().apply {
            addAll(board.labelShapes)
            addAll(board.labelForms)
            addAll(board.labelTexts)
            addAll(board.labelDates)
            addAll(board.labelBarcodes)
            addAll(board.labelQRCodes)
            addAll(board.labelImages)
        }
        LabelBoardManager.HISTORY.addHistory(labels)
    }

    /**
     * Adds one new label, clamps its size to the container, sends the analytics event for its type
     * and focuses the new view. A Label type that no branch matches adds nothing.
     * updateHistoryToBoard and bindExcelAddLabel use this path too, so restored and imported
     * labels also send the add events.
     */
    private fun display(label: Label) {
        // A label wider or taller than the container is cut to the container's size minus 20 px,
        // so part of it keeps some room on the board.
        if (label.width > labelContainer.width) {
            label.width = labelContainer.width - 20f
        }
        if (label.height > labelContainer.height) {
            label.height = labelContainer.height - 20f
        }
        var newLabelView: LabelView<*>? = null
        // LabelDate is tested before LabelText, so a date entity gets a date view and the date
        // event.
        when (label) {
            is LabelDate -> {
                newLabelView = (LabelDateView(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddDate()
                })
            }
            is LabelText -> {
                newLabelView = LabelTextView<LabelText>(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddText()
                }
            }
            is LabelBarcode -> {
                newLabelView = LabelBarcodeView(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddBarcode(label.encodeType)
                }
            }
            is LabelQRCode -> {
                newLabelView = LabelQRCodeView(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddQrcode()
                }
            }
            is LabelImage -> {
                newLabelView = LabelImageView(context).apply {
                    onSetLabel(label)
                    // Labels whose URL starts with "asset" count as icon additions. All other
                    // images count as image additions.
                    if (label.url.startsWith("asset")) {
                        Umeng.event.onEventAddIcon()
                    } else {
                        Umeng.event.onEventAddImage()
                    }
                }
            }
            is LabelShape -> {
                newLabelView = LabelShapeView(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddShape(label.shapType)
                }
            }
            is LabelForm -> {
                newLabelView = LabelFormView(context).apply {
                    onSetLabel(label)
                    Umeng.event.onEventAddTable()
                }
            }
        }

        // Focusing the new view takes focus from the board, so onFocusChanged stops the parent
        // from intercepting while the new label is handled.
        newLabelView?.let {
            addView(it)
            it.requestFocus()
        }
    }


    /**
     * Empties the board on screen only. The labelBoard entity and the undo history are left as
     * they were.
     */
    fun clear() {
        labelViews.clear()
        labelContainer.removeAllViews()
    }

    override fun addView(child: View) {
        addView(child, null as ViewGroup.LayoutParams?)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        // Children added without params wrap their content. Each label view then places itself
        // from its label's coordinates.
        val lp = params ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Sends labels into the container and wires both listeners. Any other child, such as the
        // container itself in init, goes to the frame.
        if (child is LabelView<*>) {
            labelContainer.addView((child), lp)
            labelViews.add(child)
            (child).deleteClickListener = (mLabelViewDeleteListener)
            (child).downClickListener = (mLabelViewDownLayerListener)
        } else {
            super.addView(child, lp)
        }
    }

    /**
     * This and the following deprecated overloads go straight to the frame. A LabelView added
     * through them is not put in labelViews and gets no delete or layer-down listener.
     */
    @Deprecated("")
    override fun addView(child: View, index: Int) {
        super.addView(child, index)
    }

    @Deprecated("")
    override fun addViewInLayout(child: View, index: Int, params: ViewGroup.LayoutParams): Boolean {
        return super.addViewInLayout(child, index, params)
    }

    @Deprecated("")
    override fun addView(child: View, width: Int, height: Int) {
        super.addView(child, width, height)
    }

    @Deprecated("")
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
    }

    @Deprecated("")
    override fun addViewInLayout(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
        preventRequestLayout: Boolean
    ): Boolean {
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    /**
     * Makes an RGB_565 snapshot of the board on white, leaving out filterable user photos. Icons
     * from assets and non-filterable images are still drawn. The container must already be laid
     * out, because Bitmap.createBitmap rejects a zero width or height.
     */
    fun getBoardBitmapNoUserBitmap(): Bitmap {
        labelContainer.setBackgroundResource(R.color.print_white)
        val bitmap = Bitmap.createBitmap(
            labelContainer.width, labelContainer.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)

        val origin = hashMapOf<LabelImageView, Bitmap>()

        // Each hidden photo's bitmap is kept in origin and the field set to null, so the draw
        // below shows no photo. The map is used right after the draw to put every bitmap back.
        labelViews.forEach { view ->
            if (view is LabelImageView) {
                if (view.label.isFilterAble && !view.label.url.contains("asset")) {
                    view.bitmap?.let {
                        origin[view] = it
                        view.bitmap = null
                    }
                }
            }
        }

        // Draws the container's background and children straight into the bitmap, outside the
        // normal view drawing.
        labelContainer.draw(canvas)

        origin.keys.forEach { view ->
            view.bitmap = origin[view]
        }

        // Undoes the forced white background. An empty URL sets white again; any other URL starts
        // a new asynchronous Glide load.
        setLabelBoardBackground(labelBoard.backgroundUrl)

        return bitmap
    }

    /**
     * Walks the container's whole view tree and sets anti-aliasing on every TextView paint. Other
     * view types are not changed.
     */
    fun setChildAntiAlias(antiAlias: Boolean) {
        setChildAntiAlias(labelContainer, antiAlias)
    }

    private fun setChildAntiAlias(child: View, antiAlias: Boolean) {
        when (child) {
            is ViewGroup -> {
                // Recurses depth-first, so TextViews nested in any number of view groups are
                // reached.
                for (index in 0 until child.childCount) {
                    val childView = child.getChildAt(index)
                    setChildAntiAlias(childView, antiAlias)
                }
            }
            is TextView -> {
                child.paint.isAntiAlias = antiAlias
                child.invalidate()
            }
        }
    }

    /**
     * Takes focus back from any focused label view, then draws the container into an RGB_565
     * bitmap of its on-screen size.
     */
    val boardBitmap: Bitmap get() {
        requestFocus()
        val bitmap = Bitmap.createBitmap(
            labelContainer.width, labelContainer.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)

        // Without a background image, white is set just for this draw and the previous drawable is
        // put back afterwards. With an image, whatever background is currently shown is drawn,
        // even if the Glide load has not finished.
        if (labelBoard.backgroundUrl.isEmpty()) {
            val background = labelContainer.background
            labelContainer.setBackgroundColor(Color.WHITE)
            labelContainer.draw(canvas)
            labelContainer.background = background
        } else {
            labelContainer.draw(canvas)
        }

        return bitmap
    }

    /**
     * Builds a print bitmap at the requested size by drawing each container child into its own
     * bitmap, scaling it and compositing it on white. With onlyStaticField true, dynamic fields
     * are skipped: auto-updating dates and text, barcode or QR labels that increase or are bound
     * to Excel. The result is the fixed part of the label.
     */
    fun getBoardBitmapForPrint(
        width: Int,
        height: Int,
        onlyStaticField: Boolean = false
    ): Bitmap {
        requestFocus()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // One factor serves both axes and comes from the width alone; height only sets the size of
        // the output bitmap. Example: an 800 px container printed 1600 wide gives scale 2.
        val scale = width / labelContainer.width.toFloat()
        val childCount = labelContainer.childCount

        // Pre-filled with white, so areas no child covers print white instead of transparent.
        bitmap.eraseColor(Color.WHITE)

        // An empty board returns the white bitmap without drawing anything.
        if (childCount <= 0) {
            return bitmap
        }
        // Walks the container's children in drawing order, so later children are composited on
        // top, as they appear on screen.
        for (index in 0 until childCount) {
            val childView = labelContainer.getChildAt(index)

            when {
                // The nested when uses continue to skip the rest of the loop body for dynamic
                // fields. The date case comes before the text case because a LabelDateView also
                // matches LabelTextView.
                onlyStaticField -> when (childView) {
                    is LabelDateView -> if (childView.label.isAutoUpdate) {
                        continue
                    }
                    is LabelTextView<*> -> if ((childView.label as LabelText).isIncrease
                        || (childView.label as LabelText).isBindExcel
                    ) {
                        continue
                    }
                    is LabelBarcodeView -> if (childView.label.isIncrease
                        || childView.label.isBindExcel
                    ) {
                        continue
                    }
                    is LabelQRCodeView -> if (childView.label.isIncrease
                        || childView.label.isBindExcel
                    ) {
                        continue
                    }
                    else -> {}
                }

            }

            // Each child is drawn at its unscaled on-screen size, before any rotation; rotation is
            // applied when compositing below. A child with zero width or height would make
            // createBitmap throw.
            val bitmap2 = Bitmap.createBitmap(
                childView.width,
                childView.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas2 = Canvas(bitmap2)

            // Images get an opaque white base, so their transparent pixels cover whatever lies
            // under them on the print.
            if (childView is LabelImageView) {
                bitmap2.eraseColor(Color.WHITE)
            }

            childView.draw(canvas2)
            // Example: a 200 x 50 child at scale 2 becomes 400 x 100.
            val resizeBitmap = BitmapUtil.resizeBitmap(
                bitmap2,
                (bitmap2.width * scale).toInt(),
                (bitmap2.height * scale).toInt()
            )

            var surplusBitmap = resizeBitmap

            // Only filterable images that are not from assets go through BitmapUtil.threshold.
            // Icons and other children keep their resized pixels.
            if (childView is LabelImageView) {
                if (childView.label.isFilterAble && !childView.label.url.contains("asset")) {
                    surplusBitmap = BitmapUtil.threshold(surplusBitmap, true)
                }
            }

            // Example: a child at x 100 on an 800 px container printed 1600 wide lands at x 200.
            if (childView.rotation == 0f) {
                canvas.drawBitmap(surplusBitmap, childView.x * scale, childView.y * scale, null)
            } else {
                // Moves the bitmap's centre to the origin, rotates it, then moves it to the scaled
                // position plus half its size. This turns it about its own centre, like a View's
                // default pivot.
                val matrix = Matrix()
                matrix.postTranslate(
                    -surplusBitmap.width / 2f,
                    -surplusBitmap.height / 2f
                )
                matrix.postRotate(childView.rotation)
                matrix.postTranslate(
                    surplusBitmap.width / 2f + childView.x * scale,
                    surplusBitmap.height / 2f + childView.y * scale
                )
                canvas.drawBitmap(surplusBitmap, matrix, null)
            }
            // The composited pixels are now in the output bitmap, so the per-child bitmap is
            // released before the next child.
            surplusBitmap.recycle()
        }

        return bitmap
    }

    /**
     * The on-screen properties are container pixels and the entity properties are board units.
     * widthOnScreen / widthOnEntity gives pixels per board unit, for example 800 / 40 = 20.
     */
    val widthOnScreen get() = labelContainer.width

    val widthOnEntity get() = labelBoard.width

    val heightOnScreen get() = labelContainer.height

    val heightOnEntity get() = labelBoard.height

    override fun onDraw(canvas: Canvas) {
        // childView.x and labelContainer.x describe the unscaled box. Scaling about the centre
        // moves the visible left edge in by width * (1 - scale) / 2, for example 800 * 0.25 / 2 =
        // 100 at scale 0.75.
        val marginLeft = labelContainer.width * (1 - labelContainer.scaleX) / 2

        val marginTop = labelContainer.height * (1 - labelContainer.scaleY) / 2

        // Pixels per board unit on screen, scale included. Example: 800 * 0.75 / 40 = 15.
        val xScale = labelContainer.width * labelContainer.scaleX / labelBoard.width

        val yScale = labelContainer.height * labelContainer.scaleY / labelBoard.height

        // Draws one tick per board unit from 0 to width inclusive, so a width of 40 gives 41
        // ticks. Every fifth tick is 20 px long and the rest 10 px, ending at the container's top
        // edge.
        for (x in 0..labelBoard.width) {
            val startX = labelContainer.x + x * xScale + marginLeft
            // labelContainer.y includes translationY, so the ruler follows the upward shift set in
            // autoScaleLabelContainer.
            val startY = labelContainer.y + marginTop + if (x % 5 == 0) -20f else -10f
            canvas.drawLine(
                startX,
                startY,
                startX,
                labelContainer.y + marginTop,
                mRulerPaint
            )
            // Every tenth tick gets a number, with its baseline at the top of the tick. A width of
            // 40 shows 0, 10, 20, 30 and 40.
            if (x % 10 == 0) {
                val text = (10 * (x / 10)).toString()
                canvas.drawText(
                    text,
                    startX - text.length * mRulerTextCharWidth / 2,
                    startY,
                    mRulerTextPaint
                )
            }
        }

        for (y in 0..labelBoard.height) {
            // The vertical ruler mirrors the horizontal one along the container's left edge, with
            // ticks ending at the scaled left edge.
            val startX = labelContainer.x + marginLeft + if (y % 5 == 0) -20f else -10f
            val startY = labelContainer.y + y * yScale + marginTop
            canvas.drawLine(
                startX,
                startY,
                labelContainer.x + marginLeft,
                startY,
                mRulerPaint
            )

            // The rotation is saved and restored for each tick, so the -90 degree turn never
            // builds up across iterations.
            canvas.save()
            // Turning about the tick's start point makes the number read from bottom to top beside
            // the left ruler.
            canvas.rotate(-90f, startX, startY)
            if (y % 10 == 0) {
                val text = (10 * (y / 10)).toString()
                canvas.drawText(
                    text,
                    startX - text.length * mRulerTextCharWidth / 2,
                    startY,
                    mRulerTextPaint
                )
            }
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    /**
     * Applies one history entry, either a single Label or a collection of them, by matching label
     * ids. An enabled snapshot is applied to the existing view and a disabled one removes the
     * view. A label with no matching view is added through display(label).
     */
    private fun updateHistoryToBoard(history: Any?) {
        when (history) {
            is Label -> {
                var isHad = false
                for (view in labelViews) {
                    // The loop ends with break right after labelViews.remove, so the list is never
                    // iterated again after it changes.
                    if (view.label.id == history.id) {
                        isHad = true
                        if (history.enable) {
                            (view as LabelView<Label>).onSetLabel(history)
                        } else {
                            labelViews.remove(view)
                            labelContainer.removeView(view)
                        }
                        break
                    }
                }
                // Restores a label whose view had been deleted, for example when undoing a
                // deletion recorded as a disabled clone.
                if (!isHad) {
                    display(history)
                }
            }

            is Collection<*> -> history.forEach { label ->
                if (label is Label) {
                    var isHad = false
                    for (view in labelViews) {
                        if (view.label.id == label.id) {
                            isHad = true
                            if (label.enable) {
                                (view as LabelView<Label>).onSetLabel(label)
                            } else {
                                labelViews.remove(view)
                                labelContainer.removeView(view)
                            }
                            break
                        }
                    }
                    if (!isHad) {
                        display(label)
                    }
                }
            }
        }
    }

    private fun bindExcelAddLabel(list: List<*>) {
        val height = labelContainer.height - 20
        // Spreads the imported labels evenly down the container. Example: height 420 leaves 400,
        // and four labels give step 100. The list must not be empty; the case 21 caller checks
        // this.
        val step = height / list.size.toFloat()
        list.forEachIndexed { index, label ->
            if (label is Label) {
                // Only labels at (0, 0) are placed. Labels that already have a position keep it.
                if (label.x == 0f && label.y == 0f) {
                    // Even indexes stay on the left edge and odd ones move to half the container's
                    // width. With step 100, labels 0 to 3 land at y 0, 100, 200 and 300, and
                    // labels 1 and 3 at x = width / 2.
                    if (index % 2 == 0) {
                        label.y = index * step
                    } else {
                        label.y = index * step
                        label.x = labelContainer.width / 2f
                    }
                }
                display(label)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made on every attach, and the one from the last attach was
        // disposed on detach.
        disposable = RxBus.getDefault().toObservable(LabelBoardEvent::class.java)
            .subscribe(eventConsumer)
    }

    /**
     * Runs each board command by eventType and changes labelViews and the container together. Most
     * commands act only on views that are selected and not locked. The try/catch stops an
     * exception from one command from reaching the RxBus stream, which would end this
     * subscription.
     */
    private val eventConsumer = Consumer<LabelBoardEvent> {
        try {
            when (it.eventType) {
                // 删除选中的组件
                1 -> {
                    // Collects first and removes afterwards, so labelViews is not changed while
                    // forEach walks it.
                    val toBeDeletedList = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                toBeDeletedList.add(labelView)
                            }
                        }
                    }

                    if (toBeDeletedList.isNotEmpty()) {
                        // All deletions are recorded together as one entry of disabled clones, so
                        // one undo brings back the whole group.
                        LabelBoardManager.HISTORY.addHistory(toBeDeletedList.map { v -> v.label.clone().apply { enable = false } })
                        toBeDeletedList.forEach { labelView ->
                            labelViews.remove(labelView)
                            labelContainer.removeView(labelView)
                        }
                        // After deleting, focus moves to the topmost remaining label that is not
                        // locked, searching from the last child down.
                        for (index in labelContainer.childCount - 1 downTo 0) {
                            val view = labelContainer.getChildAt(index)
                            if (view is LabelView<*> && !view.label.locked) {
                                view.requestFocus()
                                break
                            }
                        }
                    } else {
                        ToastUtils.showShort(R.string.print_prompt_not_select_object)
                    }
                }

                // 复制选中的组件
                2 -> {
                    // This list holds new copies here, not views to delete.
                    val toBeDeletedList = arrayListOf<Label>()
                    labelViews.forEachIndexed { index, labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.label.locked) {
                                val copy = labelView.label.clone()
                                // Adding the view's index to the current time gives each copy in
                                // one batch its own id, even within the same millisecond.
                                copy.id = System.currentTimeMillis() + index
                                // Example: a 200 x 40 view at (100, 50) gets its copy at (140,
                                // 58), 20% of its size down and to the right.
                                copy.x = labelView.x + labelView.width * 0.2f
                                copy.y = labelView.y + labelView.height * 0.2f
                                toBeDeletedList.add(copy)
                            }
                        }
                    }

                    // Each copy is shown first and then marked disabled. The list is then recorded
                    // twice, first disabled and then enabled, the same pair case 3 writes for a
                    // single label. The map sets enable back on the same Label objects.
                    if (toBeDeletedList.isNotEmpty()) {
                        toBeDeletedList.forEach {
                            display(it)
                            it.enable = false
                        }
                        LabelBoardManager.HISTORY.addHistory(toBeDeletedList)
                        LabelBoardManager.HISTORY.addHistory(
                            toBeDeletedList.map {
                                it.enable = true
                                it
                            }
                        )
                    } else {
                        ToastUtils.showShort(R.string.print_prompt_not_select_object)
                    }
                }

                // 添加组件
                3 -> {
                    val label = it.param1
                    if (label is Label) {
                        // When gesture scaling is off, the new label goes to the top-left of the
                        // part of the container that is visible, so it appears on screen even if
                        // the page is scrolled. If none of the container is visible, the label
                        // keeps its own coordinates.
                        if (!DataRepository.settingParam.labelBoardGestureScale) {
                            val rect = Rect()
                            if (labelContainer.getLocalVisibleRect(rect)) {
                                label.y = rect.top.toFloat()
                                label.x = rect.left.toFloat()
                            }
                        }
                        display(label)
                        LabelBoardManager.HISTORY.addHistory(label.apply {
                            label.enable = false
                        })
                        LabelBoardManager.HISTORY.addHistory(label.apply {
                            label.enable = true
                        })
                    }
                }

                // 更换背景
                4 -> {
                    val url = it.param1
                    if (url is String) {
                        setLabelBoardBackground(url)
                    }
                }

                // 撤销
                5 -> {
                    updateHistoryToBoard(LabelBoardManager.HISTORY.undo())
                }

                // 重做
                6 -> {
                    updateHistoryToBoard(LabelBoardManager.HISTORY.redo())
                }

                // 缩小
                7 -> {
                    val toBeDeletedList = arrayListOf<Label>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (labelView is LabelTextView<*>) {
                                    labelView.apply {
                                        // Font size goes down in steps of 1 and stops at 5: a size
                                        // of 6 becomes 5, and 5 stays 5.
                                        if ((label as LabelText).fontSize > 5) (label as LabelText).fontSize -= 1
                                        setTextSize((label as LabelText).fontSize)
                                    }
                                } else {
                                    // Views other than text shrink to 90% of their width and
                                    // height, and onSetLabel applies the new size.
                                    labelView.label.width = labelView.label.width * 0.9f
                                    labelView.label.height = labelView.label.height * 0.9f
                                    (labelView as LabelView<Label>).onSetLabel(labelView.label)
                                }

                                toBeDeletedList.add(labelView.label)

                            }
                        }
                    }

                    // With nothing selected, the command zooms the whole board instead. The zoom
                    // is not recorded in the history, and it builds up: 1, 0.9, 0.81 and so on.
                    if (toBeDeletedList.isEmpty()) {
                        // 0.9 followed by 1.1 gives 0.99, so zooming out and back in does not
                        // return exactly to 1.
                        val scale = labelContainer.scaleX * 0.9f
                        labelContainer.scaleX = scale
                        labelContainer.scaleY = scale

                        invalidate()
                    } else {
                        LabelBoardManager.HISTORY.addHistory(toBeDeletedList)
                    }
                }

                // 放大
                8 -> {
                    val toBeDeletedList = arrayListOf<Label>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (labelView is LabelTextView<*>) {
                                    // Font size goes up by 1 with no upper limit, unlike
                                    // shrinking, which stops at 5.
                                    labelView.apply {
                                        (label as LabelText).fontSize += 1
                                        setTextSize((label as LabelText).fontSize)
                                    }
                                } else {
                                    labelView.label.width = labelView.label.width * 1.1f
                                    labelView.label.height = labelView.label.height * 1.1f
                                    (labelView as LabelView<Label>).onSetLabel(labelView.label)
                                }
                                toBeDeletedList.add(labelView.label)
                            }
                        }
                    }

                    if (toBeDeletedList.isEmpty()) {
                        // Zooms the whole board by 10% when nothing is selected, with the same
                        // compounding as shrinking.
                        val scale = labelContainer.scaleX * 1.1f
                        labelContainer.scaleX = scale
                        labelContainer.scaleY = scale

                        invalidate()
                    } else {
                        LabelBoardManager.HISTORY.addHistory(toBeDeletedList)
                    }
                }


                // 旋转90度
                9 -> {
                    val toBeDeletedList = arrayListOf<Label>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                // Rotation steps through 0, 90, 180 and 270 and then back to 0.
                                // Any sum of 360 or more becomes 0, so 300 also becomes 0.
                                labelView.label.rotation =
                                    if (labelView.label.rotation + 90 >= 360) 0f else labelView.label.rotation + 90
                                labelView.rotation = labelView.label.rotation
                                toBeDeletedList.add(labelView.label)
                            }
                        }
                    }

                    if (toBeDeletedList.isEmpty()) {
                        ToastUtils.showShort(R.string.print_prompt_not_select_object)
                    } else {
                        LabelBoardManager.HISTORY.addHistory(toBeDeletedList)
                    }

                }

                // 取消选中
                10 -> {
                    // Focusing the board takes focus from any label view. Locked labels stay
                    // selected.
                    this.requestFocus()
                    labelViews.forEach { labelView ->
                        if (!labelView.labelLocked) {
                            labelView.labelSelected = false
                        }
                        // Each view's multi-select indicator follows the shared
                        // LabelView.multiply_select_mode flag, whether or not the view was
                        // deselected.
                        labelView.getMultiSelectImageView().visibility =
                            if (LabelView.multiply_select_mode) {
                                VISIBLE
                            } else {
                                GONE
                            }
                    }
                }

                // 锁定/解锁
                11 ->
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (it.param1 is Boolean) {
                                // Locking applies to selected views whether or not they are locked
                                // already, so selected labels can be unlocked again. A param1 that
                                // is not a Boolean changes nothing.
                                labelView.labelLocked = it.param1 as Boolean
                            }
                        }
                    }

                // 左移
                12 -> {
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                // Nudges move the label by one container pixel and set the view's
                                // position straight from the label's coordinate.
                                labelView.label.x = labelView.label.x - 1
                                labelView.x = labelView.label.x
                            }
                        }
                    }
                }
                // 右移
                13 -> {
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                labelView.label.x = labelView.label.x + 1
                                labelView.x = labelView.label.x
                            }
                        }
                    }
                }
                // 上移
                14 -> {
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                labelView.label.y = labelView.label.y - 1
                                labelView.y = labelView.label.y
                            }
                        }
                    }
                }
                // 下移
                15 -> {
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                labelView.label.y = labelView.label.y + 1
                                labelView.y = labelView.label.y
                            }
                        }
                    }
                }


                // 左对齐
                16 -> {
                    // Nothing is recorded inside cases 12 to 20 themselves; the shared step after
                    // the when records them.
                    var mostLeftView: LabelView<*>? = null
                    var allViewSelected = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                // Finds the selected, unlocked view with the smallest on-screen x.
                                // The leftmost view itself does not move.
                                if (mostLeftView == null || mostLeftView!!.x > labelView.x) {
                                    mostLeftView = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && mostLeftView != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != mostLeftView!!) {
                                labelView.label.x = mostLeftView!!.x
                                labelView.x = labelView.label.x
                            }
                        }
                    }
                }

                // 右对齐
                17 -> {
                    // Aligns right edges: the view whose x + width is largest decides the edge.
                    var mostRightView: LabelView<*>? = null
                    var allViewSelected = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (mostRightView == null || mostRightView!!.x + mostRightView!!.width < labelView.x + labelView.width) {
                                    mostRightView = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && mostRightView != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != mostRightView!!) {
                                // Example: the rightmost view at x 300 with width 100 ends at 400,
                                // so a view 150 wide moves to x 250.
                                labelView.label.x =
                                    mostRightView!!.x + mostRightView!!.width - labelView.width
                                labelView.x = labelView.label.x
                            }
                        }
                    }
                }

                // 左对齐并统一宽度
                18 -> {
                    // First aligns left exactly as case 16 does, then widens every selected view
                    // to the width of the widest one.
                    var mostLeftView: LabelView<*>? = null
                    var allViewSelected = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (mostLeftView == null || mostLeftView!!.x > labelView.x) {
                                    mostLeftView = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && mostLeftView != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != mostLeftView!!) {
                                labelView.label.x = mostLeftView!!.x
                                labelView.x = labelView.label.x
                            }
                        }
                    }

                    // The list is emptied and collected again. Positions changed in the first pass
                    // do not affect widths, so both passes select the same views.
                    allViewSelected.clear()
                    var temp: LabelView<*>? = null
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                // The widest selected, unlocked view sets the target width and is
                                // not resized itself.
                                if (temp == null || temp!!.width < labelView.width) {
                                    temp = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && temp != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != temp!!) {
                                if (labelView is LabelImageView) {
                                    // Images keep their proportions. Example: target width 300
                                    // turns a 150 x 100 image into 300 x 200.
                                    labelView.label.height =
                                        (temp!!.width - 0).toFloat() / (labelView.width - 0) * (labelView.height - 0)
                                    labelView.label.width = temp!!.width.toFloat() - 0
                                } else if (labelView is LabelQRCodeView) {
                                    // QR codes stay square, with both sides set to the target
                                    // width.
                                    labelView.label.width = temp!!.width.toFloat() - 0
                                    labelView.label.height = temp!!.width.toFloat() - 0
                                } else if (labelView is LabelTextView<*>) {
                                    // Finds the longest line of the text. Its length cancels out
                                    // below, so the only input that matters is the ratio of the
                                    // widths.
                                    val max =
                                        (labelView.label as LabelText).content.split(
                                            "\n"
                                        )
                                            .reduce { acc, s ->
                                                if (acc.length < s.length) {
                                                    s
                                                } else {
                                                    acc
                                                }
                                            }

                                    val perChar1 = (labelView.width - 0).toFloat() / max.length

                                    val perChar2 = (temp!!.width - 0).toFloat() / max.length

                                    // The extra spacing is target width / current width - 1.
                                    // Example: widening a 100 px text to 300 gives 2. A view that
                                    // is already as wide gets 0.
                                    val horizontalSpace =
                                        if (perChar2 > perChar1) {
                                            perChar2 / perChar1 - 1f
                                        } else {
                                            0f
                                        }
                                    (labelView.label as LabelText).horizontalSpace =
                                        horizontalSpace

                                    (labelView.label as LabelText).width =
                                        (temp!!.width - 0).toFloat()

                                } else {
                                    labelView.label.width = (temp!!.width - 0).toFloat()
                                }

                                (labelView as LabelView<Label>).onSetLabel(labelView.label)
                            }
                        }
                    }
                }

                // 顶部对齐
                19 -> {
                    // Aligns top edges to the selected, unlocked view with the smallest on-screen
                    // y.
                    var mostTopView: LabelView<*>? = null
                    var allViewSelected = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (mostTopView == null || mostTopView!!.y > labelView.y) {
                                    mostTopView = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && mostTopView != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != mostTopView!!) {
                                labelView.label.y = mostTopView!!.y
                                labelView.y = labelView.label.y
                            }
                        }
                    }
                }

                // 底部对齐
                20 -> {
                    // Aligns bottom edges: the view whose y + height is largest decides the edge.
                    var tempView: LabelView<*>? = null
                    var allViewSelected = arrayListOf<LabelView<*>>()
                    labelViews.forEach { labelView ->
                        if (labelView.labelSelected) {
                            if (!labelView.labelLocked) {
                                if (tempView == null || tempView!!.y + tempView!!.height < labelView.y + labelView.height) {
                                    tempView = labelView
                                }
                                allViewSelected.add(labelView)
                            }
                        }
                    }

                    if (allViewSelected.isNotEmpty() && tempView != null) {
                        allViewSelected.forEach { labelView ->
                            if (labelView != tempView!!) {
                                // Example: a bottom edge at 500 moves a view 80 px high to y 420.
                                labelView.label.y =
                                    tempView!!.y + tempView!!.height - labelView.height
                                labelView.y = labelView.label.y
                            }
                        }
                    }
                }

                // 绑定Excel
                21 -> {
                    // Imports only a list that is not empty, which also keeps bindExcelAddLabel
                    // from dividing by zero.
                    val list = it.param1
                    if (list is List<*> && list.isNotEmpty()) {
                        //如果画布上面有了组件
                        if (labelViews.isNotEmpty()) {
                            // The dialog is asynchronous: labels are added later, when the user
                            // picks an action. Any action other than NEGATIVE keeps the existing
                            // labels and adds the imported ones.
                            MaterialDialog.Builder(context)
                                .title(R.string.print_excel_bind)
                                .content(R.string.print_excel_override_tips)
                                .positiveText(R.string.print_excel_merge)
                                .negativeText(R.string.print_excel_clear)
                                .onAny { _, which ->
                                    if (which == DialogAction.NEGATIVE) {
                                        // Clearing removes the views only. The labelBoard entity
                                        // and the history still refer to the removed labels.
                                        labelContainer.removeAllViews()
                                        labelViews.clear()
                                    }
                                    bindExcelAddLabel(list)
                                }
                                .show()
                        } else {
                            bindExcelAddLabel(list)
                        }
                    }
                }

                // 解除Excel绑定
                22 -> {
                    // Clears the Excel binding flag on text, barcode and QR labels. No view is
                    // refreshed here.
                    labelViews.forEach { view ->
                        when (val label = view.label) {
                            is LabelText -> label.isBindExcel = false
                            is LabelBarcode -> label.isBindExcel = false
                            is LabelQRCode -> label.isBindExcel = false
                        }
                    }
                }
            }
            // Lock, moves and aligns are recorded like the other tools, so undo and redo reach them.
            if (it.eventType in 11..20) {
                // Records the live label objects, not clones. For lock, selected views count even
                // when locked, since they may have just been locked. For the other commands only
                // unlocked ones count. When no view qualifies, nothing is recorded.
                labelViews.filter { v -> v.labelSelected && (it.eventType == 11 || !v.labelLocked) }
                    .map { v -> v.label }.takeIf { l -> l.isNotEmpty() }?.let { l -> LabelBoardManager.HISTORY.addHistory(l) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops event delivery to a detached board.
        disposable?.dispose()
        // The history lives in a shared manager, so leaving the board also discards undo and redo
        // for it.
        LabelBoardManager.HISTORY.clear()
    }

    /**
     * Moves every increasing or Excel-bound text, barcode and QR field to its next value, then
     * calls onSuccess after the next layout. If no such field exists, onSuccess runs immediately
     * and synchronously. On error the Excel row does not move.
     */
    fun nextPage(onSuccess: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        var hasBindExcelLabel = false
        val toBeUpdateLabelList = mutableListOf<Single<LabelView<*>>>()
        for (view in labelViews) {
            when {
                // Date views are excluded even though they are text views.
                view is LabelTextView<*> && view !is LabelDateView -> {
                    view.label.let { label ->
                        label as LabelText

                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.nextContent().map {
                                    // The width is reset to 1f along with the new content, and
                                    // onSetLabel later applies both. displayingLabelBoard then
                                    // stores the width the view actually took.
                                    label.width = 1f
                                    label.content = it
                                    view as LabelView<*>
                                }
                            )
                        }

                        // Set for every bound label, whether or not it also increases, so the
                        // shared Excel row moves once per page and not once per label.
                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }

                view is LabelBarcodeView -> {
                    view.label.let { label ->
                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.nextContent().map {
                                    label.setContent(it)
                                    view as LabelView<*>
                                }
                            )
                        }

                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }

                view is LabelQRCodeView -> {
                    view.label.let { label ->
                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.nextContent().map {
                                    label.content = it
                                    view as LabelView<*>
                                }
                            )
                        }

                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }
            }
        }

        if (toBeUpdateLabelList.isEmpty()) {
            onSuccess?.invoke()
            return
        }

        // concat runs the Singles one after another. Each map step runs on the thread where its
        // nextContent() emits, before observeOn passes the view to the main thread for onSetLabel.
        Single.concat(toBeUpdateLabelList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<LabelView<*>> {
                private var subscription: Subscription? = null
                override fun onSubscribe(s: Subscription?) {
                    subscription = s
                    // The concatenated stream is a Flowable read with a plain Reactive Streams
                    // Subscriber, so demand must be requested. Requesting one item per source is
                    // enough for all results.
                    s?.request(toBeUpdateLabelList.size.toLong())
                }

                override fun onNext(view: LabelView<*>?) {
                    (view as LabelView<Label>).onSetLabel(view.label)
                }

                // Cancelling stops the Singles that have not run yet. Views already updated keep
                // their new content.
                override fun onError(t: Throwable) {
                    subscription?.cancel()
                    onError?.invoke(t)
                }

                override fun onComplete() {
                    // The row counter moves only after every field has updated, so a failed page
                    // leaves it where it was.
                    if (hasBindExcelLabel) {
                        LabelBoard.getExcel()?.let {
                            it.r = it.r + 1
                        }
                    }
                    // onSuccess waits for the next global layout, so callers such as bitmap
                    // capture see the views at their new sizes. The listener removes itself, so it
                    // fires once.
                    onSuccess?.let {
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                onSuccess.invoke()
                            }
                        })
                    }

                    // Requests the layout pass that the listener above waits for.
                    this@LabelBoardView.requestLayout()
                    this@LabelBoardView.invalidate()
                }

            })
    }

    /**
     * Mirrors nextPage with preContent(). It also does nothing past the first Excel row, and it
     * moves the row counter back by one when it completes.
     */
    fun previousPage(
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        var hasBindExcelLabel = false
        val toBeUpdateLabelList = mutableListOf<Single<LabelView<*>>>()
        for (view in labelViews) {
            when {
                view is LabelTextView<*> && view !is LabelDateView -> {
                    view.label.let { label ->
                        label as LabelText

                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.preContent().map {
                                    label.width = 1f
                                    label.content = it
                                    view as LabelView<*>
                                }
                            )
                        }

                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }

                view is LabelBarcodeView -> {
                    view.label.let { label ->
                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.preContent().map {
                                    label.setContent(it)
                                    view as LabelView<*>
                                }
                            )
                        }

                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }

                view is LabelQRCodeView -> {
                    view.label.let { label ->
                        if (label.isIncrease || label.isBindExcel) {
                            toBeUpdateLabelList.add(
                                label.preContent().map {
                                    label.content = it
                                    view as LabelView<*>
                                }
                            )
                        }

                        if (label.isBindExcel) {
                            hasBindExcelLabel = true
                        }
                    }
                }
            }
        }

        if (toBeUpdateLabelList.isEmpty()) {
            onSuccess?.invoke()
            return
        }

        // At Excel row 0 there is no earlier row, so onSuccess runs right away and no field is
        // changed. The check comes after the list is built, so the Singles collected above are
        // never subscribed.
        if (hasBindExcelLabel) {
            LabelBoard.getExcel()?.let {
                if (it.r == 0L) {
                    onSuccess?.invoke()
                    return
                }
            }
        }

        Single.concat(toBeUpdateLabelList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<LabelView<*>> {
                private var subscription: Subscription? = null
                override fun onSubscribe(s: Subscription?) {
                    subscription = s
                    s?.request(toBeUpdateLabelList.size.toLong())
                }

                override fun onNext(view: LabelView<*>?) {
                    (view as LabelView<Label>).onSetLabel(view.label)
                }

                override fun onError(t: Throwable) {
                    subscription?.cancel()
                    onError?.invoke(t)
                }

                override fun onComplete() {

                    // Moves the shared row back once only after every field has updated, matching
                    // the single step forward in nextPage.
                    if (hasBindExcelLabel) {
                        LabelBoard.getExcel()?.let {
                            it.r = it.r - 1
                        }
                    }
                    KLog.d("onComplete rowIndex = ${LabelBoard.getExcel()?.r}")

                    // As in nextPage, onSuccess is deferred to one global layout pass, which the
                    // requestLayout call below starts.
                    onSuccess?.let {
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                onSuccess.invoke()
                            }
                        })
                    }
                    this@LabelBoardView.requestLayout()
                    this@LabelBoardView.invalidate()
                }

            })
    }
}
