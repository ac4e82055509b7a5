/*
 * Shows a book's short comments in two swipeable tabs and lets the user post a new one with text
 * or emoji. init reads the book id and fills the tab titles, and only then calls initTab, which
 * makes one CommentsListFragment per title with that id, so both must be set first. A checkbox
 * switches the input between the keyboard and an emoji pager whose picks are appended to the input
 * field. Sending posts the text to the server; on success the field is cleared and an
 * EventUpdateComment is broadcast on EventBus.
 */
package com.book.whalecloud.ui.ranking;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.CommentsListFragment;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.book.whalecloud.utils.KeyBoardUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

/**
 * 短评列表
 */
public class RankUpdateActivity extends BaseActivity {
    @BindView(R.id.et_content)
    ClearEditText et_content;// 输入框
    @BindView(R.id.ck_input)
    CheckBox ck_input;
    /**
     * Book whose comments are shown and posted; it is 0 when the launching intent has no data_id
     * extra.
     */
    int book_id;
    List<CustomModel> pics;// viewpager的表情
    @BindView(R.id.vp_grid_view)
    CustomerEmojiPager vp_grid_view;//表情展示页面
    /**
     * One tab is built per entry, in this order, so this list sets both the tab count and the tab
     * labels.
     */
    List<String> titles = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    /**
     * Tab fragments, index-aligned with titles; the pager adapter reads this list directly.
     */
    private List<Fragment> mTabs = new ArrayList<>();

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_book_comments;
    }

    @Override
    protected void init() {
        book_id = getIntent().getIntExtra("data_id", 0);
        titles.add("全部作品");
        titles.add("签约/VIP");
        initTab();

        // Checked means emoji input: the emoji pager is shown, the keyboard hidden and the label
        // cleared. Unchecked returns to text input: the emoji pager is hidden, the keyboard opened
        // and the label reset.
        ck_input.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    vp_grid_view.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hintKeyBoard(et_content);
                    ck_input.setText("");
                } else {
                    vp_grid_view.setVisibility(View.GONE);
                    KeyBoardUtils.openKeyboard(et_content); // 打开输入法
                    ck_input.setText("表情");
                }
            }
        });
        // Emoji entries come from the application-wide list and are handed to the pager for
        // display.
        pics = EnjoyApplication.getInstance().getList_emo();
        vp_grid_view.setList(pics);
        vp_grid_view.setClickItem(new CustomerEmojiPager.ClickItem() {
            @Override
            public void item(String content) {
                // Picked emoji text is appended to the end of the current text, not inserted at
                // the cursor. The cursor is then moved to the end, so after hi plus a
                // two-character pick the selection sits at 4.
                et_content.setText(et_content.getText() + content);
                et_content.setSelection(et_content.getText().length());
            }
        });
    }


    /**
     * Sends the comment for book_id on the io scheduler and handles the reply on the main thread;
     * the subscription is kept in the inherited disposable field.
     */
    private void addComment(String content) {
        Api.getInstance().getService(Service.class)
                .comment_add(book_id, content, 0, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        // The server message is shown whether the post succeeded or not.
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            et_content.setText("");
                            // Any EventBus subscriber to EventUpdateComment is told of the
                            // successful post.
                            EventBus.getDefault().post(new EventUpdateComment());
                        } else if (result.getCode() == 1002) {
                            // Reply code 1002 hands over to the inherited checkToken.
                            checkToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.et_content})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.et_content:
                // Tapping the input unchecks the emoji box, whose listener then hides the pager
                // and opens the keyboard; nothing happens if the box is already unchecked.
                ck_input.setChecked(false);
                break;

            case R.id.tv_send:
                // Only zero-length text is rejected, so text made only of spaces is still sent.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showSafeToast("内容不能为空!");
                    return;
                }
                KeyBoardUtils.hintKeyBoard(et_content);
                addComment(et_content.getText().toString());
                break;



            default:
                break;
        }
    }

    /**
     * The pager adapter is attached before mTabs is filled; the notifyDataSetChanged below is what
     * lets it see the new pages.
     */
    private void initTab() {
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mTabs.get(i);
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });

        for (int i = 0; i < titles.size(); i ++) {
            Fragment tab = new CommentsListFragment();
            Bundle args = new Bundle();
            args.putInt("data_id", book_id);
            // Tab index 0 asks for data_type 1 and index 1 asks for data_type 2.
            args.putInt("data_type", 1 + i);
            tab.setArguments(args);
            mTabs.add(tab);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the navigator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0:titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Normal and selected colours are the same, so only the indicator line marks the
                // current tab.
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is as wide as the title text it sits under.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });

        viewpager.getAdapter().notifyDataSetChanged();
        // With the limit equal to the tab count, every tab fragment stays loaded while switching
        // tabs.
        viewpager.setOffscreenPageLimit(mTabs.size());
        viewpager.setCurrentItem(0);
        magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's position in step with pager swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }
}
