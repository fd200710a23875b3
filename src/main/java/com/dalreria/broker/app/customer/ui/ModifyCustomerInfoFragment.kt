/*
 * Lets a broker edit an existing customer record: the screen is filled from a customer detail
 * object passed in the fragment arguments, and the edited values are sent back through the view
 * model. initData reads the arguments, seeds the image lists and the keyboard handling, then calls
 * initCustomInfo, which copies every field into the views and wires the pickers and the save
 * button. On save, validateCreate copies the view values into customParm, and only if it returns
 * true is customParm sent with the local image paths. The image picker result and the remove
 * callback keep paths and the remote URL list in step with the grid adapter. A successful save
 * posts a RecordSuccessEvent and closes the screen.
 */
package com.dalreria.broker.app.customer.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CommImageAdapter
import com.dalreria.broker.app.customer.event.RecordSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.CusteromDetailsBen
import com.dalreria.broker.app.customer.mvvm.eneitys.RecordCustomParam
import com.dalreria.broker.app.customer.mvvm.model.RecordCustomModel
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.BottomDialog
import com.dalreria.broker.app.widget.ChoiceCustomsPopup
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.KeyboardPatch
import com.dalreria.broker.app.widget.widget.RecyclerGridImageView

import kotlinx.android.synthetic.main.customer_fragment_modify_customer_details.*

import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxKeyboardTool

class ModifyCustomerInfoFragment : BaseFragment<RecordCustomModel>() {
    /**
     * Failures from the view model are only shown in a confirm dialog with the fail icon; the
     * screen stays open and keeps its edits.
     */
    override fun showError(state: Int, msg: String) {
        SureCancelDialog.get(getThisContext()).show(R.mipmap.pop_fail, msg, "", "", "确定", true)
    }

    /**
     * Set once in initData from the "customDetail" argument; read by initCustomInfo,
     * validateCreate and the image setup, so it must be set before any of them runs.
     */
    private var customInfo: CusteromDetailsBen? = null
    /**
     * Request body built up across the screen: initCustomInfo may set customerFileUrl, the remove
     * callback rewrites it, and validateCreate fills the rest just before the save call.
     */
    private var customParm = RecordCustomParam()
    private var regionList = ArrayList<String>()
    private var provinces: String? = null
    private var citys: String? = null
    private var cityIdLists = ArrayList<String>()
    /**
     * District id to district name for the chosen intended regions; handed to BottomDialog as the
     * current selection and replaced by whatever map it confirms.
     */
    private var maps: MutableMap<Int, String>? = HashMap()
    private var keyboardPatch: KeyboardPatch? = null
    /**
     * Upload paths of locally picked images only; remote images stay in imgUrlList, and the remove
     * callback indexes this list after the remote ones.
     */
    var paths: ArrayList<String> = ArrayList()
    private var selectList: ArrayList<LocalMedia> = ArrayList()
    private var imgUrlList: ArrayList<String>? = ArrayList()
    internal var gridAdapter: CommImageAdapter? = null

