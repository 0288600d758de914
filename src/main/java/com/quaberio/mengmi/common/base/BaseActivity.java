/*
 * Gives each subclass activity a shared setup and teardown. onCreate sets the layout id returned
 * by addContentView and then calls initData. Every setContentView overload runs initConfig, which
 * binds ButterKnife views, registers the activity with AppManager and initializes an ImmersionBar
 * unless isImmerseBar is overridden to return false. onDestroy releases the bar and unregisters
 * the activity, and onPause hides the soft keyboard.
 */
package com.quaberio.mengmi.common.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.system.mylibrary.utils.AppManager;

public abstract class BaseActivity extends FragmentActivity {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs after the layout is set and bound in initConfig, so subclasses can use
        // their bound views in it.
        setContentView(addContentView());
        initData();
    }

    public abstract int addContentView();
    // 初始化函数
    public abstract void initData();
    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        initConfig();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initConfig();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initConfig();
    }

    /**
     * 一些初始化配置
     */
    private void initConfig() {
        ButterKnife.bind(this);// 初始化butterknife
        AppManager.getAppManager().addActivity(this);
        if(isImmerseBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.init();
        }
    }
    public void darkImmerseFontColor(){
        // Does nothing when isImmerseBar returned false, because the bar is only created in
        // initConfig.
        if(mImmersionBar!=null){
            mImmersionBar.statusBarColorInt(Color.parseColor("#1D142F")).statusBarDarkFont(false, 0.2f).init();
        }
    }
    public boolean isImmerseBar(){
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when isImmerseBar is false or no setContentView overload ran.
        if(mImmersionBar!=null){
            mImmersionBar.destroy();
        }

        AppManager.getAppManager().removeActivity(this);// 移除当前activity
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }


    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow((getCurrentFocus()).getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     *
     * @param editText
     */
    protected void showSoftInput(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
