/*
 * Runs the screen for reporting (recommending) one customer to a project, pre-filled with the
 * name, phone and sex passed in the arguments. The user picks a project through
 * SelectProjectFragment, or the screen fetches a locked project through the model, and
 * initProjectInfo copies the project into the shared reportParam and sets how the phone is shown.
 * The user then adds visit time, visitor count, remark, up to five images and an optional
 * appointed agent, and submitReport sends it all through model.customerReport. Results come back
 * through the two liveData observers and showError, whose dialogs call continueReport to reset the
 * form for the next report. setBtnReport is called again after every relevant change to keep the
 * submit button's enabled state up to date.
 */
package com.dalreria.broker.app.home.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerReportParam
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerRportBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBen
import com.dalreria.broker.app.home.mvvm.model.CustomerReportModel
import com.dalreria.broker.app.home.utils.NumberPickerUtil
import com.dalreria.broker.app.home.widget.CenterDialog
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.adapter.CommImageAdapter
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.time.ChangeTimeDialogUtils
import kotlinx.android.synthetic.main.home_fragment_report.*
import org.wcy.android.utils.DateUtil
import org.wcy.android.utils.RxDataTool

/**
 * 报备客户
 */
@Route(path = "/home/report_fragment")
class ReportFragment : BaseFragment<CustomerReportModel>() {
    /**
     * Phone number as passed in; it may be masked with "****", which isTel uses to tell a full
     * number from a masked one.
     */
    private var customerTel: String? = null
    /**
     * 0 means no sex was passed in, so the radio group asks for it; 1, 2 or 3 fix it for every
     * report made on this screen.
     */
    private var customerSex = 0
    /**
     * One request object, filled in step by step and reused across consecutive reports;
     * continueReport clears only the fields that belong to a single report.
     */
    private val reportParam = CustomerReportParam()
    private var customerId = 0
    /**
     * When true, the project is locked: continueReport fetches the same project again instead of
     * clearing it.
     */
    private var isAgainReport = false
    /**
     * Id used to fetch the project again; it comes from the arguments or from the project chosen
     * in SelectProjectFragment.
     */
    private var projectInfoId: Int? = null
    /**
     * Picked images, shared with gridAdapter and replaced whenever a result arrives with request
     * code 188.
     */
    private val selectList: ArrayList<LocalMedia> = ArrayList()
    internal var gridAdapter: CommImageAdapter? = null
    var paths = ArrayList<String>()
    /**
     * Copied from the project: 1 opens the agent picker, 2 opens the consultant picker, and null
     * or any other value makes the appoint button do nothing.
     */
    private var canAppointAgent: Int? = null
    /**
     * True when the project's isAll is not 0; a masked number then needs its four middle digits
     * typed in before the button is enabled.
     */
    private var isForcePhone: Boolean = false

    /**
     * Project flag, 1 when the project gives none; 0 makes the switch swap between the digit entry
     * field and tv_customerTels.
     */
    private var isAll = 1

    /**
     * Opens the rules screen for the current project; only the header menu set by setRules(true)
     * calls it, and that happens only after a project is loaded.
     */
    @BehaviorClick(code = "jjy-0275")
    private fun recommendedRules() {
        val bundle = Bundle()
        bundle.putInt("projectInfoId", reportParam.projectInfoId.toInt())
        startActivityToFragment(RecommendedRulesFragment::class.java, bundle)
    }

    /**
     * Opens the failed-report record for this customer archive, then resets the form so the user
     * can report again.
     */
    @BehaviorClick(code = "jjy-0024")
    private fun toReportFailSingleRecordFragment() {
        val bundle = Bundle()
        bundle.putInt("brokerCustomArchivesId", brokerCustomArchivesId)
        startActivityToFragment(ReportFailSingleRecordFragment::class.java, bundle)
        continueReport()
    }

    /**
     * Opens the report detail page, then resets the form.
     */
    @BehaviorClick(code = "jjy-0024")
    private fun toReportSuccess(reportDetailUrl: String?) {
        WebViewLoad.load(reportDetailUrl)
        continueReport()
    }


