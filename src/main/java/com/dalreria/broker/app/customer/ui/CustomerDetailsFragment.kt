/*
 * Shows one customer's details, loaded by the id passed in the arguments, above four child tabs.
 * initView reads the arguments and wires the header menu, follow-up row, call icon, error retry
 * and the "recordSuccess" bus event. All of these except the call icon either open another screen
 * or reload through requestData. Each result reaching dataObserver fills the header views, stores
 * the details and phone, rebuilds the child fragments and picks the starting tab. showTab swaps
 * the visible child and passes its index to checkBehavior. The three BehaviorClick methods only
 * build small JSON payloads.
 */
package com.dalreria.broker.app.customer.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.event.RecordSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.broker.app.customer.mvvm.model.CustomerDetailsModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.RoundImageView
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.wcy.android.utils.RxDataTool

@Route(path = "/customer/CustomerDetailsFragment")
class CustomerDetailsFragment : BaseFragment<CustomerDetailsModel>() {
    /**
     * Null only when there is no arguments bundle; Bundle.getInt gives 0 for a missing key.
     */
    private var customerId: Int?=null //客户id
    /**
     * When true, every load ends with the fourth tab (index 3) selected instead of the first.
     */
    private var isOriginReport: Boolean = false //报备详情填进来的日志是报备需要 内页选中第四项
    /**
     * Rebuilt on each load in the fixed order demand, info, follow, report; showTab indexes into
     * it by position.
     */
    private val fragments = arrayListOf<org.wcy.android.ui.BaseFragment>()
    /**
     * Null until the first load arrives, so the edit and follow-up taps do nothing before then.
     */
    private var customInfo: CusteromDetailsBen?=null//客户详情
    /**
     * Copied from tel on each load; the call icon ignores taps while it is null.
     */
    var phone:String?=null//电话
    override fun initView() {
        customerId=arguments?.getInt("customerId")
        isOriginReport=arguments?.getBoolean("isOriginReport")?:false
        headerLayout?.setmMenuOneText("修改")
        // customInfo is only set by a load, and requestData only loads when customerId is
        // non-null, so the customerId!! below holds whenever this branch runs.
        headerLayout?.getMenuOneView()?.setOnClickListener {
            if(customInfo!=null){
                toModifyCustomerInfoFragment()
                val bundle=BehaviorBundleUtil.getBundle("jjy-0018");
                bundle.putSerializable("customDetail", customInfo)
                bundle.putInt("customerId", customerId!!)
                startActivityToFragment(ModifyCustomerInfoFragment::class.java,bundle)
            }

        }
        // Same guard and arguments as the edit menu, but with a plain Bundle instead of a behavior
        // bundle.
        requireView().findViewById<RelativeLayout>(R.id.relative_follow).setOnClickListener {
            if(customInfo!=null){
                toWriteFollwoFragment()
                val bundle=Bundle();
                bundle.putSerializable("customDetail", customInfo)
                bundle.putInt("customerId", customerId!!)
                startActivityToFragment(WriteFollwoFragment::class.java,bundle)
            }

        }
        requireView().findViewById<ImageView>(R.id.img_call_phone).setOnClickListener {
            if(phone!=null){
                AppUtils.callPhone(thisContext,phone!!)
            }
        }
        // The retry tap on the error state simply repeats the request.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            requestData()
        }
        // Bound to this fragment's lifecycle; each event reloads the details and rebuilds all
        // tabs.
        LiveEventBus
            .get("recordSuccess", RecordSuccessEvent::class.java)
            .observe(this) {
                requestData()
            }

