/*
 * Hosts the app's four bottom tabs and runs the in-app update check. initView binds the views,
 * wires the radio group to swap among four fragments kept in a list, and registers for EventBus
 * events. initData then checks for a new version unless a stored flag turns that off. The version
 * check fetches a version record, shows an update dialog, asks for storage permissions and hands
 * the download URL to DownLoadService, which is either started or bound. When bound, conn attaches
 * a progress callback that drives a progress dialog and then an install dialog, and onDestroy
 * releases both the view binding and the service binding.
 */
package com.renrano.ytw;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.renrano.ytw.api.RetrofitManager;
import com.renrano.ytw.dialog.InstallApkDialog;
import com.renrano.ytw.dialog.UpdateDialog;
import com.renrano.ytw.dialog.UpdateProgressDialog;
import com.renrano.ytw.eventbus.SelectInquiryBean;
import com.renrano.ytw.eventbus.UpVersionBean;
import com.renrano.ytw.global.BaseActivity;
import com.renrano.ytw.helper_module.fragment.HelperFragment;
import com.renrano.ytw.home_module.HomeFragment;
import com.renrano.ytw.inquiry_module.InquiryFragment;
import com.renrano.ytw.login_module.bean.version.Datas;
import com.renrano.ytw.login_module.bean.version.VersionBean;
import com.renrano.ytw.mine_module.fragment.MineFragment;
import com.renrano.ytw.util.CsToastUtil;
import com.renrano.ytw.util.DefaultObserver;
import com.renrano.ytw.util.DownLoadService;
import com.renrano.ytw.util.UpdatePb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MainActivity extends BaseActivity {
    /**
     * Set to this activity in initView; used as the Context for service intents and the download
     * dialogs.
     */
    public Context context;
    Unbinder bind;
    @BindView(R.id.rb_1)
    RadioButton rb_1;
    @BindView(R.id.rb_2)
    RadioButton rb_2;
    @BindView(R.id.rb_3)
    RadioButton rb_3;
    @BindView(R.id.rb_4)
    RadioButton rb_4;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    /**
     * Fragments by tab index: 0 home, 1 helper, 2 inquiry, 3 mine; changeFragment indexes into
     * this list, so the order must match the radio button mapping.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * True only after bindService has succeeded for a forced update; onDestroy calls unbindService
     * only when this is set.
     */
    public boolean isBind;

    @Override
    protected void initToolbar() {
        setToolbarGone();
    }

    @Override
    protected void initView() {
        context = this;
        // Registers the @Subscribe methods below so tab-selection and update-check events posted
        // elsewhere reach this activity.
        EventBus.getDefault().register(this);
        // ButterKnife fills rb_1 to rb_4 and radiogroup here; the icon loop below reads them, so
        // it must run after this call.
        bind = ButterKnife.bind(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Stores the current calendar year as a string under time_year in the default preferences.
        SPUtils.getInstance().put("time_year",year+"");

        RadioButton[] radioButtons = {
                rb_1, rb_2, rb_3, rb_4
        };
        // Shrink each tab's top icon to 4/5 of its natural size
        for (RadioButton radioButton : radioButtons) {
            // Index 1 of getCompoundDrawables is the top drawable, so every button must have a top
            // icon here or the next line has nothing to scale.
            Drawable[] compoundDrawables = radioButton.getCompoundDrawables();
            // With a minimum size of 60 by 60 px the bounds become 48 by 48; integer division
            // truncates, so 61 gives 244 / 5 = 48 as well.
            Rect rect = new Rect(0, 0, compoundDrawables[1].getMinimumWidth() * 4 / 5,
                    compoundDrawables[1].getMinimumHeight() * 4 / 5);
            compoundDrawables[1].setBounds(rect);
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, keeps the bounds just
            // set; passing null clears the left, right and bottom drawables.
            radioButton.setCompoundDrawables(null, compoundDrawables[1], null, null);
        }
        HomeFragment homeFragment = new HomeFragment();
        HelperFragment helperFragment = new HelperFragment();
        InquiryFragment inquiryFragment = new InquiryFragment();
        MineFragment mineFragment = new MineFragment();

        fragmentArrayList.add(homeFragment);
        fragmentArrayList.add(helperFragment);
        fragmentArrayList.add(inquiryFragment);
        fragmentArrayList.add(mineFragment);
        // Shows the home tab first; the other fragments are added to the container only when first
        // selected.
        changeFragment(0);


        // Maps each checked radio button id to its fragment index; any other id is ignored.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    changeFragment(0);
                } else if (checkedId == R.id.rb_2) {
                    changeFragment(1);
                } else if (checkedId == R.id.rb_3) {
                    changeFragment(2);
                } else if (checkedId == R.id.rb_4) {
                    changeFragment(3);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // SPUtils.getBoolean defaults to false, so the startup check runs unless this flag has
        // been saved as true.
        if (!SPUtils.getInstance().getBoolean("NO_UP_VSERSION")) {
            // false keeps the no-new-version toast from appearing at startup.
            checkVersion(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectInquiryEvent(SelectInquiryBean bean) {
        // Checking rb_3 fires the radio group listener, which shows the inquiry fragment at index
        // 2.
        rb_3.setChecked(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkUpdate(UpVersionBean bean) {
        // An explicit request, so isSetting is true and the user is told when no update exists.
        checkVersion(true);
    }

    /**
     * Builds one transaction: adds the fragment to main_fl if it has not been added, hides all
     * four, then shows the chosen one, so fragments stay alive across tab switches. For example,
     * the first switch to index 1 adds the helper fragment and shows only it; later switches to
     * index 1 just show it again.
     */
    private void changeFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragmentArrayList.get(i).isAdded()) {
            ft.add(R.id.main_fl, fragmentArrayList.get(i));
        }
        for (int j = 0; j < fragmentArrayList.size(); j++) {
            ft.hide(fragmentArrayList.get(j));
        }
        ft.show(fragmentArrayList.get(i));
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }

    /**
     * isSetting is true for a user-triggered check and decides whether the no-update toast
     * appears.
     */
    public void checkVersion(Boolean isSetting) {
        // One-element array so the nested anonymous listeners can share the response, since
        // captured locals must be effectively final.
        final Datas[] datas = new Datas[1];
        // The request URL ends with the installed version code; the call runs on a new thread and
        // delivers on the main thread, with the loading indicator shown on subscribe and hidden by
        // doFinally whether the call succeeds or fails.
        RetrofitManager.Companion.getApi()
                .checkVersion("https://api.example/api-app/common/getver/" + AppUtils.getAppVersionCode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(new DefaultObserver<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean response) throws IOException, JSONException {
                        datas[0] = response.getDatas();
                        // Only the exact string Y means an upgrade; any other value, including
                        // null, goes to the no-update branch.
                        if ("Y".equals(datas[0].getUpgrade())) {
                            UpdateDialog dialog = new UpdateDialog(MainActivity.this);
                            dialog.setOnDownLoadListener(new UpdateDialog.DownLoadListener() {
                                @Override
                                public void onDownLoadListener() {
                                    RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
                                    // Permissions are requested only when the user taps download
                                    // in the update dialog; granted is true only when both storage
                                    // permissions are granted.
                                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean granted) throws Exception {
                                                    if (granted) {
                                                        // Forced updates bind to the service to show download progress
                                                        if ("Y".equals(datas[0].getForce())) {
                                                            Intent intent = new Intent(context, DownLoadService.class);
                                                            intent.putExtra("url", datas[0].getUrl());
                                                            // isUpdate carries the raw force flag to the
                                                            // service.
                                                            intent.putExtra("isUpdate", datas[0].getForce());
                                                            // bindService returns false when binding fails,
                                                            // which leaves isBind false so onDestroy skips
                                                            // unbindService.
                                                            isBind = bindService(intent, conn, BIND_AUTO_CREATE);
                                                        } else {
                                                            Intent intent = new Intent(context, DownLoadService.class);
                                                            intent.putExtra("url", datas[0].getUrl());
                                                            intent.putExtra("isUpdate", datas[0].getForce());
                                                            // Optional update: the service is started without a
                                                            // binding, so conn attaches no progress dialog.
                                                            startService(intent);
                                                        }
                                                        CsToastUtil.INSTANCE.showLong("正在下载...");
                                                    } else {
                                                        CsToastUtil.INSTANCE.showLong("App未能获取全部需要的相关权限，部分功能可能不能正常使用.");
                                                    }
                                                }
                                            });

                                }
                            });
                            dialog.show();
                        } else {
                            if (isSetting) {
                                CsToastUtil.INSTANCE.showLong("暂时没有新版本");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references ButterKnife set in initView.
        bind.unbind();
        if (isBind) {
            unbindService(conn);
            isBind = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Receives the binding made for forced updates and attaches the progress callback to the
     * running download service.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds because the bind intent targets DownLoadService, whose binder exposes
            // the service instance.
            DownLoadService.DownloadBinder downloadBinder = (DownLoadService.DownloadBinder) iBinder;
            DownLoadService service = downloadBinder.getService();
            service.setUpdatePb(new UpdatePb() {
                // Created on the first progress report and reused afterwards, so one progress
                // dialog serves the whole download.
                private UpdateProgressDialog updateProgressDialog;

                @Override
                public void update(int progress) {
                    if (updateProgressDialog == null) {
                        updateProgressDialog = new UpdateProgressDialog(context);
                        updateProgressDialog.show();
                    }
                    updateProgressDialog.setProgress(progress);
                }

                @Override
                public void updateSuccess(String path) {
                    // path is the downloaded file's location, handed to the install dialog.
                    InstallApkDialog dialog = new InstallApkDialog(context, path);
                    dialog.show();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

}
