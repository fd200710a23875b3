/*
 * Lets the user write a follow-up record for a customer: free text, a follow type from two radio
 * groups, an optional next follow date and optional images. Saving fills one shared FollowParam;
 * with no images it is sent at once, otherwise the images are uploaded first and the upload result
 * observed in dataObserver sends the record. A reported success shows a dialog whose confirm posts
 * a FollowSuccessEvent and closes the screen, while an error hides the progress dialog and shows a
 * failure dialog.
 */
package com.dalreria.broker.app.customer.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CommImageAdapter
import com.dalreria.broker.app.customer.event.FollowSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.broker.app.customer.mvvm.eneitys.FollowParam
import com.dalreria.broker.app.customer.mvvm.model.WriteFollowModel
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.KeyboardPatch
import com.prinolor.app.time.ChangeTimeDialogUtils
import kotlinx.android.synthetic.main.customer_fragment_write_follow.*
import org.wcy.android.utils.DateUtil
import org.wcy.android.utils.RxDataTool

class WriteFollwoFragment : BaseFragment<WriteFollowModel>() {
    private var keyboardPatch: KeyboardPatch? = null
    internal var gridAdapter: CommImageAdapter? = null

    internal var pdg: ProgressDialogView? = null
    /**
     * Reused across saves: the save click fills the text, type and date, and the upload observer
     * adds imageUrl before sending.
     */
    private var followParam = FollowParam()
    /**
     * Holds the images chosen in the picker and is passed to gridAdapter; each picker result
     * replaces its whole content.
     */
    private val selectList = ArrayList<LocalMedia>()
    /**
     * Used as the follow type until a radio button is checked, after which it holds that button's
     * tag.
     */
    private var followType = "去电"
    var paths = ArrayList<String>()

