/*
 * A banner page holder that shows an ImageBannerBean's images in a three-column grid and routes
 * taps by each item's type. initView builds the RecyclerView, the adapter and the click handler.
 * updateUI swaps the adapter's data for each bound page. setfragment must be called before any
 * tap, because the click handler dereferences the stored fragment with !!. Type 1 opens a photo
 * pager over the images, type 2 asks the host fragment to check a room, and type 3 navigates to
 * another user's info page.
 */
package com.quaberio.mengmi.view

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.awen.photo.photopick.controller.PhotoPagerConfig
import com.bigkoo.convenientbanner.holder.Holder
import com.google.gson.Gson
import com.library.flowlayout.SpaceItemDecoration
import com.system.mylibrary.utils.SizeUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.model.UserInfoModel
import com.quaberio.mengmi.ui.main.House_Owner_Fragment
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment
import com.quaberio.mengmi.ui.mine.adapter.UserInfoIvAdapter
import com.quaberio.mengmi.ui.mine.bean.ImageBannerBean

import me.yokeyword.fragmentation.SupportFragment

class ImageBannerHolderView  : Holder<ImageBannerBean> {

    /**
     * The host fragment used for navigation and room checks. It is set only through setfragment.
     */
    private var supportFragment: SupportFragment?=null
    private var ivAdapter: UserInfoIvAdapter?=null
    private var mlist: RecyclerView?=null

    constructor(itemView: View) : super(itemView)

    /**
     * Creates mlist and ivAdapter. updateUI uses ivAdapter with !!, so this must have run first.
     */
    override fun initView(itemView: View) {
        mlist=itemView.findViewById<RecyclerView>(R.id.rv_header)
        var spaceItemDecoration =
            SpaceItemDecoration( SizeUtil.dp2px(4f))
        mlist!!.addItemDecoration(spaceItemDecoration)
        mlist!!.layoutManager=(GridLayoutManager(itemView.context,3))
        ivAdapter= UserInfoIvAdapter( arrayListOf())

        ivAdapter!!.setOnItemClickListener { adapter, view, position ->
            var bean: UserInfoModel.ImgsBean? = ivAdapter!!.getItem(position)
            if (bean != null) {
                when (bean.type) {
                    1 -> {
                        // Collects the URL of every item in the adapter, whatever its type, so the
                        // tapped position indexes into this full list.
                        val list = ArrayList<String>()
                        for (it in ivAdapter!!.data) {
                            list.add(it.img)
                        }

                        PhotoPagerConfig.Builder(supportFragment!!.activity)
                            .setBigImageUrls(list)
                            .setSmallImageUrls(list)
                            .setSavaImage(false)
                            .setPosition(position)
                            .setOpenDownAnimate(false)
                            .build()
                    }
                    2 -> {
                        // The else branch treats any host that is not a UserInfo_Fragment as a
                        // House_Owner_Fragment.
                        if(supportFragment is UserInfo_Fragment){
                            (supportFragment as UserInfo_Fragment).roomCheck(bean.jump_id.toString())
                        }else{
                            (supportFragment as House_Owner_Fragment).roomCheck(bean.jump_id.toString())
                        }

                    }
                    3  -> {
                        // The user id travels as a JSON string under "params", and the fragment
                        // the route returns is pushed through the host fragment's start.
                        val map = HashMap<String, String?>()
                        map["user_id"] = bean.jump_id
                        val Info = ARouter.getInstance().build("/mm/otherinfo")
                            .withString("params", Gson().toJson(map))
                            .navigation() as SupportFragment
                        supportFragment!!.start(Info)
                    }
                }
            }
        }

        mlist!!.adapter=ivAdapter
    }


    /**
     * Replaces the adapter's whole list with this page's imgs each time the banner binds a page.
     */
    override fun updateUI(data: ImageBannerBean) {
        ivAdapter!!.setNewData(data.imgs)
    }

    fun setfragment(userInfo_Fragment: SupportFragment) {
        supportFragment=userInfo_Fragment
    }

}
