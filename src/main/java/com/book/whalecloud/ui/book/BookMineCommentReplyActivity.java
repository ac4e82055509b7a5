/*
 * Shows one of the user's own comments, passed in as a JSON string, with its book, like state and
 * replies, and lets the user reply to it or toggle its like. init parses the comment into info.
 * When parsing succeeds, it fills the header through initUi and loads replies through refreshData,
 * which pull-to-refresh and each successful send call again. Every send is attached to the shown
 * comment's id, while to_user_id chooses whom it answers. That target is set by tapping the header
 * or a reply's head in the adapter and is cleared after a successful send. Successful sends and
 * like changes post EventUpdateComment over EventBus.
 */
package com.book.whalecloud.ui.book;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.book.whalecloud.EnjoyApplication;
import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.ui.book.adapter.BookCommentReplyAdapter;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.EventUpdateComment;
import com.book.whalecloud.ui.mine.model.CustomModel;
import com.book.whalecloud.ui.mine.model.MineCommentsList;
import com.book.whalecloud.utils.AndroidBug5497Workaround;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.KeyBoardUtils;
import com.book.whalecloud.utils.ResourceUtils;
import com.book.whalecloud.utils.ToastUtils;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.ClearEditText;
import com.book.whalecloud.view.CustomerEmojiPager;
import com.book.whalecloud.view.EmptyView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookMineCommentReplyActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.ck_like)
    CheckBox ck_like;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.tv_label)
    TextView tv_label;

    @BindView(R.id.ck_input)
    CheckBox ck_input;
    @BindView(R.id.vp_grid_view)
    CustomerEmojiPager vp_grid_view;
    @BindView(R.id.et_content)
    ClearEditText et_content;

    /**
     * Created on the first successful reply fetch and reused after that.
     */
    private BookCommentReplyAdapter mAdatper;
    List<CustomModel> pics;
    /**
     * Id of the shown comment, from info. refreshData uses it to fetch the replies.
     */
    int comment_id;
    /**
     * User being answered. It is 0 until the header or a reply head is tapped, and reset to 0
     * after a successful send.
     */
    int to_user_id;
    /**
     * The parsed comment. It stays null when the "data_content" extra is empty or does not parse,
     * and then no header is filled and no replies are fetched.
     */
    MineCommentsList.CommentItem info;
    /**
     * Book of the shown comment, sent with each new reply.
     */
    int book_id;


    @Override
    protected void init() {
        AndroidBug5497Workaround.assistActivity(this);
        pics = EnjoyApplication.getInstance().getList_emo();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data_content"))) {
            // The extra is read twice: once for the empty check and once for parsing.
            info = JSONObject.parseObject(getIntent().getStringExtra("data_content"), MineCommentsList.CommentItem.class);
            if (info != null) {
                comment_id = info.getId();
                book_id = info.getBooks_id();
                initUi();
                refreshData();
            }
        }
        // The refresh layout, emoji toggle and emoji pager are set up whether or not a comment was
        // parsed.
        initRefreshLayout();
        ck_input.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking shows the emoji pager and hides the keyboard; unchecking does the
                // reverse and restores the button label.
                if (isChecked) {
                    vp_grid_view.setVisibility(View.VISIBLE);
                    KeyBoardUtils.hintKeyBoard(et_content);
                    ck_input.setText("");
                } else {
                    vp_grid_view.setVisibility(View.GONE);
                    KeyBoardUtils.openKeyboard(et_content);
                    ck_input.setText("表情");
                }
            }
        });
        vp_grid_view.setList(pics);
        vp_grid_view.setClickItem(new CustomerEmojiPager.ClickItem() {
            @Override
            public void item(String item) {
                // Emojis are appended at the end of the text, and the cursor is moved after them.
                et_content.setText(et_content.getText() + item);
                et_content.setSelection(et_content.getText().length());
            }
        });
    }

    /**
     * Pull-to-refresh reloads the replies and ends the refresh animation after 2000 ms, whether or
     * not the request has finished.
     */
    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    /**
     * Sends a reply under the shown comment. The parent id comes from info rather than from
     * comment_id, though both come from the same value.
     */
    private void addComment(String content) {
        showLoading();
        Api.getInstance().getService(Service.class)
                .comment_add(book_id, content, to_user_id, info.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showSafeToast(result.getMsg());
                        if (result.isOk()) {
                            et_content.setText("");
                            et_content.setHint("输入评论内容");
                            // Only the user target is cleared, because the parent comment stays
                            // the same for the life of this screen.
                            to_user_id = 0;
                            // Reloads the reply list, so the new reply shows up without a
                            // pull-to-refresh.
                            refreshData();
                            EventBus.getDefault().post(new EventUpdateComment());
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
    }

    /**
     * Loads the replies of comment_id. Errors are dropped, a non-ok reply with code 1002 goes to
     * checkToken, and any other non-ok reply shows its message.
     */
    private void refreshData() {
        Api.getInstance().getService(Service.class)
                .comment_child(comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<BookCommentsModel.CommentChild>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the inherited disposable field, which the other requests here
                        // also overwrite.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Result<List<BookCommentsModel.CommentChild>> listResult) {
                        if (listResult.isOk()) {
                            if (mAdatper == null) {
                                // The head-click listener is attached only when the adapter is
                                // created, so it carries over to every later reload.
                                mAdatper = new BookCommentReplyAdapter(R.layout.item_book_comment_reply, listResult.getResult());
                                mAdatper.setClickListener(new BookCommentReplyAdapter.ClickListener() {
                                    @Override
                                    public void ClickHead(int user_id, String nickname) {
                                        et_content.setHint("回复@" + nickname);
                                        to_user_id = user_id;
                                    }
                                });
                                mRecyclerView.setAdapter(mAdatper);
                                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                            } else {
                                // Later loads empty the existing data and add the new list. For
                                // example, 4 replies then 6 replies leave 6 rows, not 10.
                                mAdatper.getData().clear();
                                mAdatper.addData(listResult.getResult());
                            }
                            // The empty view follows the adapter's data size after each successful
                            // load. For example, 0 replies shows it and 1 reply hides it.
                            empty_view.setVisibility(mAdatper.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        } else if (listResult.getCode() == 1002) {
                            checkToken();
                        } else {
                            ToastUtils.showSafeToast(listResult.getMsg());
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
     * Fills the header from info. Each text or image is set only when its source is present and
     * non-empty, so missing fields keep whatever the layout holds.
     */
    private void initUi() {
        if (info.getUser() != null) {
            if (!TextUtils.isEmpty(info.getUser().getNickname())) {
                tv_name.setText(info.getUser().getNickname());
            }
            if (!TextUtils.isEmpty(info.getUser().getAvatar())) {
                GlideUtils.load(info.getUser().getAvatar(), iv_head);
            }
            iv_level.setImageResource(ResourceUtils.getLevelImageResId(info.getUser().getLevel()));
        }
        if (!TextUtils.isEmpty(info.getCreate_time())) {
            tv_time.setText(info.getCreate_time());
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            // When a give_title is present, the content is formatted together with it; otherwise
            // the fixed value 100.0F is passed to disposeText.
            if (!TextUtils.isEmpty(info.getGive_title())) {
                tv_content.setText(EnjoyApplication.getInstance().disposeText(info.getContent(), info.getGive_title()));
            } else {
                tv_content.setText(EnjoyApplication.getInstance().disposeText(info.getContent(), 100.0F));
            }
        }
        // The author tag shows only when is_author equals 1.
        tv_author.setVisibility(info.getIs_author() == 1 ? View.VISIBLE : View.GONE);
        if (info.getLike_info() != null) {
            ck_like.setText("" + info.getLike_info().getLike_num());
            ck_like.setChecked(1 == info.getLike_info().getMy_like_status());
        }
        if (info.getBook() != null) {
            if (!TextUtils.isEmpty(info.getBook().getName())) {
                tv_book_name.setText(info.getBook().getName());
                // The screen title changes only when the book has a name.
                tv_title.setText("<我的书评>评论");
            }
            if (!TextUtils.isEmpty(info.getBook().getBook_label())) {
                tv_label.setText(info.getBook().getBook_label());
            }
            if (!TextUtils.isEmpty(info.getBook().getCover_image())) {
                GlideUtils.loadRound(info.getBook().getCover_image(), iv_cover, 10);
            }
        }
    }


    /**
     * Handles back, header tap, like toggle, emoji close and send, all for the comment held in
     * info.
     */
    @OnClick({R.id.iv_back, R.id.ll_info, R.id.ll_like, R.id.tv_send, R.id.et_content})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_info:
                // Tapping the header addresses the reply to the comment's own author, when the
                // comment names one.
                if (info.getUser() == null) return;
                et_content.setHint("回复@" + info.getUser().getNickname());
                // The target comes from info's own user id field, not from the nested user object
                // whose nickname fills the hint.
                to_user_id = info.getUser_id();
                break;
            case R.id.ll_like:
                // A comment without like info shows no like state, so there is none to toggle.
                if (info.getLike_info() == null) return;
                // Asks for the opposite of the current state: status 1 sends 0, and any other
                // status sends 1.
                final int like = 1 == info.getLike_info().getMy_like_status() ? 0 : 1;
                Api.getInstance().getService(Service.class)
                        .comment_like(info.getId(), like)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            // The subscription is not kept, so a like request leaves the stored
                            // disposable alone.
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result result) {
                                ToastUtils.showSafeToast(result.getMsg());
                                // Local state takes the state asked for once the server accepts,
                                // and the count moves by one: 12 liked becomes 11 not liked, and 12
                                // not liked becomes 13 liked. A second tap sent before this reply
                                // asks for the same state and moves it no further.
                                if (result.isOk()) {
                                    EventBus.getDefault().post(new EventUpdateComment());
                                    if (0 == like && 1 == info.getLike_info().getMy_like_status()) {
                                        info.getLike_info().setMy_like_status(0);
                                        info.getLike_info().setLike_num(info.getLike_info().getLike_num() - 1);
                                    } else if (1 == like && 1 != info.getLike_info().getMy_like_status()) {
                                        info.getLike_info().setMy_like_status(1);
                                        info.getLike_info().setLike_num(info.getLike_info().getLike_num() + 1);
                                    }
                                    // By this point like info was already checked on entry, so the
                                    // checkbox is always updated from the new values.
                                    if (info.getLike_info() != null) {
                                        ck_like.setText("" + info.getLike_info().getLike_num());
                                        ck_like.setChecked(1 == info.getLike_info().getMy_like_status());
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
                break;
            case R.id.et_content:
                // Unchecking fires the listener from init, which closes the emoji pager and
                // reopens the keyboard.
                ck_input.setChecked(false);
                break;
            case R.id.tv_send:
                // Only zero-length text is rejected; text made only of spaces is sent.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtils.showSafeToast("内容不能为空!");
                } else {
                    addComment(et_content.getText().toString());
                }
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_mine_comment_reply;
    }
}
