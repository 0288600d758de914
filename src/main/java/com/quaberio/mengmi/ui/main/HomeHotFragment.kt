/*
 * Shows a tabbed pager of categories and a pop-up grid where categories can be toggled. Categories
 * are kept in a local table through cateHisEntityDao. Remote category results from HomeViewModel
 * are merged into that table, and the pager is rebuilt from rows whose isSelect is false.
 * initDatas sets up the grid and DAO, builds tabs from stored rows if there are any, then requests
 * categories. Responses reach dataCallBack under the key string passed with each request.
 */
package com.quaberio.mengmi.ui.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.MainApp
import com.quaberio.mengmi.R
import com.quaberio.mengmi.adapter.ViewPagerAdapter
import com.quaberio.mengmi.db.CateHisEntity
import com.quaberio.mengmi.ui.main.adapter.CateTypeAdapter
import com.quaberio.mengmi.ui.main.bean.BannerEntity
import com.quaberio.mengmi.ui.main.bean.CateBean
import com.quaberio.mengmi.ui.main.viewmodel.HomeViewModel
import com.vslimit.kotlindemo.dao.CateHisEntityDao
import com.vslimit.kotlindemo.dao.DaoSession
import kotlinx.android.synthetic.main.fragment_home_hot.*
import me.yokeyword.fragmentation.SupportFragment

class HomeHotFragment : BaseFragment() {

    private lateinit var typeAdapter : CateTypeAdapter
    private var cateHisEntityDao: CateHisEntityDao? = null

    private lateinit var tabList: ArrayList<String>
    /**
     * Set when the table held no unselected rows at startup, so the first roomCate response builds
     * the pager.
     */
    private var isFrist = false
    /**
     * Set once any category is toggled; closing the panel rebuilds the pager only when this is
     * true.
     */
    private var isItemChane = false

    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var tabs: Array<String?>
    /**
     * Kept in step with tabList: index 0 is the fixed hot child, followed by one fragment per
     * category row.
     */
    private val mFragments = ArrayList<Fragment>()

    private lateinit var homeViewModel : HomeViewModel



    override fun initViewModel(){
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        // The base class receives liveData, which is how responses reach dataCallBack.
        subscribeUi(homeViewModel.liveData)

    }

    override fun initDatas() {
        tabList = ArrayList()
        // The tag stores 0 for hidden and 1 for shown; onViewClicked casts it to Int, so it must
        // be set before the first click.
        top_layout.tag = 0

        mlist.layoutManager = GridLayoutManager(context,4)

        typeAdapter = CateTypeAdapter(java.util.ArrayList<CateHisEntity>())
        typeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = typeAdapter.getItem(position)
            when(view.id){
                R.id.ivAdd -> {
                    if (null != item){
                        // The pager is built only from rows with isSelect false, so toggling this
                        // removes the category from the tabs, or restores it, at the next rebuild.
                        item.isSelect = !item.isSelect
                        isItemChane = true
                    }
                }
            }
            // The item is saved for any child view id, but its state changes only for R.id.ivAdd.
            cateHisEntityDao!!.save(item)
            typeAdapter.notifyDataSetChanged()
        }
        mlist.adapter = typeAdapter

        val app: MainApp = (MainApp.getContext() as MainApp?)!!
        val daoSession: DaoSession = app.dao!!
        // cateHisEntityDao is assigned here, before any query; all later uses dereference it with
        // !!.
        cateHisEntityDao = daoSession.cateHisEntityDao

        val hisCate: List<CateHisEntity> = cateHisEntityDao!!.queryBuilder().where(CateHisEntityDao.Properties.IsSelect.eq(false)).list()
        // With no stored rows, the tabs wait for the first network response instead.
        if (null != hisCate && hisCate.size != 0){
            initFragment(hisCate)
        }else{
            isFrist = true
        }