    /**
     * Copies customInfo into the form, rebuilds the region state and then attaches every click
     * listener, so the pickers start from the loaded values.
     */
    private fun initCustomInfo() {
        edit_archivesName.setText(customInfo?.name)
        edit_phone.setText(customInfo?.tel)
        edit_customerCharacteristics.setText(customInfo?.customerCharacteristics)
        edit_demandNotes.setText(customInfo?.demandNotes)
        edit_addressArea.setText(customInfo?.addressArea)
        edit_workArea.setText(customInfo?.workArea)
        if (customInfo?.sex == 1) {
            rb_man.isChecked = true
        } else {
            rb_woman.isChecked = true
        }
        // The non-null assertion means the detail object must carry a status, or this line throws.
        tv_status.text = AppUtils.customerStatus(customInfo?.status!!)
        // Every '#' is stripped before the ids are split, so the same cleaned string drives both
        // the label and the id loop below.
        val intendRegion = customInfo?.intendRegion?.replace("#", "")
        tv_intendRegion.text = DataUtils.returnRegionName(intendRegion)
        tv_propertyType.text = customInfo?.propertyType
        tv_houseUse.text = customInfo?.houseUse
        tv_houseArea.text = customInfo?.houseArea
        tv_houseType.text = customInfo?.houseType
        tv_houseDecoration.text = customInfo?.houseDecoration
        tv_intendPrice.text = customInfo?.intendPrice
        tv_paymentMethod.text = customInfo?.paymentMethod
        tv_ideaOther.text = customInfo?.idealOther
        tv_ageRange.text = customInfo?.ageRange
        tv_maritalStatus.text = customInfo?.maritalStatus
        tv_homeType.text = customInfo?.homeType
        tv_housebought.text = customInfo?.houseBought
        tv_Industry.text = customInfo?.industry
        tv_incomeLevel.text = customInfo?.incomeLevel
        tv_purchaseQualification.text = customInfo?.purchaseQualification
        tv_creditSituation.text = customInfo?.creditSituation
        tv_customSource.text = customInfo?.customerSource
        if (!RxDataTool.isNullString(customInfo?.imageUrl)) {
            customParm.customerFileUrl = customInfo?.imageUrl
            Log.d("ddddddddddd", "===>" + customInfo?.imageUrl)
        }
        // For each stored district id, the name goes into maps and the id into cityIdLists;
        // provinces and citys are overwritten on each pass, so they end up holding the last id's
        // province and city. With ids 12 and 15, both are stored, and the dialog opens on district
        // 15's city. Each id goes through toInt, so a non-numeric id throws here.
        if (!RxDataTool.isNullString(intendRegion)) {
            val regionLists = DataUtils.stringToList(intendRegion)
            for (id in regionLists) {
                val region = CityDao.getInstance().selectDistricId(id.toInt())
                maps?.put(id.toInt(), region.districtName)
                provinces = region.provinceName
                citys = region.cityName
                cityIdLists.add(id)
            }
        } else {
            //没有选择意向区域的情况下默认选择本市
            val locationInfos = LocationUtil.getLocationgDetail()
            if (locationInfos != null) {
                //默认当前城市
                val city = locationInfos.city
                if (city != null) {
                    // The current city is used only when the region label is still empty, and it
                    // sets only provinces and citys; maps and cityIdLists stay empty.
                    if (RxDataTool.isNullString(tv_intendRegion.text.toString())) {
                        val curCity = CityDao.getInstance().selectCitys(city)
                        provinces = curCity.cityName
                        citys = city
                    }
                }
            }
        }

        re_intendRegion.setOnClickListener {
            // On confirm, cityIdLists is rebuilt from the map's keys and regionList from its
            // values. The ids are what validateCreate sends; the names only feed the comma-joined
            // label.
            BottomDialog.get(getThisContext(), provinces, citys, maps).setOnConfirmListener { province, city, map ->
                provinces = province
                citys = city
                maps = map
                if (map.isEmpty()) {
                    tv_intendRegion.text = ""
                }
                regionList.clear()
                cityIdLists.clear()
                map?.keys?.forEach {
                    cityIdLists.add(it.toString())
                }
                map?.values?.forEach {
                    regionList.add(it)
                }
                tv_intendRegion.text = DataUtils.listToString(regionList, ',')
            }.show()
        }

        re_customSource.setOnClickListener {
            selectRequired(tv_customSources, tv_customSource)
        }

        re_status.setOnClickListener {
            selectRequired(tv_statuss, tv_status)
        }

        re_intendPrice.setOnClickListener {
            selectRequired(tv_intendPrices, tv_intendPrice)
        }

        re_ageRange.setOnClickListener {
            selectRequired(tv_ageRanges, tv_ageRange)
        }

        re_maritalStatus.setOnClickListener {
            selectRequired(tv_maritalStatuss, tv_maritalStatus)
        }

        re_homeType.setOnClickListener {
            selectRequired(tv_homeTypes, tv_homeType)
        }

        re_housebought.setOnClickListener {
            selectRequired(tv_houseboughts, tv_housebought)
        }

        re_Industry.setOnClickListener {
            selectRequired(tv_Industrys, tv_Industry)
        }

        re_incomeLevel.setOnClickListener {
            selectRequired(tv_incomeLevels, tv_incomeLevel)
        }

        re_purchaseQualification.setOnClickListener {
            selectRequired(tv_purchaseQualifications, tv_purchaseQualification)
        }

        re_creditSituation.setOnClickListener {
            selectRequired(tv_creditSituations, tv_creditSituation)
        }

        re_houseUse.setOnClickListener {
            selectRequired(tv_houseUses, tv_houseUse)
        }

        re_houseArea.setOnClickListener {
            selectRequired(tv_houseAreas, tv_houseArea)
        }

        re_houseType.setOnClickListener {
            selectRequired(tv_houseTypes, tv_houseType)
        }

        re_houseDecoration.setOnClickListener {
            selectRequired(tv_houseDecorations, tv_houseDecoration)
        }

        re_paymentMethod.setOnClickListener {
            selectRequired(tv_paymentMethods, tv_paymentMethod)
        }

        re_ideaOther.setOnClickListener {
            selectRequired(tv_ideaOthers, tv_ideaOther)
        }

        re_propertyType.setOnClickListener {
            selectRequired(tv_propertyTypes, tv_propertyType)
        }

        // validateCreate must run first, because it is what copies the form into customParm; when
        // it returns false nothing is sent.
        tv_save.setOnClickListener {
            if (validateCreate()) {
                viewModel.addcustomerinformation(customParm, getBehaviorCode(), paths)
            }
        }
    }

