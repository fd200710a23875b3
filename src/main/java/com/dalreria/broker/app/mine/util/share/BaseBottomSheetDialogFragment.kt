package com.dalreria.broker.app.mine.util.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet built from the layout of getLayoutResId; initEvents wires its views once they are
 * made. With isTransBac the sheet's own white background is taken away, so the layout's shows.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResId(): Int

    abstract fun initEvents(view: View)

    open fun isTransBac(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvents(view)
    }

    override fun onStart() {
        super.onStart()
        if (isTransBac()) {
            (view?.parent as? View)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    /** Shows the sheet unless it is showing already; allowStateLoss commits even after the state was saved. */
    fun show(manager: FragmentManager, allowStateLoss: Boolean) {
        if (isAdded) {
            return
        }
        val transaction = manager.beginTransaction().add(this, javaClass.simpleName)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
