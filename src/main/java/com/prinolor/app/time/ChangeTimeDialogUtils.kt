package com.prinolor.app.time

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalreria.broker.app.R
import com.prinolor.app.time.picker.adapter.ArrayWheelAdapter
import com.prinolor.app.time.picker.view.WheelView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A bottom dialog with date wheels (year, month, day) and, when withTime is set, time wheels
 * (hour, minute). Confirm hands the picked value to [changeedData] as "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm" with time; the dialog stays open until [hide], so the receiver can refuse a
 * value.
 */
abstract class ChangeTimeDialogUtils(private val activity: Activity, private val withTime: Boolean) {

    private var dialog: Dialog? = null

    /** The picked date (and time). */
    abstract fun changeedData(date: String)

    /** Opens the dialog at [current], with years from 1970 to 2100. */
    fun showDialog(current: String) {
        showDialog(current, DEFAULT_START_YEAR, DEFAULT_END_YEAR)
    }

    /**
     * Opens the dialog at [current] (today when it can't be read), with years from [startYear]
     * to [endYear].
     */
    fun showDialog(current: String, startYear: Int, endYear: Int) {
        hide()
        val format = SimpleDateFormat(if (withTime) TIME_FORMAT else DATE_FORMAT, Locale.getDefault())
        val calendar = Calendar.getInstance()
        try {
            format.parse(current)?.let { calendar.time = it }
        } catch (e: ParseException) {
        }

        val view = LayoutInflater.from(activity).inflate(R.layout.prinolor_time_dialog, null)
        val yearView = view.findViewById<WheelView>(R.id.prinolor_time_year)
        val monthView = view.findViewById<WheelView>(R.id.prinolor_time_month)
        val dayView = view.findViewById<WheelView>(R.id.prinolor_time_day)
        val hourView = view.findViewById<WheelView>(R.id.prinolor_time_hour)
        val minuteView = view.findViewById<WheelView>(R.id.prinolor_time_minute)

        val years = (startYear..endYear).toList()
        yearView.setAdapter(ArrayWheelAdapter(years))
        yearView.setCurrentItem(calendar.get(Calendar.YEAR).coerceIn(startYear, endYear) - startYear)
        monthView.setAdapter(ArrayWheelAdapter(numbers(1, 12)))
        monthView.setCyclic(true)
        monthView.setCurrentItem(calendar.get(Calendar.MONTH))
        dayView.setCyclic(true)
        setDays(dayView, years[yearView.getCurrentItem()], monthView.getCurrentItem())
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1)
        // The day wheel follows the length of the picked month.
        val onMonthChanged: (Int) -> Unit = {
            setDays(dayView, years[yearView.getCurrentItem()], monthView.getCurrentItem())
        }
        yearView.onItemSelected = onMonthChanged
        monthView.onItemSelected = onMonthChanged
        if (withTime) {
            hourView.setAdapter(ArrayWheelAdapter(numbers(0, 23)))
            hourView.setCyclic(true)
            hourView.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY))
            minuteView.setAdapter(ArrayWheelAdapter(numbers(0, 59)))
            minuteView.setCyclic(true)
            minuteView.setCurrentItem(calendar.get(Calendar.MINUTE))
        } else {
            hourView.visibility = View.GONE
            minuteView.visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.prinolor_time_cancel).setOnClickListener { hide() }
        view.findViewById<TextView>(R.id.prinolor_time_confirm).setOnClickListener {
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(Calendar.YEAR, years[yearView.getCurrentItem()])
            picked.set(Calendar.MONTH, monthView.getCurrentItem())
            picked.set(Calendar.DAY_OF_MONTH, dayView.getCurrentItem() + 1)
            if (withTime) {
                picked.set(Calendar.HOUR_OF_DAY, hourView.getCurrentItem())
                picked.set(Calendar.MINUTE, minuteView.getCurrentItem())
            }
            changeedData(format.format(picked.time))
        }

        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
        }
    }

    /** Closes the dialog. */
    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    /** Days 1 to the length of [month] (0-based) of [year]; the current day stays in range. */
    private fun setDays(dayView: WheelView, year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, 1)
        dayView.setAdapter(ArrayWheelAdapter(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))))
    }

    private fun numbers(from: Int, to: Int): List<String> = (from..to).map { String.format("%02d", it) }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
        private const val TIME_FORMAT = "yyyy-MM-dd HH:mm"
        private const val DEFAULT_START_YEAR = 1970
        private const val DEFAULT_END_YEAR = 2100
    }
}