    /**
     * Opens a ChoiceCustomsPopup that fills textRight for the field titled by textTitle. Outside
     * touches and dragging cannot dismiss it, and the keyboard is hidden first so it does not
     * cover the popup.
     */
    private fun selectRequired(textTitle: TextView, textRight: TextView) {
        RxKeyboardTool.hideSoftInput(getThisActivity())
        val builder = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
        val customsPopup = object : ChoiceCustomsPopup(getThisContext(), textTitle,
                textRight) {
            override fun onSelect(type: Int?, valueList: java.util.ArrayList<String>?) {
                val root: View = requireView()
                when {
                    // Type 110 swaps the source label for the free-text edit_source box and sets
                    // the label to "自定义", the marker that validateCreate and the else branch test.
                    110 == type -> {
                        //客户来源自定义选择
                        root.findViewById<TextView?>(R.id.tv_customSource).visibility = View.GONE
                        root.findViewById<TextView?>(R.id.tv_customSource).text = "自定义"
                        root.findViewById<EditText?>(R.id.edit_source).visibility = View.VISIBLE
                        RxKeyboardTool.showSoftInput(getThisActivity(), root.findViewById<EditText?>(R.id.edit_source))
                    }
                    // Type 120 does the same for the price, and also shows the tv_wan unit beside
                    // edit_intendPrice.
                    120 == type -> {
                        root.findViewById<TextView?>(R.id.tv_intendPrice).visibility = View.GONE
                        root.findViewById<TextView?>(R.id.tv_intendPrice).text = "自定义"
                        root.findViewById<EditText?>(R.id.edit_intendPrice).visibility = View.VISIBLE
                        root.findViewById<TextView?>(R.id.tv_wan).visibility = View.VISIBLE
                        RxKeyboardTool.showSoftInput(getThisActivity(), root.findViewById<EditText?>(R.id.edit_intendPrice))
                    }
                    else -> {
                        root.findViewById<TextView?>(R.id.tv_customSource).visibility = if ("自定义" == root.findViewById<TextView?>(R.id.tv_customSource).text.toString()) View.GONE else View.VISIBLE
                        root.findViewById<EditText?>(R.id.edit_source).visibility = if ("自定义" == root.findViewById<TextView?>(R.id.tv_customSource).text.toString()) View.VISIBLE else View.GONE
                        if (root.findViewById<EditText?>(R.id.edit_source).visibility == View.GONE) {
                            root.findViewById<EditText?>(R.id.edit_source).setText("")
                        }
                        root.findViewById<TextView?>(R.id.tv_intendPrice).visibility = if ("自定义" == root.findViewById<TextView?>(R.id.tv_intendPrice).text.toString()) View.GONE else View.VISIBLE
                        root.findViewById<EditText?>(R.id.edit_intendPrice).visibility = if ("自定义" == root.findViewById<TextView?>(R.id.tv_intendPrice).text.toString()) View.VISIBLE else View.GONE
                        root.findViewById<TextView?>(R.id.tv_wan).visibility = if ("自定义" != root.findViewById<TextView?>(R.id.tv_intendPrice).text.toString()) View.GONE else View.VISIBLE
                        if (root.findViewById<EditText?>(R.id.edit_intendPrice).visibility == View.GONE) {
                            root.findViewById<EditText?>(R.id.edit_intendPrice).setText("")
                        }
                    }
                }
            }
        }
        builder.asCustom(customsPopup).show()
    }

