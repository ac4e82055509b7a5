/*
 * Inflates the layout for one book entry into this LinearLayout and fills its cover, author
 * avatar, title, intro and author/word-count line from a NovelModel. Every constructor ends in
 * initView, which looks up the views that setData later writes into.
 */
package com.book.whalecloud.ui.book.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.view.CircleImageView;

/*
 * 多人热读列表
 */
public class CustomerIndexBookView extends LinearLayout {

    private View mView;
    ImageView iv_cover;
    CircleImageView iv_author_head;
    TextView tv_title;
    TextView tv_intro;
    TextView tv_desc;

    /**
     * Constructors chain from one argument to two to three, so initView can run up to three times;
     * the mView null check turns every call after the first into a no-op.
     */
    public CustomerIndexBookView(Context context) {
        this(context, null);
        initView();
    }

    public CustomerIndexBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CustomerIndexBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void initView() {
        if (mView == null) {
            mView = View.inflate(getContext(), R.layout.item_novel_hot_index, this);
            iv_cover = (ImageView) mView.findViewById(R.id.iv_cover);
            iv_author_head = (CircleImageView) mView.findViewById(R.id.iv_author_head);
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_intro = (TextView) mView.findViewById(R.id.tv_intro);
            tv_desc = (TextView) mView.findViewById(R.id.tv_desc);

        }
    }

    public void setData(NovelModel entity) {
        if (entity != null) {
            // Each optional field is written only when it is non-empty, so a reused view keeps the
            // previous book's cover, avatar, title or intro when the new value is empty.
            if (!TextUtils.isEmpty(entity.getCover_image())) {
                GlideUtils.loadRound(entity.getCover_image(), iv_cover, 10);
            }
            if (!TextUtils.isEmpty(entity.getAuthor_avatar())) {
                GlideUtils.load(entity.getAuthor_avatar(), iv_author_head);
            }
            if (!TextUtils.isEmpty(entity.getName())) {
                tv_title.setText(entity.getName());
            }

            // This line is always written; a total_words of 12 gives the author value followed by
            // " · 12万字".
            tv_desc.setText(entity.getAuthor() + " · " + entity.getTotal_words() + "万字");
            if (!TextUtils.isEmpty(entity.getIntro())) {
                tv_intro.setText(entity.getIntro());
            }

        }

    }
}
