/*
 * Lets the user submit an article link and, once the server creates the article, opens its details
 * page. A text watcher on the input enables the next button only while the field holds text.
 * Clicking next checks the link with RexUtils and, if it passes, asks CreateArticleModel to create
 * the article. When a CreateArticleBean arrives, the fragment posts on the "AddArticle" event key,
 * opens HaoWenDetailsFragment with the new articleId and closes itself.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.CreateArticleBean
import com.dalreria.broker.app.mine.mvvm.model.CreateArticleModel
import com.dalreria.broker.app.mine.util.InputFilterUtil
import com.dalreria.broker.app.mine.util.RexUtils
import org.wcy.android.interfaces.ClickAction

class CreateArticleFragment: BaseFragment<CreateArticleModel>(), ClickAction {

    override fun initView() {
        super.initView()
        // The filter from getWrapFilter is installed on the input before the text watcher is
        // added.
        InputFilterUtil.setFilter(requireView().findViewById(R.id.createArticleEtInput),InputFilterUtil.getWrapFilter())
        requireView().findViewById<EditText>(R.id.createArticleEtInput).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Null or empty text gives false and any non-empty text gives true, so clearing the
            // field disables the button again.
            override fun afterTextChanged(s: Editable?) {
                val isEnable = s?.run {
                    length>0&&s.toString().isNotEmpty()
                }?:false
                // The button's enabled state is written only when it differs from isEnable, so
                // typing more characters into a non-empty field leaves it untouched.
                if (requireView().findViewById<TextView>(R.id.createArticleTvNext).isEnabled!=isEnable)requireView().findViewById<TextView>(R.id.createArticleTvNext).isEnabled = isEnable
            }
        })
        setOnClickListener(R.id.createArticleTvNext)
        // Clicks on the input also reach onClick, which only acts on the next button's id.
        requireView().findViewById<EditText>(R.id.createArticleEtInput).setOnClickListener(this)

    }

    override fun dataObserver() {
        super.dataObserver()
        // Each created article runs these steps in order: notify, open the details for that
        // articleId, then close this form.
        liveData(CreateArticleBean::class.java).observe(this) {
            LiveEventBus.get<Boolean>("AddArticle").post(true)
            val bundle = Bundle().apply {
                putInt("articleId",it.articleId)
            }
            startActivityToFragment(HaoWenDetailsFragment::class.java,bundle)
            finishFramager()
        }
    }

    override fun onClick(v: View?) {
        super<BaseFragment>.onClick(v)
        if(v?.id == R.id.createArticleTvNext){
            // The text is read at click time. An invalid link only shows a toast and sends no
            // request.
            if(RexUtils.checkPublicNumberArticle(requireView().findViewById<EditText>(R.id.createArticleEtInput).text.toString()))
                viewModel.createdcustomerarticlebylink(requireView().findViewById<EditText>(R.id.createArticleEtInput).text.toString())
            else
                toast("文章链接无效，请复制公众号文章链接")
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_create_article
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle() = "创建文章"
}