        requestData()

    }


    override fun dataObserver() {


        // Runs once per successful load, so everything below must tolerate being repeated.
        registerObserver(CusteromDetailsBen::class.java).observe(this) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            // With no head image URL, the placeholder depends on sex: 2 uses the woman image, any
            // other value the generic one.
            if (RxDataTool.isNullString(it?.headImgUrl)) {
                var woman = it?.sex == 2
                if (woman) {
                    ImageLoaderManager.loadImage(
                        it?.headImgUrl,
                        R.mipmap.head_woman,
                        R.mipmap.head_woman,
                        requireView().findViewById<RoundImageView>(R.id.img_header)
                    )
                } else {
                    ImageLoaderManager.loadImage(
                        it?.headImgUrl,
                        R.mipmap.header_placeholder,
                        R.mipmap.header_placeholder,
                        requireView().findViewById<RoundImageView>(R.id.img_header)
                    )
                }
            } else {
                ImageLoaderManager.loadImage(
                    it?.headImgUrl,
                    requireView().findViewById<RoundImageView>(R.id.img_header)
                )
            }
            requireView().findViewById<TextView>(R.id.tv_name).text = it?.name
            requireView().findViewById<TextView>(R.id.tv_phone).text = it?.tel
            phone=it?.tel
            // The characteristics line is hidden when the value is blank.
            requireView().findViewById<TextView>(R.id.tv_customerCharacteristics).visibility =
                if (RxDataTool.isNullString(it?.customerCharacteristics))
                    View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_customerCharacteristics).text =
                it?.customerCharacteristics
            // Plain string concatenation, so a null field appears as the text null.
            requireView().findViewById<TextView>(R.id.tv_createTime).text =
                "录入时间："+it?.createTime
            requireView().findViewById<TextView>(R.id.tv_orderRecordCount).text =
                "推荐楼盘："+it?.orderRecordCount
            requireView().findViewById<TextView>(R.id.tv_integrity).text =
                "完善度："+it?.integrity
            // status must be non-null here.
            requireView().findViewById<TextView>(R.id.tv_status).text =
                AppUtils.customerStatus(it?.status!!)
            customInfo = it
            // Cleared first so a reload replaces the four children instead of appending four more.
            fragments.clear()
                fragments.add(CustomerDemandFragment.newInstance(customInfo!!))
                fragments.add(CustomerInfoFragment.newInstance(customInfo!!))
                fragments.add(CustomerFollowFragment.newInstance(customerId!!))
            fragments.add(CustomerReportFragment.newInstance(customerId!!))




            // Loads all children with index 0 shown and resets currentTab to 0. On the first load
            // no check listener is attached yet, so the programmatic setChecked does not call
            // showTab; hence the explicit showTab(3).
            showTab(-1)
            if(isOriginReport){
                (requireView().findViewById<RadioGroup>(R.id.rg_cusdesc) .getChildAt(3) as RadioButton).setChecked(true);
                showTab(3)
            }else{
                (requireView().findViewById<RadioGroup>(R.id.rg_cusdesc) .getChildAt(0) as RadioButton).setChecked(true);
            }
            requireView().findViewById<RadioGroup>(R.id.rg_cusdesc) .setOnCheckedChangeListener{ group, checkedId ->
                val rb = requireView().findViewById<RadioGroup>(R.id.rg_cusdesc)?.findViewById<RadioButton>(checkedId)

                // The listener fires for the button being unchecked too, so only the newly checked
                // one acts. Its tag must parse as an integer from 0 to 3.
                rb?.apply {
                    // 如果是本身需要改变的RadioButton(即这个RadioButton当前的状态
                    if(this.isChecked){
                        showTab(this.tag.toString().toInt())
                    }
                }
            }



        }
    }
    /**
     * Index of the visible child, which showTab hides on the next switch.
     */
    private var currentTab=0

    /**
     * Example: currentTab is 0 and the button tagged "2" is checked. fragments[2] is shown,
     * fragments[0] is hidden, currentTab becomes 2 and checkBehavior(2) runs.
     */
    private fun showTab(position: Int) {

        when {
            position < 0 -> {
                loadMultipleRootFragment(R.id.frame_fixed_outside, 0, fragments)
                currentTab = 0
            }
            else -> {
                showHideFragment(fragments[position], fragments[currentTab])
                currentTab = position
            }
        }
        // Also runs on the initial load, with index 0.
        checkBehavior(currentTab)

    }



    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_custom_details
    }

    override fun setTitle(): String {
        return "客户详情"
    }



    /**
     * The EmptyLayout's error view carries the message, and its retry click calls requestData.
     */
    override fun showError(state: Int, msg: String) {

        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }




    /**
     * When customerId is null, nothing is requested and the loading state stays on screen.
     */
    private fun requestData() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        customerId?.let { model.getcustomerinformation(it,getBehaviorCode()) }
    }




    @BehaviorClick(code = "jjy-0017")
    private fun toModifyCustomerInfoFragment():JSONObject{
        val json = JSONObject()
        json.put("customerId", customerId!!)
        return json
    }
    @BehaviorClick(code = "jjy-0022")
    private fun toWriteFollwoFragment():JSONObject{
        val json = JSONObject()
        json.put("customerId", customerId!!)
        return json
    }

    /**
     * type is 1-based: tab index 0 reports 1 and index 3 reports 4.
     */
    @BehaviorClick(code = "jjy-0019")
    private fun checkBehavior(position: Int):JSONObject{
        val json = JSONObject()
        json.put("type", position+1)
        return json
    }





}