    //继续报备
    private fun continueReport() {
        // Clears the fields of one report (appointed agent ids, time, remark, visitor count back
        // to 1) but keeps the customer name and phone.
        reportParam.appointAgentId = null
        reportParam.appointAgentOperatorId = null
        tv_report_times.text = null
        edit_recordRemark.setText("", TextView.BufferType.EDITABLE);
        edit_estimatedVisitCount.setText("1", TextView.BufferType.EDITABLE);
        canAppointAgent = null
        rela_distribution.visibility = View.GONE
        switchBtn.visibility = View.GONE
        // Setting isChecked fires the switch listener, which sets the phone text to full or masked
        // using the isAll of the last project.
        switchBtn.isChecked = isTel()
        tv_customerTel.text = customerTel
        tv_customerTel.visibility = View.VISIBLE
        liner_notfull.visibility = View.GONE
        et_content_phone.setText("")
        isForcePhone = false
        //客户性别  0-没有 1-男 2-女 3-保密
        if (customerSex == 0) {
            // Sex is cleared only when the user chose it; a sex passed in the arguments stays.
            reportParam.customerSex = null
            rg_customSex.clearCheck()//报备重置客户性别
        }
        // A locked project is fetched again, and initProjectInfo redraws it when the
        // ProjectListBen observer fires; otherwise the project fields go back to the placeholder
        // and the rules menu is removed.
        if (isAgainReport) {
            projectInfoId?.let { fetchData(it) }
        } else {
            reportParam.projectInfoId = null
            reportParam.projectInfoName = null
            reportParam.buildingProjectId = null
            reportParam.buildingProjectName = null
            tv_buildingProjectName.text = "请选择推荐项目"
            setRules(false)
        }
        // From the first reset on, later reports keep the same project until the ProjectListBen
        // warning dialog clears this flag.
        isAgainReport = true //继续推荐需要锁死项目
        setBtnReport()
    }

    /**
     * Shows the loading state; the result arrives in the ProjectListBen observer, or in showError,
     * whose state 2 takes the loading view down.
     */
    private fun fetchData(projectInfoId: Int) {
        emptylayout_report.showLoading()
        model.fetchReportData(projectInfoId, customerId, getBehaviorCode())
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_report
    }

    override fun setTitle(): String {
        return "推荐"
    }

    override fun initView() {
        val customerName = arguments?.getString("customerName") ?: ""
        customerTel = arguments?.getString("customerTel") ?: ""
        customerSex = arguments?.getInt("customerSex") ?: 0
        // customerId and brokerCustomArchivesId go through the base class getInt helper with 0 as
        // default, while the other values are read straight from arguments.
        customerId = getInt("customerId", 0)
        isAgainReport = arguments?.getBoolean("isAgainReport") ?: false
        brokerCustomArchivesId = getInt("brokerCustomArchivesId", 0)
        // A repeat report fetches its project at once, and tapping the error view retries with the
        // same id.
        if (isAgainReport) {
            projectInfoId = arguments?.getInt("projectInfoId")
            projectInfoId?.let {
                fetchData(it)
                emptylayout_report.setErrorClickListener {
                    fetchData(projectInfoId!!)
                }
            }
        }

        reportParam.customerName = customerName
        tv_customerName.setText(customerName)//回传姓名
        tv_customerTel.text = customerTel
        /***客户性别 0-没有*/
        if (customerSex == 0) {
            tv_customerSex.visibility = View.GONE
            rg_customSex.visibility = View.VISIBLE
            rg_customSex.setOnCheckedChangeListener { group, checkedId ->
                val checkedRadioButton =
                    rg_customSex.findViewById<RadioButton>(checkedId)
                //获取选择的Radiobutton
                if (checkedRadioButton != null) {
                    // Each radio button's tag holds the numeric sex code, parsed here into
                    // reportParam.
                    reportParam.customerSex =
                        Integer.parseInt(checkedRadioButton.tag.toString())//1-男 2-女 3-保密
                    setBtnReport()
                }
            }
        } else {
            // A fixed sex is shown as text only and written into reportParam once.
            tv_customerSex.text =
                when (customerSex) { 1 -> "先生" 2 -> "女士" else -> "保密" }//1-男 2-女 3-保密
            reportParam.customerSex = customerSex//1-男 2-女 3-保密
        }

        /***客户选择项目 */
        tv_select_pro.setOnClickListener {
            // Location permission must be granted before the project picker opens; the chosen
            // project comes back in onActivityResult with request code 2048.
            RxPermissions(context as FragmentActivity)
                .request(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        startActivityToFragmentForResult(SelectProjectFragment::class.java, null, 2048)
                    } else {
                        Toast.makeText(context, "请打开权限定位权限", Toast.LENGTH_LONG).show()
                    }
                }
        }

