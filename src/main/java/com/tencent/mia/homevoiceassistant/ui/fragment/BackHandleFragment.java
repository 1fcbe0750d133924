/*
 * Base fragment for screens that take the back key through their host activity and push themselves
 * onto a back stack. onCreate requires the activity to implement BackHandleInterface and throws
 * ClassCastException otherwise. onStart then passes this fragment to setSelectedFragment. The
 * attach methods add or replace the fragment in a container, each pushing a back-stack entry named
 * by the class's canonical name. onResume and onPause send page-in and page-out reports through
 * ReportManager unless a subclass turns them off, and permission results go to an optional
 * listener.
 */
package com.tencent.mia.homevoiceassistant.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.report.IPageReport;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;

import java.util.Map;

/**
 * 使用其返回键操作,将BackHandledInterface传给对应的activity来使用其onBackPressed()方法。
 * [注意事项]：
 * 1。onStart中会调用setSelectedFragment(this);
 */
public abstract class BackHandleFragment extends Fragment implements IPageReport {

    /**
     * Set from the host activity in onCreate and used in onStart to register this fragment.
     */
    protected BackHandleInterface mBackHandledInterface;
    protected Context mContext;

    /**
     * Stored by the attach methods even when they return early because the fragment is already
     * added.
     */
    public FragmentManager fragmentManager;
    public int container;//该Fragment所在容器的id
    public boolean isShowSmartBar = true;// 是否显示底部功能栏
    public boolean isShowFromMusicPanel = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 该Fragment的attach，该方法在添加该Fragment时可以主动调用，并添加到回退栈中
     * @param manager
     * @param container
     * @param addBackStackAfterAttach 为true时使用add而不是replace
     */
    public final void attach(FragmentManager manager, int container, boolean addBackStackAfterAttach) {
        // With a null manager, nothing is stored or committed.
        if (manager == null) {
            return;
        }
        fragmentManager = manager;
        this.container = container;
        // Read before the transaction is built, so it counts only entries from earlier screens.
        int backCount = fragmentManager.getBackStackEntryCount();
        if(isAdded()) {// 已添加过则直接返回
            return;
        }
        FragmentTransaction transaction=manager.beginTransaction();
        //fragment切换动画！在此设置
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        // With two entries on the stack and the flag false, the fragment in the container is
        // replaced. With the flag true, or an empty stack, this one is added on top and the
        // previous one stays in the container.
        if (backCount > 0 && !addBackStackAfterAttach) {
            transaction.replace(container, this, getFragmentName());
        } else {
            transaction.add(container, this, getFragmentName());
        }
        // The entry name equals the tag, the class's canonical name. attachWithTransAnim and
        // attachMain compare against it to avoid stacking the same screen twice.
        transaction.addToBackStack(getFragmentName());
        // Allows committing after the activity has saved its state, though the transaction may
        // then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public final void attach(FragmentManager manager, int container) {
        attach(manager, container, false);
    }

    /**
     * 带动画效果的fragment跳转页面
     *
     * @param context
     * @param manager
     * @param container
     * @param isUsedAnim
     */
    public final void attachWithTransAnim(Activity context, FragmentManager manager, int container, boolean isUsedAnim) {
        // Skipped when the activity is missing or finishing.
        if (manager == null || context == null || context.isFinishing()) {
            return;
        }
        fragmentManager = manager;
        this.container = container;
        int backCount = fragmentManager.getBackStackEntryCount();
        if(backCount > 0){
            FragmentManager.BackStackEntry backEntry = manager
                    .getBackStackEntryAt(backCount - 1);
            // Any instance of the same class on top of the stack blocks this call, for example a
            // repeated tap that would open the same page twice.
            if (backEntry != null && getFragmentName().equals(backEntry.getName()))
                return;
        }
        if(isAdded()) {
            return;
        }
        FragmentTransaction tran = manager.beginTransaction();
        if (isUsedAnim) {
            tran.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_in, R.anim.push_right_out);

        }
        if (backCount > 0) {
            tran.replace(container, this, getFragmentName());
        } else {
            tran.add(container, this, getFragmentName());
        }
        tran.addToBackStack(getFragmentName());
        tran.commitAllowingStateLoss();
    }



    /**
     * 主页加载Fragment，以add方式添加并加入backStack
     * @param manager
     * @param container
     */
    public final void attachMain(FragmentManager manager, int container) {
        // Always adds and never replaces, so earlier fragments stay in the container beneath this
        // one.
        fragmentManager = manager;
        this.container = container;
        int backCount = fragmentManager.getBackStackEntryCount();
        if(backCount > 0){
            FragmentManager.BackStackEntry backEntry = manager
                    .getBackStackEntryAt(backCount - 1);
            if (backEntry != null && getFragmentName().equals(backEntry.getName()))
                return;
        }
        FragmentTransaction tran = manager.beginTransaction();
        tran.add(container, this, getFragmentName());
        tran.addToBackStack(getFragmentName());
        tran.commitAllowingStateLoss();
    }

    public abstract boolean onBackPressed();

    public final String getFragmentName() {
        // Serves as both the fragment tag and the back-stack entry name.
        return this.getClass().getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast when the host cannot receive setSelectedFragment in onStart.
        if (!(getActivity() instanceof BackHandleInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandleInterface) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 告诉FragmentActivity，当前Fragment在栈顶
        mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * 获取actionBar
     *
     * @return
     */
    public final MiaActionBar getMiaActionBar() {
        MiaActionBar bar = null;
        if (getView() != null) {
            // Finds the bar by a tag equal to the MiaActionBar class object. Returns null before
            // the view exists or when no view carries that tag.
            View view = getView().findViewWithTag(MiaActionBar.class);
            if (view instanceof MiaActionBar) {
                bar = (MiaActionBar) view;
            }
        }
        return bar;
    }

    /**
     * 设置actionBar
     *
     * @param bar
     */
    public final void setSupportMiaActionBar(MiaActionBar bar) {
        if (bar != null) {
            bar.setActivity(getActivity());
        }
    }

    @Override
    public String getReportPageName() {
        // Reporting defaults; subclasses override this to supply a page name and extra parameters.
        return null;
    }

    @Override
    public Map<String, String> getReportMap() {
        return null;
    }

    @Override
    public boolean autoReportPageIn() {
        // A subclass returns false here to skip the automatic page-in report in onResume and
        // report on its own.
        return true;
    }

    @Override
    public boolean autoReportPageOut() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(autoReportPageIn()) {
            ReportManager.getInstance().onPageIn(getReportPageName(), getReportMap());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(autoReportPageOut()) {
            ReportManager.getInstance().onPageOut(getReportPageName(), getReportMap());
        }
    }
    private PermissionUtils.PermissionListener listener;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one listener is held, and setPermissionResultListener replaces any earlier one. It
        // is called after the superclass handling.
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public void setPermissionResultListener(PermissionUtils.PermissionListener listener) {
        this.listener = listener;
    }

}
