/*
 * Draws an outlined rectangle and a triangle icon over its children as a check mark, and toggles
 * that mark from touches when its first child is a ZoomImageView. The constructor reads the
 * explicit size, the background bitmap and the draw flags from styled attributes. onMeasure sizes
 * the view from imageWidth/imageHeight, or else from imageBitmap. dispatchTouchEvent updates
 * isShowCheek and isMove and calls invalidate, and dispatchDraw then paints the mark from
 * isShowCheek. Callers can also set the mark, the size or the bitmap directly, and
 * listener.onCheck runs after each ACTION_UP that the touch logic handles.
 */
package com.dalreria.broker.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dalreria.broker.app.widget.interfaces.OnCheckImageListener

import kotlin.math.absoluteValue
import kotlin.math.sqrt

class CheckImageView : RelativeLayout {
    private var imageBitmap: Bitmap? = null
    private var mDownX = 0f
    private var mDownY = 0f

    /**
     * True when the current press has just turned the mark on, so the tap-up that follows must not
     * turn it off again.
     */
    private var isMove = false

    var listener: OnCheckImageListener? = null
    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Whether the mark is drawn; it is changed by touches and by setIsShowCheek, and read through
     * getIsShowCheek.
     */
    private var isShowCheek = false
    /**
     * Explicit size in pixels from attributes or setWidthAndHeight; 0 means unset, and onMeasure
     * checks only imageHeight.
     */
    private var imageWidth = 0f
    private var imageHeight = 0f
    /**
     * When true the outline matches imageBitmap's size; when false it uses imageWidth by
     * imageHeight.
     */
    var isDrawBitmap = true
    private var isDrawTriangle = true

    @SuppressLint("Recycle")
    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CheckImageView)
        imageWidth = obtainStyledAttributes.getDimension(R.styleable.CheckImageView_imageWidth,0f)
        imageHeight = obtainStyledAttributes.getDimension(R.styleable.CheckImageView_imageHeight,0f)
        // A missing bg_bitmap attribute passes resource id 0; imageBitmap then stays null, a case
        // that dispatchDraw and onMeasure both check.
        imageBitmap = BitmapFactory.decodeResource(context.resources,obtainStyledAttributes.getResourceId(R.styleable.CheckImageView_bg_bitmap,0))
        isDrawBitmap = obtainStyledAttributes.getBoolean(R.styleable.CheckImageView_isDrawBitmap,true)
        isDrawTriangle = obtainStyledAttributes.getBoolean(R.styleable.CheckImageView_isDrawTriangle,true)
        obtainStyledAttributes.recycle()
        linePaint.color = ContextCompat.getColor(context,R.color.comm_color)
        // STROKE style draws only the rectangle's outline, not a filled box over the children.
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 9f
    }

    /**
     * Straight-line distance from the ACTION_DOWN point; for example, a finger that ends 3 px
     * across and 4 px down gives 5.0, which is then compared with the touch slop to tell a tap
     * from a drag.
     */
    private fun getDisBetweenPoints(event: MotionEvent): Double {
        val o = (event.x - mDownX).absoluteValue
        val t = (event.y - mDownY).absoluteValue.toDouble()
        return sqrt(o * o + t * t)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // super runs first so the mark is painted on top of the children.
        super.dispatchDraw(canvas)
        val iv_triangle = BitmapFactory.decodeResource(resources,R.mipmap.iv_triangle)
        if (isDrawBitmap){
            if (imageBitmap != null){
                if (isShowCheek){
                    val right = imageBitmap!!.width
                    val bottom = imageBitmap!!.height
                    val mRect = Rect(0,0,right,bottom)
                    canvas?.drawRect(mRect,linePaint)
                    // The triangle sits 4 px in from the canvas's bottom-right corner; for
                    // example, a 200x200 canvas and a 30x30 icon put its top-left at 166,166.
                    canvas?.drawBitmap(iv_triangle,canvas.width.toFloat() - iv_triangle.width - 4f, canvas.height.toFloat() - iv_triangle.height - 4f,null)
                }
            }
        }else{
            if (isShowCheek){
                val mRect = Rect(0,0, imageWidth.toInt(), imageHeight.toInt())
                canvas?.drawRect(mRect,linePaint)
                canvas?.drawBitmap(iv_triangle,canvas.width.toFloat() - iv_triangle.width - 4f, canvas.height.toFloat() - iv_triangle.height - 4f,null)
            }
        }


    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Touch state changes only when the first child is a ZoomImageView; in either case the
        // event still reaches super.
        if (getChildAt(0) !is ZoomImageView){

        }else{
            when(ev?.actionMasked){
                // A press on a hidden mark shows it at once and sets isMove. A press on a shown
                // mark clears isMove so that a tap can hide it.
                MotionEvent.ACTION_DOWN -> {
                    mDownX = ev!!.x
                    mDownY = ev.y
                    if (!isShowCheek){
                        isShowCheek = true
                        isMove = true
                        invalidate()
                    }else isMove = false
                }
                MotionEvent.ACTION_MOVE -> {
                    isShowCheek = true
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    // A tap within the slop hides the mark only if it was already shown before
                    // this press. For example, a first tap shows it at DOWN and keeps it at UP
                    // because isMove is true; a second tap clears isMove at DOWN and hides the
                    // mark at UP. A drag beyond the slop always leaves the mark shown.
                    if (getDisBetweenPoints(ev!!) < ViewConfiguration.getTouchSlop()){
                        if (isShowCheek && !isMove) {
                            isShowCheek = false
                        }
                        isMove = false
                    }else isShowCheek = true
                    invalidate()
                    // Called after every handled up event, whether the state changed or not.
                    listener?.onCheck()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getIsShowCheek(): Boolean {
        return isShowCheek
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A positive imageHeight alone selects the explicit size. Otherwise the bitmap's pixel
        // size is used, and with neither the RelativeLayout measurement stands.
        if (imageHeight > 0f){
            setMeasuredDimension(imageWidth.toInt(), imageHeight.toInt())
        }else{
            if (imageBitmap != null){
                setMeasuredDimension(imageBitmap!!.width,imageBitmap!!.height)
            }
        }
    }

    fun setImageView(icon: Int){
        // requestLayout is needed because onMeasure takes the size from the bitmap.
        this.imageBitmap = BitmapFactory.decodeResource(resources,icon)
        requestLayout()
    }

    fun setIsShowCheek(isShow: Boolean) {
        this.isShowCheek = isShow
        invalidate()
    }

    fun setOnCheckImageListener(listener: OnCheckImageListener) {
        this.listener = listener
    }

    fun setWidthAndHeight(width: Float, height: Float) {
        this.imageWidth = width
        this.imageHeight = height
        requestLayout()
    }

    fun setImageView(imageBitmap: Bitmap) {
        this.imageBitmap = imageBitmap
        requestLayout()
    }

}
