/*
 * Shows an AMap map centred on the device location and places one marker for each nearby user,
 * drawn from that user's avatar. initDatas sets up the map and asks FindViewModel for users near
 * the coordinates held by RootMainActivity. The reply comes back through dataCallBack under the
 * key "apiNearBy". Each entry then goes through setMarker, which loads the avatar with Glide,
 * crops it round with circleBitmap, renders a marker layout to a bitmap with convertViewToBitmap
 * and adds it to the map. The MapView is looked up by id in each lifecycle callback and passed
 * that callback, so the map follows the fragment's lifecycle.
 */
package com.quaberio.mengmi.ui.find

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.system.mylibrary.base.BaseFragment
import com.system.mylibrary.utils.GsonUtil
import com.quaberio.mengmi.R
import com.quaberio.mengmi.ui.find.bean.NearByBean
import com.quaberio.mengmi.ui.find.viewmodel.FindViewModel
import com.quaberio.mengmi.ui.root.RootMainActivity

import androidx.lifecycle.ViewModelProviders

import me.yokeyword.fragmentation.SupportFragment

class MapFragment : BaseFragment() {

    private lateinit var findViewModel:FindViewModel

    /**
     * Cached map handle, set once in initDatas and then used by the marker code; setMarker's
     * callbacks assume it is already set.
     */
    var aMap: AMap? = null
    override fun getLayoutResId(): Int {
        return R.layout.map_activity
    }

    override fun init() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理

    }

    override fun initViewModel() {
        findViewModel = ViewModelProviders.of(this).get(FindViewModel::class.java)
        // Replies from FindViewModel arrive through this subscription and are handled in
        // dataCallBack.
        subscribeUi(findViewModel.liveData)
    }

    override fun initDatas() {
        if (aMap == null) {
            aMap = requireView().findViewById<MapView>(R.id.map).map
        }
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(15f))

        val myLocationStyle= MyLocationStyle()
            myLocationStyle.myLocationType(1)//定位一次，且将视角移动到地图中心点。
            // Location refresh interval in milliseconds, so 2000 means every two seconds.
            myLocationStyle.interval(2000)

        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.isMyLocationEnabled = true

        getData()


    }



    private fun getData(){

        // The cast requires this fragment to sit in a RootMainActivity; that activity's stored
        // latitude and longitude are sent as "lat" and "log".
        val act = activity as RootMainActivity
        val hashMap = hashMapOf<String,Any>(
            "lat" to act.latitude,
            "log" to act.longitude
        )
        // The second argument is the key that dataCallBack matches to route this reply.
        findViewModel.apiNearBy(hashMap,"apiNearBy")
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.map).onResume()
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图

    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.map).onPause()
    //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    }

    /**
     * The map is destroyed before super.onDestroyView, while requireView still returns this
     * fragment's view.
     */
    override fun onDestroyView() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        requireView().findViewById<MapView>(R.id.map).onDestroy()

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun dataCallBack(key: String, value: JsonObject) {
        when(key){
            "apiNearBy"->{
                // The "data" member is parsed as a list of NearByBean; an empty list adds no
                // markers.
                val data =  GsonUtil.GsonToList(value.get("data"),NearByBean::class.java)

                // Each entry becomes one marker. The entry's user_id goes in as the marker period, so
                // a click can find the user.
                data.forEach{
                    val lat = it.lat
                    val log = it.log
                    setMarker("",lat,log,it.user_id.toInt(),it)
                }
            }
        }
    }

    /**
     * view转成bitmap
     */
    fun convertViewToBitmap(view: View): Bitmap {
        // The inflated marker view has no parent, so it is measured with UNSPECIFIED specs to take
        // its content size and is then laid out at that size; without this its width and height
        // stay 0 and the cache has nothing to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        //利用view.getDrawingCache()

        view.buildDrawingCache()

        return view.getDrawingCache()
    }

    /**
     * wd is used as latitude and jd as longitude, and both must parse as doubles when the marker
     * is added. Each call inflates its own marker view, so images loaded for different users don't
     * overwrite one another.
     */
    fun setMarker(barname: String, wd: String, jd: String,mid:Int,item:NearByBean) {

        val markerView = LayoutInflater.from(context).inflate(R.layout.custom_marker,null)

        val ivBg = markerView.findViewById<ImageView>(R.id.boyOrGril)
        val ivHead = markerView.findViewById<ImageView>(R.id.head)

        // The avatar loads asynchronously and the marker is added only once the bitmap is ready,
        // so a failed load leaves that user without a marker.
        Glide.with(context!!)
            .asBitmap()
            .load(item.header_img)
            .into(object: SimpleTarget<Bitmap>(){

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    var  bitmap = circleBitmap(resource)
                    ivHead.setImageBitmap(bitmap)
                    if (item.sex==1){
                        ivBg.setBackgroundResource(R.mipmap.marker_bg1)
                    }else{
                        ivBg.setBackgroundResource(R.mipmap.marker_bg2)
                    }
                    // The view is rendered after both images are set, so the snapshot shows the
                    // round avatar over the background chosen by sex (1 gets marker_bg1, any other
                    // value gets marker_bg2).
                    var bitmap2 = convertViewToBitmap(markerView)
                    aMap!!.addMarker(
                        MarkerOptions()
                            .position(LatLng(wd.toDouble(), jd.toDouble()))
                            .period(mid)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap2))
                            .draggable(false)
                    )
                    // The map keeps a single click listener, so each finished load replaces it
                    // with an identical one; the handler reads the user id from the clicked
                    // marker, not from this item.
                    aMap!!.setOnMarkerClickListener(object :AMap.OnMarkerClickListener{
                        override fun onMarkerClick(marker: Marker): Boolean {
                            // the marker period carries the user id
                            val user_id = marker.period
                            val params = hashMapOf<String,Any>(
                                "user_id" to user_id.toString()
                            )
                            val f = ARouter.getInstance().build("/mm/otherinfo")
                                .withString("params", Gson().toJson(params))
                                .navigation() as SupportFragment
                            (parentFragment as SupportFragment).start(f)
                            return false
                        }
                    })
                }
            })

    }


    /**
     * Crops to a square whose side equals the source width and masks it to a circle: the circle is
     * drawn first, then SRC_IN keeps source pixels only where the circle is. For a 100x150 source
     * the result is 100x100, the circle has radius 50 centred at (50,50), and the bottom 50 rows
     * of the source are dropped.
     */
    fun circleBitmap(source:Bitmap):Bitmap{
        val width = source.width
        val height = width

        val bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        paint.isAntiAlias = true

        val radius = width.toFloat()/2
        canvas.drawCircle(radius,radius,radius,paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source,0f,0f,paint)

        return bitmap
    }

}
