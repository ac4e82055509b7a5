/*
 * Displays a ranked list of novels in a RecyclerView. Each row binds a NovelModel's title, first
 * label, intro, author, rounded cover and avatar, and the first three positions get rank badges.
 * The adapter works directly on the list passed to its constructor, so clearData, addData and
 * getDatas all read and change that same list. A tap on a row reports the novel's id through the
 * adapter's own OnItemClickListener, if one is set.
 */
package com.book.whalecloud.ui.bookClassify.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.bookClassify.model.BookClassifyList;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.view.CircleImageView;
import com.book.whalecloud.view.MyImageView;

import java.util.List;

public class ClassifyNovelAdapter extends RecyclerView.Adapter<ClassifyNovelAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * 数据集合
     */
    private List<BookClassifyList.NovelModel> mDatas;

    /**
     * 点击事件监听回调
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The size is read before clear because afterwards it is zero. An empty list clears nothing
     * and notifies a zero-length removal.
     */
    public void clearData(){
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addData(List<BookClassifyList.NovelModel> datas) {
        addData(0, datas);
    }

    /**
     * New items are appended at the end whatever position is passed; position only sets where the
     * range notification starts. The final notifyDataSetChanged redraws everything anyway, and it
     * runs even when datas is null or empty and nothing was added.
     */
    public void addData(int position, List<BookClassifyList.NovelModel> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeChanged(position, mDatas.size());
        }
        notifyDataSetChanged();
    }


    /**
     * The list is stored by reference, so later changes made through this adapter or by the caller
     * are seen by both.
     */
    public ClassifyNovelAdapter(List<BookClassifyList.NovelModel> mDatas) {
        this.mDatas = mDatas;
    }

    public List<BookClassifyList.NovelModel> getDatas() {
        return mDatas;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_novel_classify, parent,false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MyImageView iv_cover;
        TextView tv_title;
        TextView tv_label;
        TextView tv_intro;
        TextView tv_author_name;
        CircleImageView iv_author_head;
        ImageView iv_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_author_name = itemView.findViewById(R.id.tv_author_name);
            iv_author_head = itemView.findViewById(R.id.iv_author_head);
            iv_rank = itemView.findViewById(R.id.iv_rank);
        }

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BookClassifyList.NovelModel novelModel = getData(position);
        if (novelModel == null)
            return;
        // Every text field is set in both branches, empty strings included, so a recycled holder
        // does not show values from an earlier novel.
        if (!TextUtils.isEmpty(novelModel.getName())){
            viewHolder.tv_title.setText(novelModel.getName());
        } else {
            viewHolder.tv_title.setText("");
        }
        // Only the first label is shown; a null or empty label list clears the text.
        if (novelModel.getLabels() != null && novelModel.getLabels().size() > 0){
            viewHolder.tv_label.setText(novelModel.getLabels().get(0).getName());
        } else {
            viewHolder.tv_label.setText("");
        }
        if (!TextUtils.isEmpty(novelModel.getIntro())){
            viewHolder.tv_intro.setText(novelModel.getIntro());
        } else {
            viewHolder.tv_intro.setText("");
        }
        if (!TextUtils.isEmpty(novelModel.getAuthor())){
            viewHolder.tv_author_name.setText(novelModel.getAuthor());
        } else {
            viewHolder.tv_author_name.setText("");
        }
        if (!TextUtils.isEmpty(novelModel.getCover_image())){
            GlideUtils.loadRound(novelModel.getCover_image(), viewHolder.iv_cover, 10);
        } else {
            viewHolder.iv_cover.setImageDrawable(null);
        }
        // The avatar falls back to the default head image when either the author info or its
        // avatar URL is missing.
        if (novelModel.getAuthor_info() != null && !TextUtils.isEmpty(novelModel.getAuthor_info().getAvatar())) {
            GlideUtils.load(novelModel.getAuthor_info().getAvatar(),viewHolder.iv_author_head);
        } else {
            viewHolder.iv_author_head.setImageResource(R.drawable.default_head);
        }
        // Positions 0, 1 and 2 get badges ic_classify1 to ic_classify3. Position 3 and beyond hide
        // the badge with INVISIBLE, which keeps its space so the row layouts stay aligned.
        switch (position){
            case 0:
                viewHolder.iv_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_rank.setImageResource(R.drawable.ic_classify1);
                break;
            case 1:
                viewHolder.iv_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_rank.setImageResource(R.drawable.ic_classify2);
                break;
            case 2:
                viewHolder.iv_rank.setVisibility(View.VISIBLE);
                viewHolder.iv_rank.setImageResource(R.drawable.ic_classify3);
                break;
            default:
                viewHolder.iv_rank.setVisibility(View.INVISIBLE);

                break;
        }

        // The listener captures this row's novelModel, so a tap reports the id of the novel bound
        // here. For example, the row at position 2 reports mDatas.get(2).getId().
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(novelModel.getId());
                }
            }
        });
        viewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    private BookClassifyList.NovelModel getData(int postion){
        return mDatas.get(postion);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only hands a holder
     * back to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

}
