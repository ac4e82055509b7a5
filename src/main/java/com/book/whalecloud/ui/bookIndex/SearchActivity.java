/*
 * Hosts a search screen: a search box above four tabbed result pages, each a SearchListFragment
 * told which list type to show. Pressing the keyboard's search action with non-empty text posts
 * the query string on the default EventBus. The query therefore goes to whatever subscribers
 * accept a String, not to the pages directly. The tab strip is a MagicIndicator bound to the
 * ViewPager, and an EventGotoMain event closes the screen.
 */
package com.book.whalecloud.ui.bookIndex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.ui.bookIndex.model.EventGotoMain;
import com.book.whalecloud.utils.KeyBoardUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText et_search;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The order here fixes both the tab strip order and each page's data_type, which is the index
     * plus one. The second title, for instance, gets data_type 2.
     */
    List<String> titles = new ArrayList<String>(){
        {
            add("综合");
            add("点击");
            add("收藏");
            add("点赞");
        }
    };

    private List<Fragment> mTabs = new ArrayList<>();
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_book_search;
    }

    @Override
    protected void init() {
        // The check keeps a second init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the search action is consumed; other editor actions return false
                        // and fall through to default handling. An empty box shows a toast and
                        // posts nothing, while non-empty text is posted as is and the keyboard is
                        // hidden.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (TextUtils.isEmpty(et_search.getText().toString())){
                                ToastUtils.showSafeToast("搜索内容不能为空!");
                            }else{
                                EventBus.getDefault().post(et_search.getText().toString());
                                KeyBoardUtils.hintKeyBoard(et_search);
                            }
                            return true;
                        }
                        return false;
                    }
                });
        initTab();
    }

    @OnClick({R.id.iv_back})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initTab() {
        // The pager adapter reads mTabs each time it is asked, so it can be set while the list is
        // still empty. This works as long as notifyDataSetChanged runs once the fragments are
        // added below.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        // One fragment is built per title so mTabs and titles stay the same length; the navigator
        // and the pager both count on that.
        for (int i = 0;i<titles.size();i++){
            Fragment searchListFragment = new SearchListFragment();
            Bundle mBundle = new Bundle();
            mBundle.putInt("data_type",i+1);
            searchListFragment.setArguments(mBundle);
            mTabs.add(searchListFragment);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The normal and selected colours are the same, so the selected tab is shown only
                // by the indicator line.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so tapping the third title
                        // switches to page 2.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });

        viewpager.getAdapter().notifyDataSetChanged();
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild a page and its loaded results.
        viewpager.setOffscreenPageLimit(mTabs.size());
        viewpager.setCurrentItem(0);
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards ViewPager scroll and selection changes to the indicator, keeping the
        // strip in step with swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * Any EventGotoMain posted while this activity is registered closes the screen.
     */
    @Subscribe
    public void event(EventGotoMain eventGotoMain) {
        finish();
    }
}