    /**
     * Copies the form into customParm and returns false only when the name or the status label is
     * empty. The phone and every other field are passed on as they stand, empty or not.
     */
    private fun validateCreate(): Boolean {
        val archivesName = edit_archivesName.text.toString().trim()
        if (RxDataTool.isNullString(archivesName)) {
            toast("请输入客户姓名")
            return false
        }
        customParm.archivesName = archivesName
        val archivesTel = edit_phone.text.toString().trim()
        customParm.archivesTel = archivesTel
        val statuses = tv_status.text.toString()
        if (RxDataTool.isNullString(statuses)) {
            toast("请选择客户状态")
            return false
        }
        val status: Int
        // Maps the status label to its code. "B类" gives 2, and any label other than the three
        // listed, including any unexpected text, gives 4.
        when (statuses) {
            "A类" -> {
                status = 1
            }
            "B类" -> {
                status = 2
            }
            "C类" -> {
                status = 3
            }
            else -> {
                status = 4
            }
        }
        customParm.publicArchivesStatus = status


        // Sends the district ids, not the names shown in tv_intendRegion, joined with ','.
        customParm.intendRegion = DataUtils.listToStrings(cityIdLists, ',')
        val addressArea = edit_addressArea.text.toString().trim()
        customParm.addressArea = addressArea
        val customSource = tv_customSource.text.toString()
        val source = edit_source.text.toString().trim()
        // The edit box is visible only while the label reads "自定义", so typed text wins in that
        // case and the picked label is used otherwise; the price below follows the same rule.
        if (edit_source.visibility == View.VISIBLE) {
            customParm.customerSource = source
        } else {
            customParm.customerSource = customSource
        }

        val intendPrice = tv_intendPrice.text.toString()
        val priceWan = edit_intendPrice.text.toString().trim()
        if (edit_intendPrice.visibility == View.VISIBLE) {
            customParm.intendPrice = priceWan
        } else {
            customParm.intendPrice = intendPrice
        }
        customParm.archivesSex = if (rb_man.isChecked) 1 else 2
        customParm.houseDecoration = tv_houseDecoration.text.toString()

        customParm.maritalStatus = tv_maritalStatus.text.toString()
        customParm.homeTypeName = tv_homeType.text.toString()
        customParm.houseBoughtInfo = tv_housebought.text.toString()
        customParm.industry = tv_Industry.text.toString()
        customParm.incomeLevel = tv_incomeLevel.text.toString()
        customParm.purchaseQualification = tv_purchaseQualification.text.toString()
        customParm.creditSituation = tv_creditSituation.text.toString()
        customParm.creditSituation = tv_creditSituation.text.toString()
        customParm.workArea = edit_workArea.text.toString().trim()
        customParm.customerCharacteristics = edit_customerCharacteristics.text.toString().trim()
        customParm.demandNotes = edit_demandNotes.text.toString().trim()
        // This replaces the "customerId" argument that initData stored in the same field, so the
        // saved id always comes from the detail object.
        customParm.brokerCustomArchivesId=customInfo?.customerId

        customParm.idealArea = tv_houseArea.text.toString()
        customParm.propertyType = tv_propertyType.text.toString()
        customParm.intendHouseType = tv_houseType.text.toString()
        customParm.houseUse = tv_houseUse.text.toString()
        customParm.paymentMethod = tv_paymentMethod.text.toString()
        customParm.idealOther = tv_ideaOther.text.toString()
        customParm.ageRange = tv_ageRange.text.toString()
        return true
    }


