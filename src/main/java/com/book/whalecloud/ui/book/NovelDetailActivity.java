/*
 * Shows one novel's detail page, fetching the data for the book id passed in the "data_id" extra
 * and refilling the page when that id changes, when the user pulls to refresh, or when a
 * comment-update event arrives. getData fires several independent requests, and each callback
 * fills its own section: the header and buttons through initUi, the fan rank, the short and long
 * comment lists, and the recommendation pager. The shelf, like, follow and score actions call the
 * server first and flip their local flag only on a successful answer, then call refresh, which
 * re-reads just the counters and score. Actions that need the loaded detail return early while
 * novelDetailModel is still null, and actions that need a login send the user to the login guide
 * when the application token is empty. Any answer with code 1002 is handed to checkToken.
 */
package com.book.whalecloud.ui.book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.NovelDetailModel;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.dialog.BookGiveGiftDialog;
import com.book.whalecloud.dialog.BookGiveTicketDialog;
import com.book.whalecloud.dialog.BookScoreDialog;
import com.book.whalecloud.dialog.ClearCacheSuccessDialog;
import com.book.whalecloud.ui.book.adapter.BookCommentAdapter;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.BookRankModel;
import com.book.whalecloud.ui.book.model.BookRecommendList;
import com.book.whalecloud.ui.book.model.EventChageClassify;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.bookIndex.model.EventChangeViewPager;
import com.book.whalecloud.ui.userLogin.activity.LoginGuideActivity;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.CustomerBookPager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 小说详情
 */
