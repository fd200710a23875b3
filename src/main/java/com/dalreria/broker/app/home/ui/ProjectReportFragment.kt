/*
 * Collects a customer's name, phone, sex, visit count and remark into one CustomerReportParam for
 * the project given in the arguments. report validates the form, then either sends the report or
 * first asks to agree the protocol; in that case showSuccess with state 4 sends the report. The
 * RxResult observer then either shows a refusal toast or closes the page with RESULT_OK. Picking
 * from the customer pool fills the same form fields through onActivityResult.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerReportParam
import com.dalreria.broker.app.home.mvvm.eneitys.CustomerRportBean
import com.dalreria.broker.app.home.mvvm.model.CustomerReportModel
import com.dalreria.comm.library.live.RxResult
import org.wcy.android.utils.RxDataTool

/**
 * 推荐客户到指定项目
 *
 * Opened from a project (home and mine project rows, project details, activity projects) with
 * projectInfoId, buildingProjectId, ProjectInfoName, buildingProjectName and isProtocols. The
 * customer is typed in or picked from the customer pool (CustomerListFragment). A project whose
 * visit-protection protocol is not yet agreed (isProtocols 0) is agreed first, then reported.
 */
@Route(path = "/home/ProjectReportFragment")
class ProjectReportFragment : BaseFragment<CustomerReportModel>() {

    /**
     * Kept across calls. It is filled from the arguments in initView and from the form in report,
     * then reused when the report follows the protocol agreement.
     */
    private val reportParam = CustomerReportParam()
    /**
     * 0 until agreed. Set to 1 after state 4, so a later submit skips agreeConsent.
     */
    private var isProtocols = 0

    override fun setCreatedLayoutViewId() = R.layout.home_fragment_project_report

    override fun setTitle(): String = "推荐客户"

    override fun initView() {
        super.initView()
        // A missing project id reads as -1.
        reportParam.projectInfoId = getInt("projectInfoId", -1)
        reportParam.buildingProjectId = getInt("buildingProjectId", -1)
        reportParam.projectInfoName = getAString("ProjectInfoName")
        reportParam.buildingProjectName = getAString("buildingProjectName")
        isProtocols = getInt("isProtocols", 0)
        view<TextView>(R.id.tv_project_name).text = reportParam.projectInfoName
        view<TextView>(R.id.tv_building_name).text = reportParam.buildingProjectName
        view<TextView>(R.id.tv_choice_customer).setOnClickListener {
            // The pick comes back through onActivityResult under REQUEST_CUSTOMER.
            startActivityToFragmentForResult(CustomerListFragment::class.java, null, REQUEST_CUSTOMER)
        }
        view<TextView>(R.id.tv_report).setOnClickListener { report() }
    }

    /**
     * Looks the view up on every call through requireView, so it may only run while the fragment's
     * view exists.
     */
    private fun <V : android.view.View> view(id: Int): V = requireView().findViewById(id)

    private fun report() {
        val name = view<EditText>(R.id.et_customer_name).text.toString().trim()
        val tel = view<EditText>(R.id.et_customer_tel).text.toString().trim()
        val count = view<EditText>(R.id.et_visit_count).text.toString().trim()
        // The checked button of the sex group. It is null when none is checked, because
        // checkedRadioButtonId is then -1.
        val sexButton = view<RadioGroup>(R.id.rg_sex).let { it.findViewById<RadioButton>(it.checkedRadioButtonId) }
        when {
            RxDataTool.isNullString(name) -> toast("请输入客户姓名")
            // Requires a 1 followed by exactly ten digits, 11 digits in all; a 10-digit or
            // 12-digit number is refused.
            !tel.matches(Regex("^1\\d{10}$")) -> toast("请输入正确的客户手机号")
            sexButton == null -> toast("请选择客户性别")
            else -> {
                reportParam.customerName = name
                reportParam.customerTel = tel
                // The sex value comes from the button's tag, which must hold integer text or
                // parseInt throws.
                reportParam.customerSex = Integer.parseInt(sexButton.tag.toString())
                // A blank or non-numeric visit count becomes 1.
                reportParam.estimatedVisitCount = count.toIntOrNull() ?: 1
                reportParam.recordRemark = view<EditText>(R.id.et_remark).text.toString().trim()
                // -1 leaves the appointed agent and consultant out of the request.
                reportParam.appointAgentId = -1
                reportParam.appointAgentOperatorId = -1
                // Not yet agreed: only the consent request goes out now, and the report follows
                // from showSuccess.
                if (isProtocols == 0) {
                    mViewModel.agreeConsent(reportParam.projectInfoId)
                } else {
                    mViewModel.customerReport(reportParam, arrayListOf())
                }
            }
        }
    }

    override fun dataObserver() {
        liveData<RxResult>(RxResult::class.java).observe(this) {
            // it.data is JSON text. A null bean falls to the else branch and counts as a recorded
            // report.
            val bean = JSON.parseObject(it.data, CustomerRportBean::class.java)
            // Status 1 is a refusal explained by contentMsg; anything else is a recorded report.
            if (bean != null && bean.status == 1) {
                toast(bean.contentMsg)
            } else {
                // The server's message is shown when present; the fixed text is used only when it
                // is blank.
                toastSuccess(if (RxDataTool.isNullString(it.msg)) "推荐成功" else it.msg)
                // RESULT_OK tells the opening page that a report was made.
                thisActivity.setResult(Activity.RESULT_OK)
                finishActivity()
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        // 4: the protocol is agreed, so the report goes out now.
        if (state == 4) {
            isProtocols = 1
            mViewModel.customerReport(reportParam, arrayListOf())
        }
    }

    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            // The error carries the answer as RxResult JSON.
            toastError(JSON.parseObject(msg, RxResult::class.java).msg)
        } else {
            toastError(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pool returns name, tel and sex. Only sex 1 or 2 checks a button; any other value
        // leaves the group as it was.
        if (requestCode == REQUEST_CUSTOMER && resultCode == Activity.RESULT_OK && data != null) {
            view<EditText>(R.id.et_customer_name).setText(data.getStringExtra("name"))
            view<EditText>(R.id.et_customer_tel).setText(data.getStringExtra("tel"))
            when (data.getIntExtra("sex", 0)) {
                1 -> view<RadioButton>(R.id.rb_male).isChecked = true
                2 -> view<RadioButton>(R.id.rb_female).isChecked = true
            }
        }
    }

    companion object {
        /**
         * Request code for the customer pool; onActivityResult reads only results returned under
         * it.
         */
        const val REQUEST_CUSTOMER = 1024
    }
}