    override fun initData() {
        // The cast is to a non-null type, so the arguments must contain "customDetail"; a missing
        // value throws here.
        customInfo = arguments?.getSerializable("customDetail") as CusteromDetailsBen
        customParm.brokerCustomArchivesId = arguments?.getInt("customerId")
        keyboardPatch = KeyboardPatch(getThisActivity(), requireView().findViewById(R.id.sv_views))
        keyboardPatch?.enable()
        // Returning false lets the scroll view still handle the touch; the listener only hides the
        // keyboard on a press or drag while KeyboardPatch reports it as shown.
        requireView().findViewById<NestedScrollView>(R.id.sv_views).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                if (keyboardPatch?.keyboardVisiable!!) {
                    KeyboardUtils.hideSoftInput(requireView().findViewById(R.id.sv_views))
                }
            }
            false
        }


        // Each stored URL goes into both imgUrlList and selectList in the same order, which is
        // what lets the remove callback use one position for both lists.
        if (!RxDataTool.isNullString(customInfo?.imageUrl)) {
            DataUtils.stringToList(customInfo?.imageUrl).forEach {
                imgUrlList?.add(it)
                val local = LocalMedia()
                local.path = it
                selectList.add(local)
            }

        }
        // The adapter receives this same selectList instance and the remove callback; it has to
        // exist before onActivityResult, which calls it with a non-null assertion.
        gridAdapter = CommImageAdapter(getThisFragment(), requireView().findViewById<RecyclerGridImageView>(R.id.recy_img), 1, selectList, onRemoveClickListener)


        // Runs last because it reads customInfo and needs the image state to be ready before any
        // listener fires.
        initCustomInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles a successful result for request code 188; cancelled or other results leave
        // the image state as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 188) {
                selectList.clear()
                // 图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                gridAdapter!!.setList(selectList)
                paths.clear()
                selectList.forEach {
                    if (!it.path.startsWith("http")) {
                        paths.add(it.uploadPath())
                    }
                }
            }
        }
    }

    /**
     * imgUrlList and selectList were filled from the same imageUrl split in the same order, so a
     * remove position indexes both. customerFileUrl is rewritten from the remaining URLs, joined
     * by ','. Positions past the remote URLs index the local files in paths.
     */
    private val onRemoveClickListener = CommImageAdapter.onRemoveClickListener { position ->
        val remoteCount = imgUrlList?.size ?: 0
        // With two remote URLs, position 1 removes the second URL, while position 3 removes
        // paths[1].
        if (position < remoteCount) {
            imgUrlList!!.removeAt(position)
            customParm.customerFileUrl = DataUtils.listToString(imgUrlList, ',')
        } else {
            paths.removeAt(position - remoteCount)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_modify_customer_details
    }

    override fun setTitle(): String {
        return "修改客户信息"
    }

    /**
     * The confirm button posts RecordSuccessEvent under the "recordSuccess" key before closing, so
     * listeners on that key learn the record changed.
     */
    override fun showSuccess(state: Int, msg: String) {
        SureCancelDialog.get(getThisContext()).setOnConfirmListener {
            LiveEventBus.get<RecordSuccessEvent>("recordSuccess").post(RecordSuccessEvent())
            finishFramager()
        }.show(R.mipmap.pop_success, msg, "", "", "确定", true)
    }
}
