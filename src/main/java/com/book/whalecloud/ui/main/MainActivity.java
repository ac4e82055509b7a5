/*
 * Hosts the four main tabs in a ViewPager driven by a bottom RadioGroup, with current_tab keeping
 * the checked button and the visible page in step. init wires both listeners and fills the pager
 * with fragments in the order that tab indexes 0 to 3 assume. It also passes any launch link, and
 * install parameters until a saved flag is set, to MobclickLink with umlinkAdapter as the
 * callback. The last tab's icon follows login state, rebuilt on onResume and EventUpdateUserinfo
 * by fetching the avatar on a worker thread. EventBus events also switch pages or call checkToken,
 * and a quick double back press sends the exit broadcast.
 */
package com.book.whalecloud.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.ui.bookClassify.ClassifyFragment;
import com.book.whalecloud.ui.bookIndex.IndexFragment;
import com.book.whalecloud.ui.bookIndex.model.EventChangeViewPager;
import com.book.whalecloud.ui.bookIndex.model.EventShowLogin;
import com.book.whalecloud.ui.bookShelf.BookshelfFragment;
import com.book.whalecloud.ui.mine.MineFragment;
import com.book.whalecloud.ui.mine.model.EventUpdateUserinfo;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.utils.ScreenUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.CircleImageDrawable;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.rb_index)
    RadioButton rb_index;
    @BindView(R.id.rb_classify)
    RadioButton rb_classify;
    @BindView(R.id.rb_shelf)
    RadioButton rb_shelf;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rg_bottom)
    RadioGroup rg_bottom;
    /**
     * Each fragment's position in this list is the tab index used by the radio switch,
     * onPageSelected and EventChangeViewPager, so reordering them changes which page each button
     * opens.
     */
    List fragments = new ArrayList<Fragment>();
    /**
     * Written only in onPageSelected; it starts at 0, matching the pager's first page.
     */
    int current_tab;// 0首页 1分类 2书架 3我的
    String token;



    @Override
    protected void init() {
        // Guarded so a repeated init does not register the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //设置tab
        rg_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A button moves the pager only when that page is not already current; the guard
                // also ends the loop where onPageSelected checks the button again, because by then
                // current_tab already equals the page.
                switch (checkedId) {
                    case R.id.rb_index: //首页
                        if (current_tab != 0) {
                            viewpager.setCurrentItem(0);
                        }
                        break;
                    case R.id.rb_classify: //分类
                        if (current_tab != 1) {
                            viewpager.setCurrentItem(1);
                        }
                        break;
                    case R.id.rb_shelf: //书架
                        if (current_tab != 2) {
                            viewpager.setCurrentItem(2);
                        }
                        break;
                    case R.id.rb_mine: //我的
                        if (current_tab != 3) {
                            viewpager.setCurrentItem(3);
                        }
                        break;
                }
            }
        });
        fragments.add(new IndexFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new BookshelfFragment());
        fragments.add(new MineFragment());
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Every tab keeps its views, so answers to a tab's requests never land on unbound views.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // current_tab must be updated before setChecked, since setChecked fires
                // onCheckedChanged at once and that listener compares against current_tab to
                // decide whether to move the pager.
                current_tab = position;
                switch (current_tab) {
                    case 0:
                        rb_index.setChecked(true);
                        break;
                    case 1:
                        rb_classify.setChecked(true);
                        break;
                    case 2:
                        rb_shelf.setChecked(true);
                        break;
                    case 3:
                        rb_mine.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links that reach an activity that already exists arrive through onNewIntent instead and
        // are handled the same way.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);
        }
        SharedPreferences sp = getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
        // Install parameters are asked for until onInstall has written the flag once.
        if (!sp.getBoolean("key_Has_Get_InstallParams", false)) {
            MobclickLink.getInstallParams(this, umlinkAdapter);
        }

    }

    /**
     * Lets the tab icon switch to or from the avatar when an EventUpdateUserinfo is posted, not
     * only on onResume.
     */
    @Subscribe
    public void event(EventUpdateUserinfo eventUpdateUserinfo) {
        changeMineLogo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // changeMineLogo runs straight after, using whatever user model is cached at this moment,
        // without waiting for the refresh request.
        if (!TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
            EnjoyApplication.getInstance().RequestNewUserinfo();
        }
        changeMineLogo();
    }

    /**
     * Picks one of three icons: unlogin_mine when no token is stored, no_login_mine when logged in
     * but no user model or avatar URL is cached, otherwise the downloaded avatar cropped round.
     * Each drawable gets bounds first because setCompoundDrawables draws drawables at their
     * existing bounds and sets none itself.
     */
    private void changeMineLogo() {
        Drawable drawable = getResources().getDrawable(R.drawable.unlogin_mine);
        Drawable login_drawable = getResources().getDrawable(R.drawable.no_login_mine);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        login_drawable.setBounds(0, 0, login_drawable.getMinimumWidth(), login_drawable.getMinimumHeight());
        if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
            rb_mine.setCompoundDrawables(null, drawable, null, null);
        } else {
            //已登录
            UserModel user = EnjoyApplication.getInstance().getUserModel();
            if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                rb_mine.setCompoundDrawables(null, login_drawable, null, null);
            } else {
                // The download runs off the main thread because Android forbids network access
                // there, and the result is applied through runOnUiThread because views may only be
                // touched from the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable circleImageDrawable = loadImageFromNetwork(user.getAvatar());
                        // A failed download or decode falls back to the plain logged-in icon,
                        // which is then sized to 45dp like the avatar would be.
                        if (circleImageDrawable == null) {
                            circleImageDrawable = login_drawable;
                        }
                        final Drawable finalCircleImageDrawable = circleImageDrawable;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalCircleImageDrawable.setBounds(0, 0, ScreenUtils.dip2px(45), ScreenUtils.dip2px(45));
                                rb_mine.setCompoundDrawables(null, finalCircleImageDrawable, null, null);
                            }
                        });

                    }
                }).start();


            }
        }
    }

    /**
     * Returns null instead of throwing when the URL is malformed, the connection fails or the
     * bytes are not an image, so the caller only has to test for null.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            InputStream in = new URL(imageUrl).openStream();
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            // 返回的内容无法解码成图片时使用默认头像
            if (source == null) {
                return null;
            }
            Bitmap bitmap = toRoundBitmap(source);
            drawable = new CircleImageDrawable(bitmap);
        } catch (IOException e) {

        }
        return drawable;
    }

    /**
     * Crops the bitmap to a circle 45dp across. A white rounded rectangle whose corner radius is
     * half its side is drawn first, then the image is drawn over it with SRC_IN, so only pixels
     * inside the circle remain and the rest stays transparent. The whole source is scaled into the
     * square, so a non-square image is stretched to fit.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = ScreenUtils.dip2px(45); //目标宽
        int height = ScreenUtils.dip2px(45); //目标高
        float roundPx; //圆角半径
        float dst_left, dst_top, dst_right, dst_bottom;
        // Both sizes come from the same call, so this branch is always taken; for example, if
        // dip2px(45) gives 135, roundPx is 67 because the division is on ints, and the output is
        // 135 by 135.
        if (width <= height) {
            roundPx = width / 2;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //创建 Bitmap 图片
        Canvas canvas = new Canvas(output); //创建画布
        final Paint paint = new Paint();
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); //原图的整个区域
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom); //在画布上的起始 X，Y 坐标，宽度和高度 （该图片自动缩放为 width*height）
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true); //设置 paint 抗锯齿
        canvas.drawARGB(0, 0, 0, 0); //填充整个 Canvas。
        paint.setColor(Color.WHITE); //设置 paint 的颜色，为白色，没有这一行，会是黑色的背景颜色
        //描绘出要截取的形状的边缘，需要和 mode 为 SRC_in 的结合使用
        paint.setStrokeWidth(4); //边缘宽带
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint); //画出要截取的圆角形状
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); //设置图形的相交模式，取上层和下层的交集，表现为上层图片的内容
        canvas.drawBitmap(bitmap, src, dst, paint); //将原 bitmap 绘制到截取的画布上
        return output; //返回截取的圆角 bitmap
    }


    @Subscribe
    public void event(EventChangeViewPager eventChangeViewPager) {
        // The pager moves to the event's index; onPageSelected then updates current_tab and the
        // checked button.
        viewpager.setCurrentItem(eventChangeViewPager.getIndex());
    }

    @Subscribe
    public void event(EventShowLogin eventShowLogin) {
        // Lets other screens ask this activity to run checkToken through EventBus.
        checkToken();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back needs two presses within 2000 ms: the first shows a toast and stamps exitTime,
            // and a second in time sends the exit broadcast. Because exitTime starts at 0, the
            // first press always gets the toast; after a press at t, a press at t+1500 exits,
            // while one at t+2500 only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showSafeToast(this, "再点一次退出" + getResources().getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                sendExitBroadcast();
            }
            // Back is consumed in both branches, so the default handling that would finish the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }

    }

    private long exitTime = 0;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_main;
    }

    /**
     * Serves the prebuilt fragments by position; the instances are created once in init and are
     * not recreated here.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fm;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fm = fm;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }
    }

    /**
     * Keeps the last non-empty install parameters from onInstall, which is the only place that
     * writes it.
     */
    private HashMap<String, String> mInstall_params;
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> params) {
            Log.i("mob", "-----onLink-----");
        }

        // An empty map together with an empty Uri means nothing matched, and a dialog says so.
        // Otherwise non-empty parameters are kept and a non-empty Uri is routed through
        // handleUMLinkURI like a normal link. Either way the flag read in init is saved, so later
        // launches skip the query; onError does not save it, so a failed query is tried again next
        // launch.
        @Override
        public void onInstall(HashMap<String, String> info, Uri mLastUri) {
            if (info.isEmpty() && mLastUri.toString().isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("没有匹配到安装参数");
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            } else {
                if (!info.isEmpty()) {
                    mInstall_params = info;
                }
                if (!mLastUri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(MainActivity.this, mLastUri, umlinkAdapter);
                }
            }
            SharedPreferences sp = getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("key_Has_Get_InstallParams", true);
            // commit writes synchronously, so the flag is stored before this callback returns.
            editor.commit();
        }

        @Override
        public void onError(String message) {
            Log.i("mob", message);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(message);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    };
}
