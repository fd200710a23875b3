/*
 * Collects one feedback submission (a type from a radio group, free text, an optional province,
 * city and building, and up to nine images) and sends it through the view model. Province and city
 * lists come from CityDao and open the picker directly. The building list is requested from the
 * view model and comes back through dataObserver, which opens the same picker. Picks cascade: a
 * new province clears city and building, and a new city clears building. The send button follows
 * the text for most types, but for "佣金" it follows whether a building project has been chosen.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.broker.app.base.citydb.CityBen
import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.BuildingProjectBean
import com.dalreria.broker.app.mine.mvvm.model.FeedbackViewModel
import com.dalreria.broker.app.widget.adapter.CommImageAdapter
import com.dalreria.broker.app.widget.widget.RecyclerGridImageView
import com.dalreria.broker.app.widget.window.popup.PickerviewPopup
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxKeyboardTool

class FeedbackNewFragment : BaseFragment<FeedbackViewModel>() {
    /**
     * Stays null until initView assigns it, and while it is null the province and city clicks do
     * nothing.
     */
    var cityDao: CityDao? = null
    internal var gridAdapter: CommImageAdapter? = null

    /**
     * An empty string means "not chosen". alert resets these name/id pairs to "" when a higher
     * level changes, and buildingProjectId != "" is the test that gates sending for "佣金".
     */
    var provinceName = ""
    var provinceId = ""
    var cityName = ""
    var cityId = ""
    var bulidingProjectName = ""
    var buildingProjectId = ""

    /**
     * Replaced by the checked RadioButton's tag, as a string, each time the radio group changes.
     */
    var seekType = "BUG"

    /**
     * selectList is the same list instance the grid adapter shows, and paths is rebuilt from it on
     * every send.
     */
    var paths: ArrayList<String> = ArrayList()
    var selectList: ArrayList<LocalMedia> = ArrayList()

    /**
     * 弹出选择框
     */
    private fun alert(view: TextView, typecode: Int, objects: List<Any>) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        // The picker starts at the index kept in the view's tag, or at 0 when there is none. For
        // example, choosing the third province stores 2, so reopening starts there, and a cascade
        // reset stores 0.
        var pos = 0
        if (view.tag != null) {
            pos = view.tag.toString().toInt()
        }
        // The callback stores the chosen index i, then casts the item t by typecode. Codes 1 and 2
        // expect CityBen and code 3 expects BuildingProjectBean, so a list of the wrong type fails
        // at the cast.
        PickerviewPopup.show(thisContext, pos, objects) { _, i, t ->
            view.tag = i
            when (typecode) {
                1 -> {
                    val bean = t as CityBen
                    this@FeedbackNewFragment.provinceName = bean.cityName
                    this@FeedbackNewFragment.provinceId = bean.cityId.toString()
                    view.text = this@FeedbackNewFragment.provinceName
                    // City and building depend on the province, so their text, tag and fields are
                    // all cleared.
                    requireView().findViewById<TextView>(R.id.tv_city).tag = 0
                    requireView().findViewById<TextView>(R.id.tv_city).text = ""
                    this@FeedbackNewFragment.cityName = ""
                    this@FeedbackNewFragment.cityId = ""
                    requireView().findViewById<TextView>(R.id.tv_building).tag = 0
                    requireView().findViewById<TextView>(R.id.tv_building).text = ""
                    this@FeedbackNewFragment.buildingProjectId = ""
                    this@FeedbackNewFragment.bulidingProjectName = ""
                }
                2 -> {
                    val bean = t as CityBen
                    this@FeedbackNewFragment.cityName = bean.cityName
                    this@FeedbackNewFragment.cityId = bean.cityId.toString()
                    view.text = this@FeedbackNewFragment.cityName
                    // A new city keeps the province and clears only the building.
                    requireView().findViewById<TextView>(R.id.tv_building).tag = 0
                    requireView().findViewById<TextView>(R.id.tv_building).text = ""
                    this@FeedbackNewFragment.buildingProjectId = ""
                    this@FeedbackNewFragment.bulidingProjectName = ""
                }
                3 -> {
                    val bean = t as BuildingProjectBean
                    this@FeedbackNewFragment.bulidingProjectName = bean.bulidingProjectName
                    this@FeedbackNewFragment.buildingProjectId = bean.buildingProjectId
                    view.text = this@FeedbackNewFragment.bulidingProjectName
                }
            }
            // After any pick, for "佣金" with non-empty text the button is enabled only if a
            // building is set. With empty text the button is left as it was.
            if ("佣金" == seekType &&
                !RxDataTool.isNullString(requireView().findViewById<EditText>(R.id.et_feedback).text.toString())
            ) {
                requireView().findViewById<Button>(R.id.btn_feedback).isEnabled =
                    buildingProjectId != ""
            }
        }
    }

    @BehaviorClick(code = "jjy-0184")
    override fun initView() {
        super.initView()
        // initImageAdapter calls requireView, so it needs the fragment's layout to exist already.
        initImageAdapter()

        headerLayout?.setmMenuOneText("历史反馈")
        headerLayout?.menuOneView?.setOnClickListener {
            // navigatesService may return null, and then the menu click does nothing.
            RouteNavigation.navigatesService(MessageService::class.java)?.enterFeedbackHistorical()
        }
        cityDao = CityDao.getInstance()

        initListener()
    }

    private fun initImageAdapter() {
        // The adapter receives selectList itself, so it and this fragment see the same entries.
        gridAdapter = CommImageAdapter(
            thisFragment, requireView().findViewById<RecyclerGridImageView>(R.id.recycler),
            1, selectList, null
        )
        // At most nine images can be selected.
        gridAdapter?.setSelectMax(9)
    }

    private fun initListener() {
        requireView().findViewById<RadioGroup>(R.id.rg_seekType).setOnCheckedChangeListener { _, i ->
            val rbt = findViewById(i) as RadioButton?
            seekType = rbt?.tag.toString()
            // For "佣金" the "其他" label gets its required marker and tvOtherMsg is hidden. The
            // button is recomputed only when text is present.
            if ("佣金" == seekType) {
                if (!RxDataTool.isNullString(requireView().findViewById<EditText>(R.id.et_feedback).text.toString())) {
                    requireView().findViewById<Button>(R.id.btn_feedback).isEnabled =
                        buildingProjectId != ""
                }
                requireView().findViewById<TextView>(R.id.tvOhter).text = "其他（必选）"
                requireView().findViewById<TextView>(R.id.tvOtherMsg).visibility = View.INVISIBLE
            } else {
                // For every other type the button is enabled exactly when the text is non-empty.
                requireView().findViewById<Button>(R.id.btn_feedback).isEnabled =
                    !RxDataTool.isNullString(requireView().findViewById<EditText>(R.id.et_feedback).text.toString())
                requireView().findViewById<TextView>(R.id.tvOhter).text = "其他"
                requireView().findViewById<TextView>(R.id.tvOtherMsg).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<EditText>(R.id.et_feedback)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) { //回调该方法在文本改变之前调用
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) { //回调该方法在文本改变时调用
                }

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(editable: Editable?) { //回调该方法在文本之后调用
                    // This runs after each edit. It writes the counter as the length over 200, for
                    // example 15 characters gives "15/200", and then recomputes the button.
                    val write = !RxDataTool.isNullString(
                        requireView().findViewById<EditText>(R.id.et_feedback).text.toString()
                    )
                    requireView().findViewById<TextView>(R.id.tvContextMax).text =
                        requireView().findViewById<EditText>(R.id.et_feedback).text.length.toString() + "/200"
                    var btnEnable = write
                    // For "佣金" the enable state depends only on buildingProjectId, whatever the
                    // text is.
                    if ("佣金" == seekType) {
                        btnEnable = buildingProjectId != ""
                    }
                    requireView().findViewById<Button>(R.id.btn_feedback).isEnabled = btnEnable
                }
            })
        requireView().findViewById<TextView>(R.id.tv_province).setOnClickListener {
            cityDao?.let {
                // Passing null returns the province list. A null result opens no picker.
                val list: List<CityBen>? = it.selectProvince(null)
                list?.let { date ->
                    alert(requireView().findViewById(R.id.tv_province), 1, date)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_city).setOnClickListener {
            // Cities are looked up by province name, so a province must be picked first.
            if (RxDataTool.isNullString(provinceName)) {
                toast("请选择省份")
                return@setOnClickListener
            }
            cityDao?.let {
                val list: List<CityBen>? = it.selectCity(provinceName)
                list?.let { date ->
                    alert(requireView().findViewById(R.id.tv_city), 2, date)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_building).setOnClickListener {
            // This only starts the request. The picker opens in dataObserver once the list
            // arrives. provinceId and cityId may still be "".
            viewModel.getBuildingProjectList(provinceId, cityId)
        }
        requireView().findViewById<Button>(R.id.btn_feedback).setOnClickListener {
            // Upload paths are gathered from the selected media just before saving, afresh for
            // each send.
            paths.clear()
            for (localMedia in selectList) {
                paths.add(localMedia.uploadPath())
            }
            saveFeedback()
        }
        requireView().findViewById<TextView>(R.id.tvCommonProblem).setOnClickListener {
            // The guide address comes from the user's setting info. When it is null the click does
            // nothing.
            val url = UserManager.getInstance().settingInfo.userGuide
            if (url != null) {
                WebViewLoad.load(url)
            }
        }
    }

    override fun shouldInject(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "意见反馈"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_feedback_new
    }

    override fun dataObserver() {
        // An empty building list shows a toast instead of the picker. Any other list opens the
        // picker with typecode 3 on tv_building.
        registerListObserver(BuildingProjectBean::class.java).observe(this) {
            if (it.data.size == 0) {
                toast("当前城市下没有楼盘")
            } else {
                alert(requireView().findViewById<TextView>(R.id.tv_building), 3, it.data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, or with a different request code, leave the selection
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // request code used when opening the picture selector
            if (requestCode == 188) {
                // The picker's result replaces the whole selection rather than adding to it, and
                // the grid is then refreshed with the new list.
                this.selectList.clear()
                selectList.addAll(PictureSelector.obtainMultipleResult(data))
                gridAdapter!!.setList(this.selectList)
            }
        }
    }

    fun saveFeedback() {
        // Sends the current field values with the current paths. paths is filled by the send
        // button, so calling this method without that click sends whatever paths were gathered
        // last.
        viewModel.saveFeedback(
            seekType,
            requireView().findViewById<EditText>(R.id.et_feedback).text.toString(),
            provinceId,
            provinceName,
            cityId,
            cityName,
            buildingProjectId,
            bulidingProjectName,
            paths
        )
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        // Only state 2 shows the message and closes the fragment. Other success states are ignored
        // here.
        if (state == 2) {
            toast(msg)
            finishFramager()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
