/*
 * Hosts the instant messaging conversation list inside this fragment's R.id.main container.
 * initDatas creates the list fragment once, configured through a rong URI, and adds it with the
 * child fragment manager in a single committed transaction.
 */
package com.quaberio.mengmi.ui.main

import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.gson.JsonObject
import com.system.mylibrary.BaseMainApp
import com.system.mylibrary.base.BaseFragment
import com.quaberio.mengmi.R

import io.rong.imkit.RongContext
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.model.Conversation

class MessageFragment : BaseFragment() {
    var mConversationListFragment: ConversationListFragment? = null
    lateinit var fragmentTransaction: FragmentTransaction
    private lateinit var mConversationsTypes: Array<Conversation.ConversationType>
    lateinit var  supportFragmentManager: FragmentManager

    override fun init() {

    }

    /**
     * initConversationList must run before the transaction, since the add dereferences
     * mConversationListFragment with !!, which would throw if it were still null.
     */
    override fun initDatas() {
        initConversationList()
        supportFragmentManager=childFragmentManager
        fragmentTransaction=supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.main,mConversationListFragment!!).commit()
    }

    override fun initViewModel() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_message
    }

    private fun initConversationList(): Fragment {
        if (mConversationListFragment == null) {
            val listFragment = ConversationListFragment()
            val conversationListAdapter = ConversationListAdapter(RongContext.getInstance())
            listFragment.setAdapter(conversationListAdapter)
            val uri = Uri.parse("rong://" + BaseMainApp.getContext()!!.applicationInfo.packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(
                    Conversation.ConversationType.PRIVATE.getName(),
                    "false"
                )
                .appendQueryParameter(
                    Conversation.ConversationType.SYSTEM.getName(),
                    "false"
                )
                .build()
            mConversationsTypes =
                arrayOf(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM)
            listFragment.setUri(uri)
            mConversationListFragment = listFragment
            return listFragment
        } else {
            return mConversationListFragment as ConversationListFragment
        }
    }

    override fun dataCallBack(key: String, value: JsonObject) {

    }
}
