/*
 * Shows one paged list of articles of a given type, with pull-to-refresh, load-more, open-details
 * and delete. The type comes from the "type" argument, and getStateEventKey copies it into
 * articleType. initLoad and the refresh listener request pages through getAllCustomerArticle, and
 * dataObserver merges each ArticleListBean into datas. GoodsArticleAdapter holds that same list.
 * pageNum always holds the last requested page and is stepped back when a page comes back empty or
 * fails.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.os.Bundle
import android.widget.TextView
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.GoodsArticleAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.ArticleListBean
import com.dalreria.broker.app.mine.mvvm.model.GetCustomViewModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.SureCancelDialog
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

class GoodsArticleChildFragment: BaseFragment<GetCustomViewModel>() {

    companion object{
        fun newInstance(type:Int): GoodsArticleChildFragment {
            val bundle = Bundle().apply {
                putInt("type",type)
            }
            return GoodsArticleChildFragment().apply {
                arguments = bundle
            }
        }
    }
    var mAdapter: GoodsArticleAdapter?=null
    /**
     * The adapter keeps this exact list, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    var datas = ArrayList<ArticleListBean.ArticleBean>()
    var articleType :Int = 1
    var  pageNum = 1

    override fun initView() {
        super.initView()
        // Retrying from the error view restarts at page 1 with the loading view.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            initLoad()
        }
        // The first request is sent before the adapter is built; results are still shown because
        // both refer to the same datas list.
        initLoad()
        initAdapter()
        initListener()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setOnRefreshListener(object :MaterialRefreshListener{
            override fun onRefresh() {
                // Pull-to-refresh resets to page 1 so dataObserver replaces the list instead of
                // appending.
                pageNum = 1
                viewModel.getAllCustomerArticle(pageNum,articleType)
            }
            override fun onRefreshLoadMore() {
                // pageNum is raised before the request, so an empty reply or a failure must step
                // it back.
                pageNum +=1
                viewModel.getAllCustomerArticle(pageNum,articleType)
            }
        })
    }

    override fun dataObserver() {
        liveData(ArticleListBean::class.java).observe(this){
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete()
            // Page 1 replaces the items and later pages append. Example: page 1 with 10 items
            // shows 10, page 2 with 5 shows 15, and an empty page 3 keeps 15 and moves pageNum
            // from 3 back to 2, so the next load-more asks for page 3 again.
            if(pageNum == 1){
                datas.clear()
            }
            datas.addAll(it.articleList)
            // With no items the empty view shows, and type 2 also gets a prompt to create an
            // article.
            if(datas.size==0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout).showEmpty()
                if(articleType == 2)
                    requireView().findViewById<EmptyLayout>(R.id.emptylayout).setTextretry("快点击下方链接创建文章吧")
            }else requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            mAdapter?.adaperNotifyDataSetChanged()
            //禁止越拉越多布局
            if(it.articleList.size==0) pageNum--
        }
    }

    /**
     * articleType keeps its default of 1 until this runs. A missing argument also gives 1.
     */
    override fun getStateEventKey() = (arguments?.getInt("type",1) ?: 1).apply {
        articleType = this
    }.toString()
    fun initAdapter(){
        mAdapter = GoodsArticleAdapter(articleType,datas)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setAdapter(mAdapter)
    }

    /**
     * Clicks enter through this annotated wrapper; the navigation itself lives in
     * startCreateArticle.
     */
    @BehaviorClick(code = "jjy-0286")
    private fun createArticle(){
        startCreateArticle()
    }

    fun initListener(){
        requireView().findViewById<TextView>(R.id.tvDoit).setOnClickListener {
            createArticle()
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                // Positions index into datas, the same list the adapter shows.
                R.id.ivDel -> deleteCustomer(position)//删除文章
                R.id.rlayoutItem -> haoWenDetails(position)
            }
        }
    }

    private fun deleteCustomer(position: Int){
        SureCancelDialog.get(context)
            .setOnCancelListener { viewModel.deleteCustomerPrivateArticle(datas[position].brokerGetCustomerArticleId.toInt()) }
            .setOnConfirmListener {  }.show( R.mipmap.pop_fail,
                "确认删除",
                "删除后不可撤回，确定删除吗？",
                "确定删除", "取消", false)
    }

    private fun startCreateArticle(){
        startActivityToFragment(CreateArticleFragment::class.java,null)
    }

    /**
     * Item clicks enter through this annotated wrapper; startHaoWenDetails builds the bundle.
     */
    @BehaviorClick(code = "jjy-0285")
    private fun haoWenDetails(position: Int){
        startHaoWenDetails(position)
    }

    private fun startHaoWenDetails(position: Int){
        val bundle = Bundle().apply {
            // The details screen receives brokerGetCustomerArticleId, converted to Int, under the
            // "articleId" key.
            putInt("articleId",datas[position].brokerGetCustomerArticleId.toInt())
        }
        startActivityToFragment(HaoWenDetailsFragment::class.java,bundle)
    }

    fun initLoad(){
        pageNum = 1
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        viewModel.getAllCustomerArticle(pageNum,articleType)
    }

    override fun setCreatedLayoutViewId(): Int {
        return  R.layout.mine_fragment_goods_article_child
    }

    /**
     * A failure on page 1 replaces the list with the error view, which retries via initLoad. Later
     * pages toast and step pageNum back, so loaded items stay and that page loads again.
     */
    override fun showError(state: Int, msg: String) {
        if(pageNum == 1) requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        else {
            pageNum--
            toast(msg)
        }
    }

    /**
     * After a successful action, page 1 is requested again without the loading view. Resetting
     * pageNum makes dataObserver clear and refill datas.
     */
    override fun showSuccess(state: Int, msg: String) {
        pageNum = 1
        viewModel.getAllCustomerArticle(1,articleType)//刷新
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