        // This runs in both cases so that stored names are refreshed from the server.
        getData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_hot
    }

    override fun init() {}

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    /**
     * Rebuilds everything from scratch: it clears both lists and creates a new adapter on the
     * activity's fragment manager. For example, two rows produce three tabs: the fixed first tab
     * plus one hotlist fragment per row, each given its row serialized as JSON under "item".
     */
    private fun initFragment(bean: List<CateHisEntity>) {
        mFragments.clear()
        tabList.clear()

        viewPagerAdapter = ViewPagerAdapter(activity!!.supportFragmentManager)

        tabList.add("推荐")

        var hashMap = HashMap<String,String>()
        hashMap?.put("type","hot")
        //模块化
        val hotChild = ARouter.getInstance().build("/mm/home/hotchild").withString("params", Gson().toJson(hashMap)).navigation() as SupportFragment
        mFragments.add(hotChild)
        viewPagerAdapter.addFrag(hotChild, "")

        // The banner request is sent again on every rebuild.
        getBanner()

        for (i in bean.indices){
            var cate_name = bean[i].cate_name
            tabList.add(cate_name!!)
            var hashMap = HashMap<String,String>()
            var mTypeBean = GsonUtil.GsonString(bean[i])
            hashMap?.put("item",mTypeBean)
            //模块化
            val hotChild = ARouter.getInstance().build("/mm/home/hotlist").withString("params", Gson().toJson(hashMap)).navigation() as SupportFragment
            mFragments.add(hotChild)
            viewPagerAdapter.addFrag(hotChild, "")
        }

        tabs = Home_Fragment.getArr(tabList)

        first_vp.adapter = viewPagerAdapter

        // Fragments were added with empty titles, so the strip takes its labels from tabs.
        fragment_slide_tl.setViewPager(first_vp,tabs)
    }

    private fun getData(){
        var map = HashMap<String,Any>()
        // The key "roomCate" routes the response to the matching branch of dataCallBack.
        homeViewModel.roomCate(map,"roomCate")
    }

    private fun getBanner(){
        var map = HashMap<String,Any>()
        map.put("cid",1)
        homeViewModel.getBanner(map,"getBanner")
    }

    @OnClick(R.id.first_search_iv,R.id.bg_view,R.id.tv_close)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.first_search_iv -> {
                // Each click flips the panel between shown and hidden and keeps the tag in sync.
                var isValue = top_layout.tag as Int
                if (isValue == 1) {
                    top_layout.visibility = View.GONE
                    top_layout.tag = 0
                }else{
                    top_layout.visibility = View.VISIBLE
                    top_layout.tag = 1
                }
            }
            R.id.bg_view -> {
                top_layout.visibility = View.GONE
                top_layout.tag = 0
                if (isItemChane){
                    val hisCate: List<CateHisEntity> = cateHisEntityDao!!.queryBuilder().where(CateHisEntityDao.Properties.IsSelect.eq(false)).list()
                    initFragment(hisCate)
                }
            }
            R.id.tv_close -> {
                top_layout.visibility = View.GONE
                top_layout.tag = 0
                if (isItemChane){
                    val hisCate: List<CateHisEntity> = cateHisEntityDao!!.queryBuilder().where(CateHisEntityDao.Properties.IsSelect.eq(false)).list()
                    initFragment(hisCate)
                }
            }
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "roomCate" ->{
                // Merge by cid. Given stored {1:"A"} and remote [{1:"B"},{2:"C"}], row 1 is
                // renamed to "B" and isChange becomes true, while row 2 is inserted with only cid
                // and name set. An insert alone does not set isChange.
                var list: List<CateBean> = GsonUtil.GsonToList(value.get("data"), CateBean::class.java)

                var isChange = false//是否有比较分类名与分类id相同但是分类名不一样的

                for (item in list){

                    var cateList: List<CateHisEntity> = cateHisEntityDao!!.queryBuilder().where(CateHisEntityDao.Properties.Cid.eq(item.cid)).list()
                    if (null != cateList && cateList.size != 0){
                        // If several rows share a cid, only the first is compared and renamed.
                        var cateHis = cateList[0]
                        if (!cateHis.cate_name.equals(item.cate_name)){
                            isChange = true
                            cateHis.cate_name = item.cate_name
                            cateHisEntityDao!!.save(cateHis)
                        }
                    }else{
                        var cateHis =  CateHisEntity()
                        cateHis.cid = item.cid
                        cateHis.cate_name = item.cate_name

                        cateHisEntityDao!!.save(cateHis)
                    }

                }

                if (isFrist || isChange){//第一次安装进来或者有分类名改变
                    val hisCate: List<CateHisEntity> = cateHisEntityDao!!.queryBuilder().where(CateHisEntityDao.Properties.IsSelect.eq(false)).list()
                    initFragment(hisCate)
                }

                // The grid lists every stored row, including selected ones, so any category can be
                // toggled back.
                var cateList: List<CateHisEntity> = cateHisEntityDao!!.loadAll()
                typeAdapter.setNewData(cateList)

            }
            "getBanner" ->{
                var list: List<BannerEntity> = GsonUtil.GsonToList(value.get("data"), BannerEntity::class.java)

            }
        }

    }

}
