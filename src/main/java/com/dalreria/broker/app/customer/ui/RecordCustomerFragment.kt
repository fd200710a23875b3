/*
 * Drives a form for recording a new customer: contact details, sex, selection popups, intended
 * region, property-type checkboxes, a next-follow-up date and attached images. initView pre-fills
 * values passed in as arguments and wires every row to a popup or dialog. The results of those
 * popups, the contacts picker (request 999) and the picture selector (request 188) are written
 * back into views and fields. On save, validateCreate copies every view into one shared
 * customParam and rejects the first missing required value. Upload paths are then gathered from
 * selectList and sent with the param to model.addcustomerinformation. showSuccess and showError
 * report the outcome in a dialog.
 */
package com.dalreria.broker.app.customer.ui

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CommImageAdapter
import com.dalreria.broker.app.customer.event.RecordSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.RecordCustomParam
import com.dalreria.broker.app.customer.mvvm.model.RecordCustomModel
import com.dalreria.broker.app.customer.utils.AddressBookUtil
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.BottomDialog
import com.dalreria.broker.app.widget.BottomImgDialog
import com.dalreria.broker.app.widget.ChoiceCustomPopup
import com.dalreria.broker.app.widget.ChoiceCustomsPopup
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.KeyboardPatch
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.time.ChangeTimeDialogUtils

import kotlinx.android.synthetic.main.customer_fragment_record_customer.*

import org.wcy.android.utils.DateUtil
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxKeyboardTool

/**
 * 功能描述：录客户
 */
@Route(path = "/customer/RecordCustomerFragment")
class RecordCustomerFragment: BaseFragment<RecordCustomModel>() {

