/*
 * Shows search results as RecyclerView rows of cover, title, label name, intro and word count, and
 * reports a tapped row's book id through OnItemClickListener. The adapter keeps a reference to the
 * list it is given and changes it in place. clearData empties that list and addData appends to it,
 * and each is followed by change notifications so the list redraws.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.bookIndex.model.BookSearchList;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.view.MyImageView;

import java.util.List;

public class NovelSearchAdapter extends RecyclerView.Adapter<NovelSearchAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference. getItemCount treats null as empty, but the bind, clear
     * and add methods read the list directly.
     */
    private List<BookSearchList.NovelModel> mDatas;
    private LayoutInflater mInflater;

    public NovelSearchAdapter(List<BookSearchList.NovelModel> beans) {
        mDatas = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is refreshed from the parent's context each time a holder is created.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_novel_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookSearchList.NovelModel data = getData(position);
        if (data == null) {
            return;
        }

        // An empty field is emptied on the row as well, so a recycled row keeps no other book's.
        if (!TextUtils.isEmpty(data.getName()))
            holder.tv_title.setText(data.getName());
        else
            holder.tv_title.setText("");
        if (data.getLabels() != null)
            holder.tv_label.setText(data.getLabels().getName());
        else
            holder.tv_label.setText("");
        if (!TextUtils.isEmpty(data.getIntro()))
            holder.tv_intro.setText(data.getIntro());
        else
            holder.tv_intro.setText("");
        // A word count of zero or less shows nothing; a count of 35 shows as "35万字".
        if (data.getTotal_words() > 0)
            holder.tv_total_words.setText(data.getTotal_words() + "万字");
        else
            holder.tv_total_words.setText("");
        if (!TextUtils.isEmpty(data.getCover_image()))
            GlideUtils.loadRound(data.getCover_image(), holder.iv_cover, 10);
        else
            holder.iv_cover.setImageDrawable(null);
        // The listener captures this bind's model, so a tap reports the id of the book the row
        // shows now. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.getId());
                }
            }
        });
        holder.itemView.setTag(position);
    }

    private BookSearchList.NovelModel getData(int position) {
        return mDatas.get(position);
    }

    public List<BookSearchList.NovelModel> getDatas() {
        return mDatas;
    }

    public void clearData() {
        // The size is read before clearing so that the removal notice covers every row that was
        // shown.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void addData(List<BookSearchList.NovelModel> datas) {
        addData(0, datas);
    }

    /**
     * The new items are always appended to the end of the list; position only sets where the
     * change notice starts. notifyDataSetChanged runs even for null or empty input.
     */
    public void addData(int position, List<BookSearchList.NovelModel> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeChanged(position, mDatas.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    /**
     * Holds the row's views, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        MyImageView iv_cover;

        TextView tv_title;

        TextView tv_label;

        TextView tv_intro;

        TextView tv_total_words;

        public ViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_title = view.findViewById(R.id.tv_title);
            tv_label = view.findViewById(R.id.tv_label);
            tv_intro = view.findViewById(R.id.tv_intro);
            tv_total_words = view.findViewById(R.id.tv_total_words);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int data_id);
    }
}