public class NovelDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.iv_blur)
    ImageView iv_blur;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_total_words)
    TextView tv_total_words;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_author_name)
    TextView tv_author_name;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_count_click)
    TextView tv_count_click;
    @BindView(R.id.tv_count_like)
    TextView tv_count_like;
    @BindView(R.id.tv_count_fav)
    TextView tv_count_fav;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_title_toolbar)
    TextView tv_title_toolbar;
    @BindView(R.id.ck_intro_more)
    CheckBox ck_intro_more;
    @BindView(R.id.rank_view1)
    CustomerBookRankView rank_view1;
    @BindView(R.id.rank_view2)
    CustomerBookRankView rank_view2;
    @BindView(R.id.rank_view3)
    CustomerBookRankView rank_view3;
    @BindView(R.id.rank_view_mine)
    CustomerBookRankView rank_view_mine;
    @BindView(R.id.rg_comment)
    RadioGroup rg_comment;
    @BindView(R.id.rv_comments_long)
    RecyclerView rv_comments_long;
    @BindView(R.id.rv_comments_simple)
    RecyclerView rv_comments_simple;
    @BindView(R.id.vp_grid_view)
    CustomerBookPager vp_grid_view;
    @BindView(R.id.ck_like)
    CheckBox ck_like;
    @BindView(R.id.ck_score)
    CheckBox ck_score;
    @BindView(R.id.ck_shelf)
    CheckBox ck_shelf;
    @BindView(R.id.ck_focus)
    CheckBox ck_focus;
    @BindView(R.id.iv_head_author)
    CircleImageView iv_head_author;
    @BindView(R.id.tv_name_author)
    TextView tv_name_author;

    /**
     * Stay null until their comment request answers with data, so the tab listener and the
     * comment-update handler both test for null before touching them; each getData answer replaces
     * them with new adapters.
     */
    BookCommentAdapter adapter_simple, adapter_long;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.book_dingye)
    LinearLayout book_dingye;
    @BindView(R.id.book_icon)
    ImageView book_icon;
    @BindView(R.id.book_dingye_txt)
    TextView book_dingye_txt;
    @BindView(R.id.tv_author_total_words)
    TextView tv_author_total_words;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.book_menu)
    LinearLayout book_menu;
    @BindView(R.id.tv_status_desc)
    TextView tv_status_desc;

    /**
     * Only dialog_score is stored and reused; the gift and ticket dialogs are built new on every
     * click as locals.
     */
    BookGiveGiftDialog dialog_gift;
    BookScoreDialog dialog_score;
    BookGiveTicketDialog dialog_ticket;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;

    /**
     * Holds the last message dialog so showMsgDialog can dismiss it before showing the next one.
     */
    ClearCacheSuccessDialog successDialog;
    List<BookRecommendList.BookItem> list_recommends;


    /**
     * book_id is 0 when the intent carries no "data_id", and nothing is fetched in that case;
     * short_num and long_num are copied from the short-comment answer.
     */
    int book_id, short_num, long_num;
    /**
     * Null until the first successful detail answer; every handler that reads it either checks for
     * null first or is reached only after a check.
     */
    NovelDetailModel.Data novelDetailModel;

    /**
     * Local copies of the server flags, set in initUi and flipped by the action callbacks so the
     * next click sends the opposite request without reloading the page.
     */
    boolean is_fav, is_like, is_follow, is_score;

    /**
     * Fixed to US symbols so the formatted text always uses "." as its decimal separator, which
     * Float.valueOf in the scroll listener needs to parse it back.
     */
    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_novel_detail;
    }

    /**
     * Registers for EventBus, starts the first load, and wires the comment tabs, the toolbar fade,
     * the intro expander and the pull-to-refresh header.
     */
    @Override
    protected void init() {
        // The guard keeps a second register call from failing if init runs again on a registered
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        book_id = getIntent().getIntExtra("data_id", 0);
        if (book_id > 0)
            getData();

        // Switches between the short and long comment lists; while the matching adapter is still
        // null (its request has not answered) the tab change leaves every view as it is.
        rg_comment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_long:
                        // An empty list hides both lists and the "more" link and shows the empty
                        // placeholder instead.
                        if (adapter_long != null) {
                            if (adapter_long.getData().size() == 0) {
                                rv_comments_simple.setVisibility(View.GONE);
                                rv_comments_long.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                tv_comment_more.setVisibility(View.GONE);
                            } else {
                                rv_comments_long.setVisibility(View.VISIBLE);
                                rv_comments_simple.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.GONE);
                                tv_comment_more.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case R.id.rb_simple:
                        if (adapter_simple != null) {
                            if (adapter_simple.getData().size() == 0) {
                                rv_comments_simple.setVisibility(View.GONE);
                                rv_comments_long.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                                tv_comment_more.setVisibility(View.GONE);
                            } else {
                                rv_comments_simple.setVisibility(View.VISIBLE);
                                rv_comments_long.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.GONE);
                                tv_comment_more.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        });
        // The toolbar starts fully transparent and fades in as the page scrolls.
        toolbar.setAlpha(0f);

        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past the toolbar's own height the toolbar stays fully opaque.
                if (scrollY > toolbar.getMeasuredHeight()) {
                    toolbar.setAlpha(1);
                } else {
                    // Alpha is the scroll fraction rounded to one decimal: scrollY 45 with a 150
                    // px toolbar gives 0.3, so the fade moves in tenths rather than per pixel.
                    toolbar.setAlpha(Float.valueOf(df.format((float) scrollY / toolbar.getMeasuredHeight())));
                }
            }
        });
        // Checked expands the intro to 100 lines, which in practice shows it all; unchecked folds
        // it back to 3.
        ck_intro_more.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tv_intro.setMaxLines(100);
            } else {
                tv_intro.setMaxLines(3);
            }
        });
        initRefreshLayout();
    }

    /**
     * A reused instance receives the new book id here and reloads every section for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        book_id = intent.getIntExtra("data_id", 0);
        if (book_id > 0) {
            getData();
        }
    }

    /**
     * Pull-to-refresh only; load-more is turned off because the page has no paging.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                // The header closes after a fixed 2 second delay, whether or not the requests
                // started by getData have answered.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    /**
     * One handler for every clickable view on the page, dispatched by view id.
     */
    @OnClick({R.id.book_dingye, R.id.ll_shelf, R.id.book_menu, R.id.iv_back, R.id.iv_back_toolbar, R.id.iv_share,
            R.id.ll_follow, R.id.ll_gift, R.id.ll_like, R.id.ll_score, R.id.ll_status, R.id.ll_ticket,
            R.id.tv_add_comment, R.id.tv_comment_more, R.id.tv_edit_comment, R.id.tv_label, R.id.tv_rank_more,
            R.id.tv_read})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.book_dingye:
            case R.id.ll_shelf:
                // An empty token means no login, so the user is sent to the login guide instead of
                // changing the shelf.
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                    startActivity(new Intent(getBaseContext(), LoginGuideActivity.class));
                } else {
                    // is_fav picks the call: a book already on the shelf is removed, otherwise it
                    // is added.
                    if (is_fav) {
                        removeBook();
                    } else {
                        fav();
                    }
                }
                break;
            case R.id.book_menu:
                // The menu, latest-chapter and read buttons take the name and VIP flag from the
                // loaded detail, so they do nothing until getData has delivered it.
                if (novelDetailModel == null) return;
                Intent intent = new Intent(this, SectionsActivity.class);
                intent.putExtra("data_id", book_id);
                intent.putExtra("data_name", novelDetailModel.getName());
                intent.putExtra("book_vip", novelDetailModel.getIs_vip());
                startActivity(intent);
                break;
            case R.id.iv_back:
            case R.id.iv_back_toolbar:
                finish();
                break;
            case R.id.iv_share:
                // The share board opens only after the detail has loaded, since shareBoardlistener
                // reads the book's id, name, cover and intro from it.
                if (novelDetailModel != null)
                    new ShareAction(this).withText("分享到").setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            })
                            .setShareboardclickCallback(shareBoardlistener)
                            .open();
                break;
            // Following needs the author id from the loaded detail.
            case R.id.ll_follow:
                if (novelDetailModel == null) return;
                anthor_follow();
                break;
            case R.id.ll_gift:
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                    startActivity(new Intent(getBaseContext(), LoginGuideActivity.class));
                } else {
                    showGiftDialog();
                }
                break;
            case R.id.ll_like:
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                    startActivity(new Intent(getBaseContext(), LoginGuideActivity.class));
                } else {
                    like();
                }
                break;
            case R.id.ll_score:
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                    startActivity(new Intent(getBaseContext(), LoginGuideActivity.class));
                } else {
                    showScoreDialog();
                }
                break;
            // Opens the reader with the "last_chapter" flag set, unlike the read button, which
            // opens it without that flag.
            case R.id.ll_status:
                if (novelDetailModel == null) return;
                Intent lastChapterIntent = new Intent(this, NovelReadActivity.class);
                lastChapterIntent.putExtra("data_id", book_id);
                lastChapterIntent.putExtra("data_name", novelDetailModel.getName());
                lastChapterIntent.putExtra("last_chapter", true);
                lastChapterIntent.putExtra("book_vip", novelDetailModel.getIs_vip());
                startActivity(lastChapterIntent);
                break;
            case R.id.ll_ticket:
                if (TextUtils.isEmpty(EnjoyApplication.getInstance().getToken())) {
                    startActivity(new Intent(getBaseContext(), LoginGuideActivity.class));
                } else {
                    showTicketDialog();
                }
                break;
            // All three comment links open the full comment screen for this book.
            case R.id.tv_add_comment:
            case R.id.tv_comment_more:
            case R.id.tv_edit_comment:
                Intent commentsIntent = new Intent(this, BookCommentsActivity.class);
                commentsIntent.putExtra("data_id", book_id);
                startActivity(commentsIntent);
                break;
            // Posts the label as a classify event and asks for pager index 1, then closes this
            // page; an empty label does nothing.
            case R.id.tv_label:
                if (!TextUtils.isEmpty(tv_label.getText().toString())) {
                    EventBus.getDefault().post(new EventChageClassify(tv_label.getText().toString()));
                    EventBus.getDefault().post(new EventChangeViewPager(1));
                    finish();
                }
                break;
            case R.id.tv_rank_more:
                //排行榜
                Intent rankIntent = new Intent(this, FansRankActivity.class);
                rankIntent.putExtra("data_id", book_id);
                startActivity(rankIntent);
                break;
            case R.id.tv_read:
                //开始阅读
                if (novelDetailModel == null) return;
                Intent readIntent = new Intent(this, NovelReadActivity.class);
                readIntent.putExtra("data_id", book_id);
                readIntent.putExtra("data_name", novelDetailModel.getName());
                readIntent.putExtra("book_vip", novelDetailModel.getIs_vip());
                startActivity(readIntent);
                break;
        }
    }

    /**
     * Builds the score dialog once and reuses it, refreshing the user counts and the starting
     * score from the current detail each time it opens.
     */
    private void showScoreDialog() {
        if (dialog_score == null) {
            dialog_score = new BookScoreDialog(this, book_id);
            dialog_score.setClickListen(new BookScoreDialog.ClickListen() {
                @Override
                public void scoreFinish(float scrore) {
                    // After the user scores, the stored detail and the checkbox are updated
                    // locally, so the next open starts from the new score without a reload.
                    novelDetailModel.setMy_score("" + scrore);
                    novelDetailModel.setIs_score(1);
                    ck_score.setChecked(true);
                }
            });
        }
        // Score counts are passed only when the detail carries them; otherwise the dialog keeps
        // whatever it showed last.
        if (novelDetailModel.getScore_user_num() != null) {
            dialog_score.setNum_score(novelDetailModel.getScore_user_num().getTotal_user_num());
            dialog_score.setScore_detail(novelDetailModel.getScore_user_num().getLadder_user_num(), novelDetailModel.getScore_user_num().getTotal_user_num());
        }
        // The starting score is never below 1: a stored "0.5" opens at 1, "4" opens at 4, and no
        // stored score opens at 1.
        if (!TextUtils.isEmpty(novelDetailModel.getMy_score()))
            dialog_score.setScore(Float.valueOf(novelDetailModel.getMy_score()) > 1 ? Float.valueOf(novelDetailModel.getMy_score()) : 1);
        else
            dialog_score.setScore(1);
        dialog_score.show();
    }

    private void showTicketDialog() {
        BookGiveTicketDialog dialog_tiket = new BookGiveTicketDialog(this, book_id);
        dialog_tiket.show();
    }

    private void showGiftDialog() {
        BookGiveGiftDialog dialog_gift = new BookGiveGiftDialog(this, book_id);
        dialog_gift.show();
    }

    /**
     * Re-reads the book detail without the loading indicator and, unlike getData, updates only the
     * counters and score through refreshUI, leaving the flags and buttons as the action callbacks
     * set them.
     */
    private void refresh() {
        Api.getInstance().getService(Service.class)
                .book_detail(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<NovelDetailModel.Data>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<NovelDetailModel.Data> result) {
                        // Errors and other failure codes are silently ignored here, since this
                        // runs only as a follow-up to a successful action.
                        if (result.isOk()) {
                            novelDetailModel = result.getResult();
                            refreshUI();
                        } else if (result.getCode() == 1002) {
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

    /**
     * Touches only the click, like and collect counts and the score, the values that change after
     * a shelf, like or follow action.
     */
    private void refreshUI() {
        if (novelDetailModel != null) {
            tv_count_click.setText(formatNum(novelDetailModel.getClick()));
            tv_count_like.setText("" + novelDetailModel.getLike());
            tv_count_fav.setText("" + novelDetailModel.getCollect());
            if (!TextUtils.isEmpty(novelDetailModel.getScore()))
                tv_score.setText(novelDetailModel.getScore());
        }

    }

    /**
     * Counts of 100000 and above are shown in units of ten thousand with two truncated decimals:
     * 123456 gives "12.34w" and 100500 gives "10.05w"; smaller counts are printed as they are.
     */
    public String formatNum(int num) {
        if (num >= 100000) {
            // two decimal digits of the ten-thousands unit, zero-padded
            int decimals = num % 10000 / 100;
            return num / 10000 + "." + (decimals < 10 ? "0" : "") + decimals + "w";
        } else {
            return num + "";
        }
    }

    /**
     * Fills the whole header from the loaded detail and derives the four action flags from the
     * server's 0/1 fields.
     */
    private void initUi() {
        if (novelDetailModel != null) {
            // Shelf state is taken from the is_read field of the detail.
            is_fav = novelDetailModel.getIs_read() == 1;
            is_like = novelDetailModel.getIs_like() == 1;
            is_follow = novelDetailModel.getIs_follow_author() == 1;
            is_score = novelDetailModel.getIs_score() == 1;
            if (!TextUtils.isEmpty(novelDetailModel.getCover_image())) {
                GlideUtils.loadRound(novelDetailModel.getCover_image(), iv_cover, 10);
                GlideUtils.loadBlur(novelDetailModel.getCover_image(), iv_blur);
            }
            if (!TextUtils.isEmpty(novelDetailModel.getName())) {
                tv_name.setText(novelDetailModel.getName());
                tv_title.setText(novelDetailModel.getName());
                tv_title_toolbar.setText(novelDetailModel.getName());
            }
            if (!TextUtils.isEmpty(novelDetailModel.getTotal_words())) {
                tv_total_words.setText(novelDetailModel.getTotal_words() + "万字");
            }
            if (!TextUtils.isEmpty(novelDetailModel.getBook_label())) {
                tv_label.setText(novelDetailModel.getBook_label());
            }
            if (!TextUtils.isEmpty(novelDetailModel.getAuthor()))
                tv_author_name.setText(novelDetailModel.getAuthor());
            if (!TextUtils.isEmpty(novelDetailModel.getIntro()))
                tv_intro.setText(novelDetailModel.getIntro());
            if (!TextUtils.isEmpty(novelDetailModel.getScore()))
                tv_score.setText(novelDetailModel.getScore());
            tv_count_click.setText(formatNum(novelDetailModel.getClick()));
            tv_count_like.setText("" + novelDetailModel.getLike());
            tv_count_fav.setText("" + novelDetailModel.getCollect());


            // The shelf button, like checkbox, score checkbox and follow checkbox all take their
            // text and checked state from the flags set just above.
            book_dingye_txt.setText(is_fav ? "已在书架" : "加入书架");
            book_icon.setImageResource(is_fav ? R.drawable.onbook : R.drawable.add_book);
            ck_like.setText(is_like ? "感谢支持" : "点赞作品");
            ck_like.setChecked(is_like);
            ck_score.setChecked(is_score);
            ck_focus.setText(is_follow ? "已关注" : "关注");
            ck_focus.setChecked(is_follow);

            // The latest-section line joins the section name and its time with a middle dot.
            tv_status_desc.setText(novelDetailModel.getNew_section() + "·" + novelDetailModel.getNew_seciton_time());
            if (!TextUtils.isEmpty(novelDetailModel.getAuthor()))
                tv_name_author.setText(novelDetailModel.getAuthor());
            if (!TextUtils.isEmpty(novelDetailModel.getAuthor_avatar()))
                GlideUtils.load(novelDetailModel.getAuthor_avatar(), iv_head_author);
            // VIP books get the red background on the read button; non-VIP books leave the
            // layout's background untouched.
            if (novelDetailModel.getIs_vip() == 1) {
                tv_read.setBackgroundResource(R.drawable.ovel_red);
            }

            tv_author_total_words.setText("累计" + novelDetailModel.getAuthor_total_words() + "万字");


        }
    }

    /**
     * Reloads the first page of short comments when another screen posts a comment update, and
     * refills the existing short-comment adapter in place.
     */
    @Subscribe
    public void event(EventUpdateComment event) {
        // Uses the same arguments as the short-comment request in getData, so the list shows the
        // same page it did on first load.
        Api.getInstance().getService(Service.class)
                .book_comments(book_id, 1, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel model) {
                        // Without the first short-comment answer there is no list to refill.
                        if (model.isOk() && adapter_simple != null) {
                            adapter_simple.replaceData(model.getData().getReview_content());
                            if (adapter_simple.getData().size() == 0) {
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_comments_simple.setVisibility(View.GONE);
                                tv_comment_more.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.GONE);
                                rv_comments_simple.setVisibility(View.VISIBLE);
                                tv_comment_more.setVisibility(View.VISIBLE);
                            }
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

    /**
     * Fires five independent requests at once: detail, fan rank, short comments, long comments and
     * recommendations. They can answer in any order. Only the detail request drives the loading
     * indicator, which is hidden in its onComplete or onError.
     */
    private void getData() {
        // Each of the requests below stores its Disposable in the same field from the base class,
        // so it holds whichever subscription was started last.
        showLoading();
        // Detail request: a successful answer is kept in novelDetailModel and drawn by initUi; a
        // network error shows a toast.
        Api.getInstance().getService(Service.class)
                .book_detail(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<NovelDetailModel.Data>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<NovelDetailModel.Data> result) {
                        if (result.isOk()) {
                            novelDetailModel = result.getResult();
                            initUi();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSafeToast("网络异常，请稍后重试");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });


        // Fan rank request; its answer fills the three top rank views and the user's own rank
        // view.
        Api.getInstance().getService(Service.class)
                .book_rank(book_id, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BookRankModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<BookRankModel> result) {
                        if (result.isOk()) {
                            initRankView(result.getResult());
                        } else if (result.getCode() == 1002) {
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

        // Short-comment request: builds the short adapter and decides between the list and the
        // empty placeholder.
        Api.getInstance().getService(Service.class)
                .book_comments(book_id, 1, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel model) {
                        if (model.isOk()) {
                            if (model.getData() != null) {
                                // A new adapter is created on each load, replacing any adapter
                                // from an earlier load.
                                adapter_simple = new BookCommentAdapter(R.layout.item_book_comment, model.getData().getReview_content());
                                adapter_simple.setBook_id(book_id);
                                rv_comments_simple.setAdapter(adapter_simple);
                                // Vertical scrolling is turned off so the list lays out at full
                                // height inside the outer NestedScrollView, which does the
                                // scrolling.
                                rv_comments_simple.setLayoutManager(new LinearLayoutManager(NovelDetailActivity.this) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                if (adapter_simple.getData().size() == 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_comments_simple.setVisibility(View.GONE);
                                    tv_comment_more.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_comments_simple.setVisibility(View.VISIBLE);
                                    tv_comment_more.setVisibility(View.VISIBLE);
                                }
                                // Totals of short and long reviews reported with this answer.
                                short_num = model.getData().getShort_evaluate_num();
                                long_num = model.getData().getLong_evaluate_num();
                            } else {
                                if (model.getCode() == 1002) {
                                    checkToken();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Long-comment request: only builds the long adapter; its visibility is set by the tab
        // listener when the long tab is chosen.
        Api.getInstance().getService(Service.class)
                .book_comments(book_id, 2, 10, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookCommentsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BookCommentsModel model) {
                        // A successful answer without data leaves adapter_long unset, so choosing
                        // the long tab changes nothing.
                        if (model.isOk()) {
                            if (model.getData() != null) {
                                adapter_long = new BookCommentAdapter(R.layout.item_book_comment_long, model.getData().getReview_content());
                                adapter_long.setBook_id(book_id);
                                rv_comments_long.setAdapter(adapter_long);
                                rv_comments_long.setLayoutManager(new LinearLayoutManager(NovelDetailActivity.this) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                            }
                        } else if (model.getCode() == 1002) {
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


        // Recommendation request: hands the list to the pager and wires each item to open its own
        // detail page.
        Api.getInstance().getService(Service.class)
                .bookRecommend(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<BookRecommendList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<BookRecommendList> result) {
                        if (result.isOk()) {
                            list_recommends = result.getResult().getRecommend();
                            vp_grid_view.setList(list_recommends);
                            // A clicked recommendation opens a new detail page for that id and
                            // closes this one.
                            vp_grid_view.setClickItem(new CustomerBookPager.ClickItem() {
                                @Override
                                public void item(int id) {
                                    Intent intent = new Intent(NovelDetailActivity.this, NovelDetailActivity.class);
                                    intent.putExtra("data_id", id);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else if (result.getCode() == 1002) {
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

    /**
     * Shows the user's own rank and up to the first three list entries, stamping each entry with
     * its position 1, 2 or 3 before handing it to its view.
     */
    private void initRankView(BookRankModel model) {
        if (model != null) {
            BookRankModel.RankItem mine = model.getMy_fen();
            if (mine != null) {
                rank_view_mine.setUserinfo(mine);
            }
            // With fewer than three entries the remaining rank views are left as they were, and
            // null entries are skipped.
            if (model.getList() != null && model.getList().getData() != null) {
                if (model.getList().getData().size() > 0) {
                    BookRankModel.RankItem item = model.getList().getData().get(0);
                    if (item != null) {
                        item.setIndex(1);
                        rank_view1.setUserinfo(item);
                    }
                }
                if (model.getList().getData().size() > 1) {
                    BookRankModel.RankItem item = model.getList().getData().get(1);
                    if (item != null) {
                        item.setIndex(2);
                        rank_view2.setUserinfo(item);
                    }
                }
                if (model.getList().getData().size() > 2) {
                    BookRankModel.RankItem item = model.getList().getData().get(2);
                    if (item != null) {
                        item.setIndex(3);
                        rank_view3.setUserinfo(item);
                    }
                }
            }
        }

    }

    /**
     * Dismisses any visible message dialog first, so only one is shown at a time.
     */
    private void showMsgDialog(String title) {
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        successDialog = new ClearCacheSuccessDialog(this).setTitle(title);
        successDialog.show();
    }

    /**
     * Adds the book to the shelf; on success it updates the shelf button, shows a confirmation and
     * re-reads the counters.
     */
    private void fav() {
        Api.getInstance().getService(Service.class)
                .book_fav(book_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            // Toggles rather than sets true, so the flag follows whatever state
                            // the click started from.
                            is_fav = !is_fav;
                            book_dingye_txt.setText(is_fav ? "已在书架" : "加入书架");
                            book_icon.setImageResource(R.drawable.onbook);
                            showMsgDialog("已加入书架");
                            refresh();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        } else {
                            ToastUtils.showSafeToast(result.getMsg());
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

    /**
     * Forwards activity results to the share API so it receives the answer from the app the user
     * shared to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes the book from the shelf using the id from the loaded detail, so this relies on
     * novelDetailModel being set.
     */
    private void removeBook() {
        Api.getInstance().getService(Service.class)
                .shelf_delete(novelDetailModel.getId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            // Removal always leaves the flag false, whatever it was before.
                            is_fav = false;
                            book_dingye_txt.setText(is_fav ? "已在书架" : "加入书架");
                            book_icon.setImageResource(R.drawable.add_book);
                            showMsgDialog("已移出书架");
                            refresh();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        } else {
                            ToastUtils.showSafeToast(result.getMsg());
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

    /**
     * Sends 2 when the book is already liked and 1 otherwise, and flips is_like only after the
     * server accepts it.
     */
    private void like() {
        Api.getInstance().getService(Service.class)
                .book_like(book_id, is_like ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            // The checkbox is set from the flag so it matches the server even if
                            // the click had already toggled it.
                            is_like = !is_like;
                            ck_like.setText(is_like ? "感谢支持" : "点赞作品");
                            ck_like.setChecked(is_like);
                            refresh();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        } else {
                            ToastUtils.showSafeToast(result.getMsg());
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

    /**
     * Follows or unfollows the book's author, sending 2 when already following and 1 otherwise;
     * is_follow flips only on a successful answer.
     */
    private void anthor_follow() {
        Api.getInstance().getService(Service.class)
                .user_follow(novelDetailModel.getAuthor_id(), is_follow ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.isOk()) {
                            is_follow = !is_follow;
                            ck_focus.setText(is_follow ? "已关注" : "关注");
                            ck_focus.setChecked(is_follow);
                            refresh();
                        } else if (result.getCode() == 1002) {
                            checkToken();
                        } else {
                            ToastUtils.showSafeToast(result.getMsg());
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

    /**
     * Called when a platform is picked on the share board; builds a web-page share of this book
     * and sends it to that platform.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means nothing was picked, so nothing is shared.
            if (share_media != null) {
                // The shared link carries the book's id as its query value, and the title,
                // thumbnail and description come from the loaded detail.
                String url = "https://book.example/show_book/book_home?id=" + novelDetailModel.getId();
                UMWeb web = new UMWeb(url);
                web.setTitle(novelDetailModel.getName());//标题
                web.setThumb(new UMImage(NovelDetailActivity.this, novelDetailModel.getCover_image()));  //缩略图
                web.setDescription(novelDetailModel.getIntro());//描述
                new ShareAction(NovelDetailActivity.this).withMedia(web)
                        .setPlatform(share_media)
                        .share();
            }
        }
    };
}