    /**
     * Created in initView over sv_views; its keyboardVisiable flag decides whether a touch on the
     * scroll view hides the soft keyboard.
     */
    private var keyboardPatch: KeyboardPatch? = null
    /**
     * Filled only by validateCreate and handed to the model on save; the same instance is reused
     * for every attempt, so a failed validation leaves the fields it had already written in place.
     */
    private var customParam = RecordCustomParam()
    /**
     * Built in initView over selectList and dereferenced with !! when a picture result arrives, so
     * initView must have run before onActivityResult handles request 188.
     */
    internal var gridAdapter: CommImageAdapter? = null
    /**
     * Property types ticked in initProductType; validateCreate joins them with ',' or sends null
     * when the list is empty.
     */
    internal var saveProdcut = ArrayList<String>()
    /**
     * provinces, citys and maps hold the region picker's last selection and are passed back into
     * BottomDialog, so it reopens on the previous choice; initView may seed provinces and citys
     * from the current location.
     */
    private var provinces:String? = null
    private var citys:String? = null
    private var maps: Map<Int, String>? = null
    /**
     * A yyyy-MM-dd date set by the reminder radio groups or the custom picker; it stays null when
     * nothing is chosen and is sent as is.
     */
    private var nextFollowTime: String? = null
    /**
     * regionList and cityIdList are the values and keys of the region map, filled in the same
     * iteration order; names are only displayed, while the ids are what validateCreate sends as
     * intendRegion.
     */
    private var regionList = ArrayList<String>()
    private var cityIdList = ArrayList<String>()
    /**
     * Cleared and rebuilt from selectList on each save that passes validation.
     */
    var paths = ArrayList<String>()
    /**
     * The same list instance is given to CommImageAdapter; onActivityResult clears and refills it
     * rather than replacing it.
     */
    private var selectList = ArrayList<LocalMedia>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_record_customer
    }

    override fun setTitle(): String {
        return "录客户"
    }

    //通讯录
    private fun addressBook() {
        // Asks for READ_CONTACTS at runtime; when granted, it opens the system contact picker
        // under request code 999, whose result onActivityResult handles; when refused, it shows a
        // toast asking for the permission.
        RxPermissions(this.context as FragmentActivity).request(Manifest.permission.READ_CONTACTS).subscribe { granted ->
            if (granted) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
                startActivityForResult(intent, 999)
            } else {
                Toast.makeText(context, "请授权获取手机通讯录", Toast.LENGTH_LONG).show()
            }
        }
    }

    //下次回访提醒
    private fun initNextFollowReminder() {
        // The two radio groups behave as one choice set with the custom option rb_zdy: choosing a
        // button in either group clears the other group and the custom option. Each button's tag
        // is read as a number of days added to today; for example, tag "7" gives the date seven
        // days from now in yyyy-MM-dd. A tag that is not an integer makes parseInt throw.
        radio_group?.setOnCheckedChangeListener { group, checkedId ->
            val radio = group?.findViewById(checkedId) as RadioButton?
            //通过监听每一个RadioButton的选中事件，拿到对应的信息。
            if (radio?.isChecked == true) {
                nextFollowTime = DateUtil.getCurrentDateAdd(Integer.parseInt(radio.tag.toString()), "yyyy-MM-dd")
                // clearCheck makes the other group's listener fire with checkedId -1;
                // findViewById(-1) gives null, so the isChecked == true test skips it and the two
                // listeners do not loop.
                this.radio_groups?.clearCheck()
                rb_zdy.isChecked = false
                // The custom date row is hidden but keeps its space, and its text is cleared so
                // that the next custom choice starts again from tomorrow.
                time_layout.visibility = View.INVISIBLE
                this.tv_start_time?.text = null
            }
        }
        radio_groups?.setOnCheckedChangeListener { group, checkedId ->
            val radio = group?.findViewById(checkedId) as RadioButton?
            //通过监听每一个RadioButton的选中事件，拿到对应的信息。
            if (radio?.isChecked == true) {
                nextFollowTime = DateUtil.getCurrentDateAdd(Integer.parseInt(radio.tag.toString()), "yyyy-MM-dd")
                this.radio_group?.clearCheck()
                rb_zdy.isChecked = false
                time_layout.visibility = View.INVISIBLE
                this.tv_start_time?.text = null
            }
        }
        // The custom option clears both groups and shows the date row. Only when the field is
        // empty does it fill in tomorrow's date and adopt it as nextFollowTime; a date still shown
        // in the field is kept.
        this.rb_zdy.setOnClickListener {
            this.radio_groups?.clearCheck()
            this.radio_group?.clearCheck()
            time_layout.visibility = View.VISIBLE
            if (RxDataTool.isNullString(this.tv_start_time?.text.toString())) {
                this.tv_start_time?.text = DateUtil.getCurrentDateAdd(1, "yyyy-MM-dd")
                nextFollowTime = this.tv_start_time?.text.toString()
            }
        }
        //日期选择日期
        val currentDateAdd = DateUtil.getCurrentDateAdd(180, "yyyy-MM-dd")
        // Declared before the anonymous object so that its own callback can hide the dialog
        // through this reference.
        var dialogUtils: ChangeTimeDialogUtils? = null
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity,false) {

            override fun changeedData(date: String) {
                // A date is accepted only when its day difference against tomorrow is at most 0
                // and its difference against the 180-day bound is above -1. Otherwise a toast
                // rejects it, as a past date or as beyond six months, and the picker stays open.
                if (DateUtil.getDiffDays(date, (DateUtil.getCurrentDateAdd(1, "yyyy-MM-dd"))) <= 0) {
                    if (DateUtil.getDiffDays(date, currentDateAdd) > -1) {
                        this@RecordCustomerFragment.tv_start_time.text = date
                        if (!RxDataTool.isNullString(date)) {
                            nextFollowTime = date
                        }
                        // Hidden only after an accepted date, so a rejected pick leaves the dialog
                        // up for another try.
                        dialogUtils?.hide()
                    } else {
                        toast("只能选择未来6个月内的时间")
                    }
                } else {
                    toast("不能选择过去的时间")
                }
            }
        }
        this.tv_start_time.setOnClickListener {
            // Opens the picker preset to the date currently shown in the field.
            dialogUtils?.showDialog(this@RecordCustomerFragment.tv_start_time?.text.toString(), 2019, 2030)
        }
    }

    //房产类型
    private fun initProductType() {
        // Emptied because the adapter is rebuilt with every checkbox unchecked, which keeps the
        // list and the boxes in step; the options come from the user's setting info.
        saveProdcut.clear()
        val productList = UserManager.getInstance().settingInfo.propertyFormList
        val adapter = object : CommonRecyclerAdapter<String>(this@RecordCustomerFragment.thisContext, productList, R.layout.customer_item_filter_item) {
            override fun convert(helper: ViewRecyclerHolder, item: String) {
                val checkBox = helper.getView(R.id.ck_item) as CheckBox
                checkBox.text = item

                // Each click toggles the item's membership in saveProdcut, keyed by its text, so
                // two options with the same text would share one entry.
                checkBox.setOnClickListener {
                    if (!saveProdcut.contains(item)) {
                        saveProdcut.add(item)
                    } else {
                        saveProdcut.remove(item)
                    }
                }
            }
        }
        this.recv_property.adapter = adapter
        adapter.adaperNotifyDataSetChanged()
    }

    //判断手机号是否合法
    private fun judgePhone(mPhone: String) {

        // Spaces are removed first, then only length and prefix are checked, not the digits.
        // Eleven characters are taken as is; "+86" plus 11, or "86" plus 11, has the prefix cut
        // off. For example, "+86 138 0000 0000" becomes "+8613800000000" (14 characters) and then
        // "13800000000".
        var phone = mPhone.replace(" ", "")
        var mRegex = false
        when {
            phone.length == 11 -> mRegex = true
            phone.length == 14 && phone.startsWith("+86") -> {
                mRegex= true
                phone=phone.substring(3,phone.length)
            }
            phone.length == 13 && phone.startsWith("86") -> {
                mRegex= true
                phone=phone.substring(2,phone.length)
            }
            else -> {
                phone = ""
                mRegex= false
            }
        }
        // An accepted number is written and the field is locked against focus, so it cannot be
        // edited by hand. A rejected one clears both the phone and the name, unlocks the field and
        // shows a toast.
        if (mRegex) {
            edit_cusPhone.setText(phone)
            edit_cusPhone.isFocusable = false
            edit_cusPhone.isFocusableInTouchMode = false
        } else {
            edit_cusPhone.setText("")
            edit_cusName.setText("")
            edit_cusPhone.isFocusable = true
            edit_cusPhone.isFocusableInTouchMode = true
            toast("此手机号无效，请重新录入11位手机号")

        }

    }

    //必填信息选择
    private fun selectRequired(textTitle: TextView, textRight: TextView) {
        // Hides the keyboard and opens a single-choice popup that neither touch outside nor
        // dragging can dismiss. The popup is given the eight result views and tv_intendRegion, and
        // its choice is routed to setValueString by type code.
        RxKeyboardTool.hideSoftInput(thisActivity)
        XPopup.Builder(context).dismissOnTouchOutside(false).enableDrag(false).asCustom(object : ChoiceCustomPopup(thisContext, textTitle, textRight,arrayListOf(tv_customSource, tv_houseUse, tv_houseArea, tv_houseType, tv_intendPrice, tv_paymentMethod, tv_ideaOther, tv_ageRange),tv_intendRegion) {
            override fun onSelect(type: Int?, value: ArrayList<String>?) {
                this@RecordCustomerFragment.setValueString(type,value)
            }
        }).show()
    }

    //多选
    private fun selectRequireds(textTitle: TextView, textRight: TextView) {
        // Same popup setup for the multi-choice rows, but onSelect is empty, so this fragment does
        // nothing further with the result.
        RxKeyboardTool.hideSoftInput(thisActivity)
        XPopup.Builder(context).dismissOnTouchOutside(false).enableDrag(false).asCustom(object : ChoiceCustomsPopup(thisContext, textTitle, textRight) {
            override fun onSelect(type: Int?, value: ArrayList<String>?) {
            }
        }).show()
    }
    /**
     * Type codes 101 to 103 switch display modes: 101 writes the joined value into the source
     * label and hides the source edit. 102 and 103 hide the source or price label, put "自定义" in
     * it, show the matching edit box and raise the keyboard. Codes 1 to 8 and 17 write the values,
     * joined with ',', into the matching view, so type 3 with two values fills tv_houseArea with
     * both. Any other code changes nothing.
     */
    private fun setValueString(type: Int?,value: ArrayList<String>?) {
        var tmp = ""
        if (type==101 || type==102 || type==103){
            when {
                type==101 -> {
                    tv_customSource?.text = DataUtils.listToString(value, ',')
                    tv_customSource.visibility = View.VISIBLE
                    edit_source.visibility = View.GONE
                    edit_source.setText("")
                }
                type==102 -> {
                    tv_customSource.visibility = View.GONE
                    // The placeholder is never sent: while edit_source is visible, validateCreate
                    // reads the edit box instead of this label.
                    tv_customSource.text = "自定义"
                    edit_source.visibility = View.VISIBLE
                    RxKeyboardTool.showSoftInput(thisActivity, edit_source)
                }
                type==103 -> {
                    tv_intendPrice.visibility = View.GONE
                    tv_intendPrice.text = "自定义"
                    edit_intendPrice.visibility = View.VISIBLE
                    tv_wan.visibility = View.VISIBLE
                    RxKeyboardTool.showSoftInput(thisActivity, edit_intendPrice)
                }
            }
        }else{
            // Picking a preset source (1) or price (5) reverts from custom entry, hiding and
            // clearing the edit box so its text cannot override the label on save.
            if (type==1){
                tv_customSource.visibility = View.VISIBLE
                edit_source.visibility = View.GONE
                edit_source.setText("")
            }

            if (type==5){
                tv_intendPrice.visibility = View.VISIBLE
                edit_intendPrice.visibility = View.GONE
                tv_wan.visibility = View.GONE
                edit_intendPrice.setText("")
            }
            // A null or empty selection clears the target view.
            if (value.isNullOrEmpty()) {
                tmp = ""
            } else {
                tmp = DataUtils.listToString(value, ',')
            }
            when {
                type==1 -> {
                    tv_customSource?.text = tmp
                }
                type==2 -> {
                    tv_houseUse?.text = tmp
                }
                type==3 -> {
                    tv_houseArea?.text = tmp
                }
                type==4 -> {
                    tv_houseType?.text = tmp
                }
                type==5 -> {
                    tv_intendPrice?.text = tmp
                }
                type==6 -> {
                    tv_paymentMethod?.text = tmp
                }
                type==7 -> {
                    tv_ideaOther?.text = tmp
                }
                type==8 -> {
                    tv_ageRange?.text = tmp
                }
                type==17 -> {
                    tv_status?.text = tmp
                }
            }

        }
    }
    //意向区域
    private fun showIntendRegion() {
        // Opens the region picker on the last confirmed selection. On confirm it stores the codes
        // and the map, then rebuilds the name and id lists from the map. For example, {12:"A",
        // 15:"B"} gives regionList [A, B], cityIdList ["12", "15"] and the label "A,B".
        BottomDialog.get(thisContext, provinces,citys, maps).setOnConfirmListener { pCode, cCode,map ->
            provinces = pCode
            citys = cCode
            maps = map
            if (map!!.isEmpty() ){
                tv_intendRegion.text = ""
            }
            regionList.clear()
            if (map!= null && map.isNotEmpty()) {
                for (value in map.values) {
                    regionList.add(value)
                }
            }
            cityIdList.clear()
            if (map!= null && map.isNotEmpty()) {
                for (key in map.keys) {
                    cityIdList.add(key.toString())
                }
            }
            // Runs for an empty map too, so the label always mirrors the rebuilt regionList.
            tv_intendRegion.text = DataUtils.listToString(regionList, ',')


        }.show()
    }


    /**
     * Only results with RESULT_OK and a non-null Intent are handled. Request 188 replaces the
     * picked images in place and refreshes the grid, and request 999 fills the phone and name from
     * the chosen contact.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {           //返回码为-1
            if (requestCode == 188) {
                selectList.clear()
                selectList.addAll(PictureSelector.obtainMultipleResult(data))
                gridAdapter!!.setList(selectList)
            } else if (requestCode == 999) {
                // AddressBookUtil's string is split on "/". The first part, held in name, is
                // treated as the phone number or numbers, and the second part, held in number,
                // becomes the customer name.
                val phoneNum = AddressBookUtil.getPhoneNum(this@RecordCustomerFragment.thisActivity.contentResolver, data.data).split("/")
                val name = phoneNum[0]
                val number = phoneNum[1]
                if (RxDataTool.isNullString(name)) {
                  toast("请先完善通讯录联系电话哦")
                } else {
                    //如果包含了逗号分割（电话号码）
                    if (name.contains(",")) {
                        val split = name.split(",")
                        var dialogs: BottomImgDialog? = null
                        dialogs = BottomImgDialog.get(context).setOnConfirmListener { resultf, resultSec -> judgePhone(resultSec) }
                        dialogs.show(split.toTypedArray())
                    } else {
                        judgePhone(name)
                    }
                    //设置联系人姓名（判断包含了电话号码，因为可能存在不给名字的异常情况）
                    if (RxDataTool.isNullString(number)) {
                        edit_cusName.setText("", TextView.BufferType.EDITABLE)
                    } else {
                        // The name is left blank when the second part equals one of the numbers,
                        // ignoring spaces, because that means the contact has no real name. The
                        // loop keeps writing the name until a match blanks it and breaks; with
                        // "138 0000 0000,139..." and "13800000000", the first item matches and the
                        // name stays empty.
                        if (name.contains(",")) {
                            val split = name.split(",")
                            if (!RxDataTool.isEmpty(split)) {
                                for (item in split) {
                                    if (item.replace(" ", "") == number.replace(" ", "")) {
                                        edit_cusName.setText("", TextView.BufferType.EDITABLE)
                                        break
                                    } else {
                                        edit_cusName.setText(number, TextView.BufferType.EDITABLE)
                                    }
                                }
                            }
                        } else {
                            when {
                                name.replace(" ", "") == number.replace(" ", "") -> edit_cusName.setText("", TextView.BufferType.EDITABLE)
                                else -> edit_cusName.setText(number, TextView.BufferType.EDITABLE)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Values passed in as arguments are filled in first. archivesSex 1 checks the man button, any
     * other non-zero value checks the woman button, and 0 leaves both unchecked.
     */
    override fun initView() {
        if (!RxDataTool.isNullString(getAString("archivesName"))) {
            edit_cusName.setText(getAString("archivesName"))//如果有姓名传过来，填充
        }
        if (!RxDataTool.isNullString(getAString("archivesTel"))) {
            edit_cusPhone.setText(getAString("archivesTel"))//如果有手机号传过来，填充
        }
        if (getInt("archivesSex")!= 0) {
            if (getInt("archivesSex") == 1) {
                rb_man.isChecked = true
            } else {
                rb_woman.isChecked = true
            }
        }

        keyboardPatch = KeyboardPatch(thisActivity, sv_views)
        keyboardPatch?.enable()

        //按下或滑动时收起软键盘
        sv_views.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                if (keyboardPatch!!.keyboardVisiable) {
                    KeyboardUtils.hideSoftInput(sv_views)
                }
            }
            false
        }
        gridAdapter = CommImageAdapter(thisFragment, this.recy_img, 1, selectList, null)
        initProductType()
        initNextFollowReminder()
        tv_address_book.setOnClickListener { addressBook() }
        //自动定位
        val loctionBean = LocationUtil.getLocationgDetail()
        if (loctionBean != null) {
            val myCity = loctionBean.city
            if (myCity != null) {
                if (RxDataTool.isNullString(tv_intendRegion.text.toString())) {
                    provinces = CityDao.getInstance().selectCitys(myCity).cityName
                    citys = myCity
                }
            }
        }
        //意向区域
        re_intendRegion.setOnClickListener { showIntendRegion() }

        //客户来源
        re_customSource.setOnClickListener { selectRequired(this.tv_customSources, this.tv_customSource) }

        //房屋用途
        re_houseUse.setOnClickListener { selectRequired(this.tv_houseUses, this.tv_houseUse) }
        //倾向面积
        re_houseArea.setOnClickListener { selectRequired(this.tv_houseAreas, this.tv_houseArea) }
        //意向户型
        re_houseType.setOnClickListener { selectRequired(this.tv_houseTypes, this.tv_houseType) }
        //意向价格
        re_intendPrice.setOnClickListener { selectRequired(this.tv_intendPrices, this.tv_intendPrice) }
        //付款方式
        re_paymentMethod.setOnClickListener { selectRequired(this.tv_paymentMethods, this.tv_paymentMethod) }
        //理想其他
        re_ideaOther.setOnClickListener { selectRequired(this.tv_ideaOthers, this.tv_ideaOther) }
        //年龄段
        re_ageRange.setOnClickListener { selectRequired(this.tv_ageRanges, this.tv_ageRange) }
        //客户状态(必填)
        re_customStatus.setOnClickListener { selectRequired(this.tv_statuss, this.tv_status) }

        //房屋装修
        re_houseDecoration.setOnClickListener { selectRequireds(this.tv_houseDecorations, this.tv_houseDecoration) }
        //婚姻状况
        re_maritalStatuss.setOnClickListener { selectRequireds(this.tv_maritalStatuss, this.tv_maritalStatus) }
        //家域类型
        re_homeType.setOnClickListener { selectRequireds(this.tv_homeTypes, this.tv_homeType) }
        //是否购房
        re_housebought.setOnClickListener { selectRequireds(this.tv_houseboughts, this.tv_housebought) }
        //行业
        re_Industry.setOnClickListener { selectRequireds(this.tv_Industrys, this.tv_Industry) }
        //收入水平
        re_incomeLevel.setOnClickListener { selectRequireds(this.tv_incomeLevels, this.tv_incomeLevel) }
        //购房资格
        re_purchaseQualification.setOnClickListener { selectRequireds(this.tv_purchaseQualifications, this.tv_purchaseQualification) }
        //信用情况
        re_creditSituation.setOnClickListener { selectRequireds(this.tv_creditSituations, this.tv_creditSituation) }


        tv_save.setOnClickListener {
            if (validateCreate()) {
                // Upload paths are gathered only after validation passes, afresh for each save.
                paths.clear()
                for (item in selectList) {
                    paths.add(item.uploadPath())
                }
                // Sends the filled customParam, the behaviour code and the upload paths of the
                // picked images.
                model.addcustomerinformation(customParam,getBehaviorCode(),paths)
            }
        }

    }

    //添加客户数据校验
    private fun validateCreate(): Boolean{
        // Checks run in order: name, sex, phone, status. The first failure shows a toast and
        // returns false, and values already copied into customParam stay there.
        val customerName = edit_cusName.text.toString().trim()//客户姓名

        if (RxDataTool.isNullString(customerName)) {
            toast("请输入客户姓名")
            return false
        }

        customParam.archivesName = customerName

        if (!rb_man.isChecked && !rb_woman.isChecked) {
            toast("请选择客户性别")
            return false
        }

        customParam.archivesSex = if (rb_man.isChecked) {
            1
        } else {
            2
        }

        val customerPhone = edit_cusPhone.text.toString().trim()//客户手机号 -必填

        if (RxDataTool.isNullString(customerPhone)) {
            toast("请输入客户手机号")
            return false
        } else {
            // Only a minimum length is checked here, since a typed number never passes through
            // judgePhone; "1380000" has 7 characters and is rejected.
            if (customerPhone.length < 11) {
                toast("请输入正确的手机号")
                return false
            }
        }
        customParam.archivesTel = customerPhone

        val stringStatus = tv_status.text.toString()
        if (RxDataTool.isNullString(stringStatus)) {
            toast("请选择客户状态")
            return false
        }
        // "A类" maps to 1, "B类" to 2, "C类" to 3, and any other non-empty text to 4.
        customParam.publicArchivesStatus = when (stringStatus) {
            "A类" -> {
                1
            }
            "B类" -> {
                2
            }
            "C类" -> {
                3
            }
            else -> {
                4
            }
        }

        //客户来源
        val resource = tv_customSource.text.toString()
        val customResource = edit_source.text.toString().trim()

        // Whichever of the custom edit box and the preset label is on screen supplies the source;
        // the edit box is shown after type 102.
        customParam.customerSource = if (edit_source.visibility == View.VISIBLE) {
            customResource
        } else {
            resource
        }

        //房产类型(多选)
        if (saveProdcut.size > 0) {
            customParam.propertyType = DataUtils.listToString(saveProdcut, ',')
        } else {
            customParam.propertyType = null
        }
        //意向区域(多选)
        customParam.intendRegion = DataUtils.listToStrings(cityIdList, ',')

        customParam.houseUse = tv_houseUse.text.toString()
        customParam.idealArea = tv_houseArea.text.toString()
        customParam.intendHouseType = tv_houseType.text.toString()//意向户型
        val stringIntend= tv_intendPrice.text.toString()
        val customIntend = edit_intendPrice.text.toString().trim()
        // Same visibility rule as the source: the custom price box, shown after type 103, wins
        // over the label.
        customParam.intendPrice = if (edit_intendPrice.visibility == View.VISIBLE) {
            customIntend
        } else {
            stringIntend
        }
        customParam.paymentMethod = tv_paymentMethod.text.toString()//付款方式(单选)
        customParam.idealOther = tv_ideaOther.text.toString()
        customParam.ageRange = tv_ageRange.text.toString()
        customParam.houseDecoration = tv_houseDecoration.text.toString()
        customParam.maritalStatus = tv_maritalStatus.text.toString()
        customParam.homeTypeName = tv_homeType.text.toString()
        customParam.houseBoughtInfo = tv_housebought.text.toString()
        customParam.industry = tv_Industry.text.toString()
        customParam.incomeLevel = tv_incomeLevel.text.toString()
        customParam.purchaseQualification = tv_purchaseQualification.text.toString()
        customParam.creditSituation = tv_creditSituation.text.toString()
        customParam.creditSituation = tv_creditSituation.text.toString()
        // May be null when no reminder was chosen.
        customParam.nextFollowTime=nextFollowTime
        customParam.addressArea = edit_addressArea.text.toString().trim()//居住区域
        customParam.workArea = edit_workArea.text.toString().trim()//工作区域
        customParam.customerCharacteristics = edit_customerCharacteristics.text.toString().trim()//客户特征
        customParam.demandNotes = edit_demandNotes.text.toString().trim()//需求备注
        // True only once every field has been copied into customParam.
        return true
    }
    /**
     * Shows the failure icon with the message and a single confirm button.
     */
    override fun showError(state: Int, msg: String) {
        SureCancelDialog.get(thisContext).show(R.mipmap.pop_fail,msg,"","","确定",true)
    }

    /**
     * Nothing is posted until confirm is tapped; the "recordSuccess" event is posted before
     * finishFramager closes this page.
     */
    override fun showSuccess(state: Int, msg: String) {
        SureCancelDialog.get(thisContext).setOnConfirmListener {
            //发送事件通知
            LiveEventBus.get<RecordSuccessEvent>("recordSuccess").post(RecordSuccessEvent())
            finishFramager()
        }.show(R.mipmap.pop_success,msg,"","","确定",true)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