        /***预计到访时间 */
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity, true) {
            // Accepts the picked time only when DateUtil.getDiff against the current minute is not
            // negative; otherwise it shows a toast and leaves the dialog open.
            override fun changeedData(date: String) {
                if (DateUtil.getDiff(
                        date,
                        DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
                    ) >= 0
                ) {
                    tv_report_times.text = date
                    dialogUtils?.hide()
                } else {
                    toast("不能选择过去的时间")
                }
            }
        }
        rela_report_time.setOnClickListener {
            // The dialog opens on the time already chosen, or on now when none is set, with a year
            // range of 2019 to 2030.
            val timeStr =
                if (RxDataTool.isNullString(tv_report_times.text.toString())) DateUtil.getCurrentDate(
                    "yyyy-MM-dd HH:mm"
                ) else tv_report_times.text.toString()
            dialogUtils?.showDialog(timeStr, 2019, 2030)
        }
        /***指定经纪人、置业顾问 */
        tv_choice_appoint.setOnClickListener {
            // Does nothing until a project is chosen (the name no longer reads as the
            // placeholder); both pickers return with request code 102.
            if (isClickProjectName()) {
                var bundle = Bundle()
                bundle.putInt("projectInfoId", reportParam.projectInfoId.toInt())
                when (canAppointAgent) {
                    1 -> {
                        startActivityToFragmentForResult(AppointedAgentFragment::class.java, bundle, 102)
                    }
                    2 -> {
                        startActivityToFragmentForResult(AppointedConsultantFragment::class.java, bundle, 102)
                    }
                }
            }
        }

        /***切换 tel */
        switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (isAll == 0) {
                    et_content_phone.setText("")
                    tv_customerTels.visibility = View.GONE
                    et_content_phone.visibility = View.VISIBLE
                }
                tv_customerTel.setText(customerTel)
            } else {
                if (isAll == 0) {
                    et_content_phone.setText("")
                    et_content_phone.visibility = View.GONE
                    tv_customerTels.visibility = View.VISIBLE
                }
                tv_customerTel.text = RxDataTool.hideMobilePhone4(customerTel)
            }
        }

        edit_estimatedVisitCount.setOnClickListener {
            // Picker capped at 20, starting from the field's current value, which continueReport
            // resets to "1" so it always parses as a number.
            NumberPickerUtil.showNumberPickerView(
                thisContext,
                "预计到访人数",
                edit_estimatedVisitCount,
                20,
                Integer.parseInt(edit_estimatedVisitCount.text.toString())
            )
        }
        /***立刻报备 */
        tv_report.setOnClickListener {
            submitReport()
        }
        //初始化图片适配
        initImageAdapter()
        // Changes to the visit time or the typed digits both recompute the button state.
        tv_report_times.addTextChangedListener(textWatcher())
        et_content_phone.addTextChangedListener(textWatcher())

    }

    override fun dataObserver() {
        //监听立刻报备
        liveData<RxResult>(RxResult::class.java).observe(this) {
            val customerRportBean =
                JSON.parseObject(it.data, CustomerRportBean::class.java, Feature.OrderedField)
            refreshReportList()
            // status 1 shows a warning with contentMsg and leaves the form unchanged; otherwise a
            // reward dialog (when rewardAmount is present) or a plain success dialog appears, and
            // either button resets the form.
            if (!RxDataTool.isEmpty(customerRportBean.status) && customerRportBean.status == 1) {
                SureCancelDialog.get(context)
                    .show(
                        R.mipmap.pop_fail,
                        "温馨提示",
                        customerRportBean.contentMsg,
                        "",
                        "知道了",
                        true, true
                    )

            } else {
                if (!RxDataTool.isNullString(customerRportBean.rewardAmount)) {
                    CenterDialog.get(thisContext).setOnCancelListener {
                        continueReport()
                    }.setOnConfirmListener {
                        WebViewLoad.load(customerRportBean.reportDetailUrl)
                        continueReport()
                    }.showReportSuccessDialog(customerRportBean.rewardAmount, it.msg, true)
                } else {
                    //提示推荐相关信息
                    val message: String? = it.msg
                    SureCancelDialog.get(context).setOnCancelListener {
                        continueReport()
                    }.setOnConfirmListener {
                        toReportSuccess(customerRportBean.reportDetailUrl)
                    }.show(
                        R.mipmap.pop_success,
                        "推荐成功",
                        message,
                        "继续推荐",
                        "查看推荐",
                        false, true
                    )
                }
            }


        }
        //获取项目详情
        liveData<ProjectListBen>(ProjectListBen::class.java).observe(this) {
            emptylayout_report.showView()
            // status 1 shows a warning; confirming clears isAgainReport so continueReport empties
            // the project instead of fetching it again.
            if (!RxDataTool.isEmpty(it.status) && it.status == 1) {
                SureCancelDialog.get(context)
                    .setOnCancelListener {

                    }
                    .setOnConfirmListener {
                        isAgainReport = false
                        continueReport()
                    }
                    .show(
                        R.mipmap.pop_fail,
                        "温馨提示",
                        it.contentMsg,
                        "",
                        "知道了", true, true
                    )
            } else {
                initProjectInfo(it)
            }

        }
    }

    override fun showError(state: Int, msg: String) {
        // State 3 only shows a toast, state 2 also dismisses loading, and any other state treats
        // msg as RxResult JSON; businessType goToFailureReport opens the failure dialog, and any
        // other businessType shows a toast error.
        when (state) {
            3 -> {
                toast(msg)
            }
            2 -> {
                emptylayout_report.showView()
                toast(msg)
            }
            else -> {
                val customerRportBean =
                    JSON.parseObject(msg, RxResult::class.java, Feature.OrderedField)
                if (customerRportBean.businessType == "goToFailureReport") {
                    refreshReportList()
                    SureCancelDialog.get(context)
                        .setOnCancelListener {
                            continueReport()
                        }
                        .setOnConfirmListener {
                            //查看记录
                            toReportFailSingleRecordFragment()
                        }
                        .show(
                            R.mipmap.pop_fail,
                            "推荐失败",
                            customerRportBean.getMsg(),
                            "继续推荐",
                            "查看推荐",
                            false, true
                        )
                } else {
                    toastError(customerRportBean.msg);
                }
            }
        }
    }

    /**
     * 是否可以点击项目名称
     */
    private fun isClickProjectName(): Boolean {
        // Compares with the placeholder text that continueReport writes; setBtnReport uses the
        // same check.
        return tv_buildingProjectName.text.toString() != "请选择推荐项目"
    }

    //是否为全号
    private fun isTel(): Boolean {
        // A null or empty phone counts as a full number, so no digit entry is asked for.
        if (!RxDataTool.isNullString(customerTel)) {
            return !customerTel!!.contains("****")
        } else {
            return true
        }

    }

    //通知刷新列表
    private fun refreshReportList() {
        // Posts "1" under the key refreshReportList on LiveEventBus so any screen subscribed to
        // that key can reload its list.
        LiveEventBus.get<String>("refreshReportList").post("1");
    }

    //初始化图片添加
    private fun initImageAdapter() {
        // Up to five images; the callback keeps the "(n/5)" counter in step with selectList.
        gridAdapter = CommImageAdapter(thisFragment,
            recy_img,
            1,
            selectList,
            {
                tvImageNumber.text = "(" + selectList.size + "/5)"
            })
        gridAdapter?.setSelectMax(5);

    }

    //初始化上一页带过来的项目信息
    private fun initProjectInfo(project: ProjectListBen?) {
        // A project of channel type 5 with setFlag 2 also records the user's consent through
        // model.agreeConsent.
        if (project?.channelType == 5) {
            if (project?.setFlag == 2) {
                //更新当前用户同意推荐状态
                model.agreeConsent(project?.projectId)
            }
        }

        canAppointAgent = project?.canAppointAgent
        reportParam.projectInfoId = project?.projectId
        reportParam.projectInfoName = project?.projectName
        reportParam.buildingProjectId = project?.buildingProjectId//楼盘ID
        reportParam.buildingProjectName = project?.buildingProjectName//楼盘名
        // The name gets a channel tag by channel type; any unmatched type, null included, gets the
        // ZIQU tag.
        when (project?.channelType) {
            ChannelType.BROKER.channelTypeCode -> {
                tv_buildingProjectName.setContentAndTag(
                    project?.projectName,
                    arrayListOf(ChannelType.BROKER.channelTypeName),
                    R.layout.home_tag_broker_channel
                )
            }
            ChannelType.MARKETING.channelTypeCode -> {
                tv_buildingProjectName.setContentAndTag(
                    project?.projectName,
                    arrayListOf(ChannelType.MARKETING.channelTypeName),
                    R.layout.home_tag_whole_channel
                )
            }
            ChannelType.OLDBRINGSNEW.channelTypeCode -> {
                tv_buildingProjectName.setContentAndTag(
                    project?.projectName,
                    arrayListOf(ChannelType.OLDBRINGSNEW.channelTypeName),
                    R.layout.home_tag_oldnew_channel
                )
            }
            else -> {
                tv_buildingProjectName.setContentAndTag(
                    project?.projectName,
                    arrayListOf(ChannelType.ZIQU.channelTypeName),
                    R.layout.home_tag_ziqu_channel
                )
            }
        }
        setRules(true)
        et_content_phone.setText("")
        // et_content_phone is cleared before the phone mode is chosen, so digits typed for an
        // earlier project never carry over.
        isAll = project?.isAll ?: 1
        switchBtn.isChecked = isTel()

        // isAll 0: a full number shows as is; a masked one shows prefix, tv_customerTels and
        // suffix, and the digit field stays hidden until the switch swaps it in.
        if (project?.isAll == 0) {
            switchBtn.visibility = View.VISIBLE
            isForcePhone = false
            if (isTel()) {
                tv_customerTel.visibility = View.VISIBLE
            } else {
                tv_customerTel.visibility = View.GONE
                et_content_phone.visibility = View.GONE
                liner_notfull.visibility = View.VISIBLE
                tv_customerTels.visibility = View.VISIBLE
                // Prefix is the first 3 and suffix the last 4 characters of an 11-character
                // number, so "123****7890" gives "123" and "7890".
                if (!RxDataTool.isNullString(customerTel) && customerTel?.length == 11) {
                    tv_phone_before.text = customerTel?.substring(0, 3)
                    tv_phone_after.text = customerTel?.substring(7, 11)
                }
            }
        } else {
            // Forced mode hides the switch; a masked number shows the digit field between prefix
            // and suffix, and setBtnReport keeps the button disabled until digits are typed.
            switchBtn.visibility = View.GONE
            isForcePhone = true
            if (!isTel()) {
                tv_customerTel.visibility = View.GONE
                et_content_phone.visibility = View.VISIBLE
                liner_notfull.visibility = View.VISIBLE
                tv_customerTels.visibility = View.GONE
                if (!RxDataTool.isNullString(customerTel) && customerTel?.length == 11) {
                    tv_phone_before.text = customerTel?.substring(0, 3)
                    tv_phone_after.text = customerTel?.substring(7, 11)
                }
            }
        }

        //是否显示指定经纪人置业顾问
        when (project?.canAppointAgent) {
            0 -> {
                rela_distribution.visibility = View.GONE
            }
            1 -> {
                rela_distribution.visibility = View.VISIBLE
                tv_appoint.text = "指定代理商接待"
            }
            2 -> {
                rela_distribution.visibility = View.VISIBLE
                tv_appoint.text = "指定置业顾问接待"
            }
        }
        setBtnReport()
    }

    //输入框监听设置button为可点击状态
    private fun textWatcher(): TextWatcher {

        // Only afterTextChanged acts; it recomputes the button after every edit.
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setBtnReport()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
    }

    //设置按钮是否可以点击
    private fun setBtnReport() {
        val customerName = tv_customerName.text.toString()
        // Enabled needs a sex, a chosen project, a non-empty name, and not (forced mode with a
        // masked number and no typed digits); e.g. forced, "123****7890", empty field gives
        // disabled.
        tv_report.isEnabled =
            (!RxDataTool.isEmpty(reportParam.customerSex)) &&
                    (!(isForcePhone && !isTel() && RxDataTool.isNullString(et_content_phone.getText().toString())) &&
                            tv_buildingProjectName.text != "请选择推荐项目" &&
                            !RxDataTool.isNullString(customerName))
    }

    //规则设置
    private fun setRules(isHave: Boolean) {
        // With no project the menu text is empty and its click does nothing.
        if (isHave) {
            headerlayout.setmMenuOneText("推荐规则") {
                recommendedRules()
            }
        } else {
            headerlayout.setmMenuOneText("") {

            }
        }
    }

    /**
     * 提交报备
     */
    private fun submitReport() {
        // The length check runs for any non-empty input. Empty input in forced
        // mode never gets here because setBtnReport keeps the button disabled.
        if (!RxDataTool.isNullString(et_content_phone.getText().toString())) {
            if (et_content_phone.getText().toString().length != 4) {
                toast("请输入正确的四位数字")
                return
            }
        }
        if (RxDataTool.isNullString(tv_customerName.text.toString().trim())) {
            toast("请填写姓名")
            return
        }

        // Values are read from the views only at submit time; longitude and latitude come from
        // LocationUtil's current detail.
        reportParam.customerName = tv_customerName.text.toString().trim()
        reportParam.recordLongitude = LocationUtil.getLocationgDetail()!!.longitude
        reportParam.recordLatitude = LocationUtil.getLocationgDetail()!!.latitude
        reportParam.estimatedVisitTime = tv_report_times.text.toString()
        reportParam.recordRemark = edit_recordRemark.text.toString().trim()
        val estimatedVisitCount = edit_estimatedVisitCount.text.toString()
        reportParam.estimatedVisitCount = Integer.parseInt(estimatedVisitCount)//预计到访人数
        // Typed digits rebuild the full number as prefix + digits + suffix, e.g. "123" + "4567" +
        // "7890"; otherwise the shown text is sent, which is whatever tv_customerTel displays when
        // the switch is unchecked.
        if (!RxDataTool.isNullString(et_content_phone.getText().toString())) {
            reportParam.customerTel =
                tv_phone_before.text.toString() + et_content_phone.getText().trim() + tv_phone_after.text.toString()
        } else {
            reportParam.customerTel = tv_customerTel.text.toString()
        }
        // paths is rebuilt in selectList order from each item's uploadPath before the request is
        // sent.
        paths.clear()
        for (i in selectList.indices) {
            paths.add(i, selectList[i].uploadPath())
        }
        model.customerReport(reportParam, paths)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2048 -> {
                    val projectInfo =
                        data?.getSerializableExtra("projectInfo") as ProjectListBen
                    initProjectInfo(projectInfo)
                    // Saving the id lets continueReport fetch this project again later.
                    projectInfoId = reportParam.projectInfoId?.toInt()
                }
                188 -> {
                    // 图片选择结果回调
                    selectList.clear()
                    selectList.addAll(PictureSelector.obtainMultipleResult(data))
                    gridAdapter!!.setList(selectList)
                    tvImageNumber.text = "(" + selectList.size + "/5)"
                }
                102 -> {
                    val appointView: TextView =
                        tv_appoint
                    appointView.text = data!!.getStringExtra("message")

                    // mId defaults to -1; type "1" stores it as the agent id, any other type as
                    // the operator id.
                    val intExtra = data.getIntExtra("mId", -1)
                    val stringExtra = data.getStringExtra("type")
                    if (stringExtra == "1") {
                        reportParam.appointAgentId = intExtra?.toInt()
                    } else {
                        reportParam.appointAgentOperatorId = intExtra?.toInt()
                    }

                }
                else -> {

                }
            }
        }
    }

    /**
     * Created in initView and used by the visit time row.
     */
    private var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Read from the arguments in initView and passed to the failed-record screen.
     */
    private var brokerCustomArchivesId: Int = 0
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