    /**
     * Checking a preset in either group sets nextFollowTime to today plus the button's tag in days
     * (a tag "7" gives the date seven days ahead as yyyy-MM-dd), then clears the other group and
     * the custom option so only one choice stays active.
     */
    private fun initNextFollowReminder() {
        lateinit var dialogUtils: ChangeTimeDialogUtils
        radio_group?.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = radio_group?.findViewById<RadioButton>(checkedId)
            if (radioButton != null) {
                if (radioButton.isChecked) {
                    var days = radioButton.tag.toString().toInt()
                    nextFollowTime = DateUtil.getCurrentDateAdd(days, "yyyy-MM-dd")
                    // clearCheck makes the other group's listener run with id -1; findViewById
                    // then returns null, so that listener changes nothing.
                    radio_groups?.clearCheck()
                    rb_zdy.isChecked = false
                    time_layout.visibility = View.INVISIBLE
                    tv_start_time?.text = null
                }
            }
        }
        radio_groups?.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = radio_groups?.findViewById<RadioButton>(checkedId)
            if (radioButton != null) {
                if (radioButton.isChecked) {
                    var days = radioButton.tag.toString().toInt()
                    nextFollowTime = DateUtil.getCurrentDateAdd(days, "yyyy-MM-dd")
                    radio_group?.clearCheck()
                    rb_zdy.isChecked = false
                    time_layout.visibility = View.INVISIBLE
                    tv_start_time?.text = null
                }
            }
        }

        // The custom option shows the date row and, when no date was picked yet, fills in tomorrow
        // and uses it as nextFollowTime.
        rb_zdy.setOnClickListener {
            radio_groups?.clearCheck()
            radio_group?.clearCheck()
            time_layout.visibility = View.VISIBLE
            if (RxDataTool.isNullString(tv_start_time?.text.toString())) {
                val days = 1
                tv_start_time?.text = DateUtil.getCurrentDateAdd(days,"yyyy-MM-dd")
                nextFollowTime = tv_start_time?.text.toString()

            }


        }
        // Upper limit for picked dates, fixed at 180 days from when this method runs.
        var currentDateAdd = DateUtil.getCurrentDateAdd(180,"yyyy-MM-dd")
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity, false) {

            override fun changeedData(date: String) {
                // As the toasts state, the first check rejects past dates and the second rejects
                // dates past currentDateAdd; only a date passing both is shown and stored.
                if (DateUtil.getDiffDays(date, DateUtil.getCurrentDateAdd(1, "yyyy-MM-dd")) <= 0) {
                    if (DateUtil.getDiffDays(date, currentDateAdd) > -1) {
                        tv_start_time.text = date
                        if (!RxDataTool.isNullString(date)) {
                            nextFollowTime = date
                        }
                        // The picker is hidden only on an accepted date, so after a rejected one
                        // it stays open.
                        hide()
                    } else toast("只能选择未来6个月内的时间")

                } else {
                    toast("不能选择过去的时间")
                }
            }


        }
        tv_start_time.setOnClickListener {
            // Opens the picker at the currently shown date.
            dialogUtils.showDialog(tv_start_time?.text.toString(), 2019, 2030)
        }
    }


    override fun initView() {
        // Null only when the fragment has no arguments.
        var customerId = arguments?.getInt("customerId")

        var customDetail: CusteromDetailsBen? = null
        // Without a customDetail argument the edit-info row is hidden.
        if (arguments?.getSerializable("customDetail") != null) {
            customDetail = (arguments?.getSerializable("customDetail") as CusteromDetailsBen)
        } else layoutEdit.visibility = View.GONE

        initNextFollowReminder()


        keyboardPatch = KeyboardPatch(thisActivity, sv_view)
        keyboardPatch?.enable();

        // Returning false lets the scroll view still handle the touch; it only hides the keyboard
        // on down or move while the keyboard is shown.
        sv_view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                //隐藏键盘
                if (keyboardPatch?.keyboardVisiable!!) {
                    KeyboardUtils.hideSoftInput(sv_view)

                }
            }
            return@setOnTouchListener false
        }



        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Save is enabled only with text, and the counter reads length over 500, e.g.
                // "12/500".
                tv_save.isEnabled = !RxDataTool.isNullString(etContent.text.toString())
                tvContextMax.text = etContent.text.length.toString()+"/"+500
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })


        pdg = ProgressDialogView(thisContext)
        pdg?.setCanselable(true)
        pdg?.setMsg("上传中...")
        // Given selectList itself, so picker results reach the grid through setList.
        gridAdapter = CommImageAdapter(thisFragment, recycler, 1, selectList, null)
        // The two type groups act as one: checking in one clears the other, and followType takes
        // the checked button's tag.
        rad_follow_top?.setOnCheckedChangeListener { group, checkedId ->
            val checkedRadio = rad_follow_top?.findViewById<RadioButton>(checkedId)
            if (checkedRadio != null) {
                if (checkedRadio.isChecked) {
                    rad_follow_btn?.clearCheck()
                    followType = checkedRadio.tag.toString()
                }
            }
        }
        rad_follow_btn?.setOnCheckedChangeListener { group, checkedId ->
            val checkedRadio = rad_follow_btn?.findViewById<RadioButton>(checkedId)
            if (checkedRadio != null) {
                if (checkedRadio.isChecked) {
                    rad_follow_top?.clearCheck()
                    followType = checkedRadio.tag.toString()

                }
            }
        }

        tv_click_mif.setOnClickListener {
            val args = Bundle()
            args.putSerializable("customDetail", customDetail)
            startActivityToFragment(ModifyCustomerInfoFragment::class.java, args)
        }
        // Set once here; each save keeps this customer id.
        followParam.customerId = customerId

        tv_save.setOnClickListener {

            // The text is trimmed before it is checked and stored.
            var trim = etContent.text.toString().trim()
            if (RxDataTool.isNullString(trim)) {
                toast("请输入跟进情况")
                return@setOnClickListener
            }
            followParam.followSituation = trim
            followParam.followType = followType
            followParam.nextFollowTime = nextFollowTime
            // With no images the record goes out now; otherwise the progress dialog shows, paths
            // is rebuilt from selectList, and the record is sent only once the upload result
            // arrives.
            if (selectList.size == 0) {
                requestData()
            } else {
                pdg?.show()
                paths.clear()
                for (media: LocalMedia in selectList) {
                    paths.add(media.uploadPath())
                }
                viewModel.uploadImg(paths)

            }


        }


    }

    private fun requestData() {
        viewModel.addfollowrecord(followParam)
    }


    /**
     * Stays null when no reminder was chosen, and is then sent as null.
     */
    private var nextFollowTime: String? = null


    override fun dataObserver() {
        // On an upload result the progress dialog closes, the returned value becomes imageUrl, and
        // the record request follows.
        viewModel.upLoadImage.observe(this, Observer {
            pdg?.hide()
            followParam.imageUrl = it;
            requestData();
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with data replace the selected images; a cancelled pick keeps
        // the current list.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // result of the image picker
                188 -> {
                    if (data != null) {
                        selectList.clear()
                        selectList.addAll(PictureSelector.obtainMultipleResult(data))
                        gridAdapter!!.setList(selectList)
                    }
                }
            }
        }

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_write_follow
    }


    override fun showError(state: Int, msg: String) {
        // Hides the progress dialog, so an error raised during the upload does not leave it
        // showing.
        pdg?.hide()
        SureCancelDialog.get(thisContext).show(R.mipmap.pop_fail, msg, "", "", "确定", true)
    }

    override fun showSuccess(state: Int, msg: String) {


        // The event on "followSuccess" is posted and the screen closed only when the user confirms
        // the success dialog.
        SureCancelDialog.get(thisContext).setOnConfirmListener {
            LiveEventBus.get<FollowSuccessEvent>("followSuccess").post(FollowSuccessEvent())
            finishFramager()


        }.show(R.mipmap.pop_success, msg, "", "", "确定", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String {
        return "写跟进"
    }


}
