/*
 * Renders a ranked fan list from BookRankModel.RankItem entries, one item_rank_view row per entry.
 * Each row shows fan count, title mark, nickname, avatar, VIP tag and level badge. The first three
 * positions get medal icons and later ones a printed rank number. The caller owns the list passed
 * to the constructor; clearData and addData change that same list and then notify RecyclerView,
 * and a row tap reports the item's id through OnItemClickListener.
 */
package com.book.whalecloud.ui.book.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.model.BookRankModel;
import com.book.whalecloud.utils.GlideUtils;
import com.book.whalecloud.utils.ResourceUtils;
import com.book.whalecloud.view.CircleImageView;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {

    /**
     * Looks up every child view once per inflated row so binding does not search the tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_rank;
        TextView tv_rank;
        TextView tv_name;
        TextView tv_fans_count;
        TextView tv_mark;
        TextView tv_vip;
        ImageView iv_level;
        CircleImageView iv_head;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_rank = (ImageView) itemView.findViewById(R.id.iv_rank);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_fans_count = (TextView) itemView.findViewById(R.id.tv_fans_count);
            tv_mark = (TextView) itemView.findViewById(R.id.tv_mark);
            tv_vip = (TextView) itemView.findViewById(R.id.tv_vip);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);


        }
    }

    /**
     * Set again from the parent's context each time a holder is created; only onCreateViewHolder
     * uses it.
     */
    private LayoutInflater mInflater;       //得到一个LayoutInfalter对象用来导入布局
    /**
     * The caller's own list, not a copy, so changes made through clearData or addData are visible
     * to the caller.
     */
    private List<BookRankModel.RankItem> mDatas;     //调用者传过来的数据
    private OnItemClickListener mOnItemClickListener = null;//声明自定义的接口


    public FansAdapter(List<BookRankModel.RankItem> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * 初始化ViewHolder（绑定itemView）
     *
     * @param parent   提供给Viewholder的ViewGroup
     * @param viewType 表示一个不同的viewHolder类型（类似List的item类型）
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        //将初始化的item布局作为参数传给View
        View view = mInflater.inflate(R.layout.item_rank_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定ViewHolder他和Listview中的getView()的结构类似
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // getData uses List.get, so a position outside the list throws rather than returning null.
        final BookRankModel.RankItem data = getData(position);
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.getFen_title()))
            holder.tv_mark.setText(data.getFen_title());

        // Concatenating with an empty string turns the numeric fan count into text.
        holder.tv_fans_count.setText("" + data.getFens());

        if (data.getUser() != null) {
            if (!TextUtils.isEmpty(data.getUser().getNickname()))
                holder.tv_name.setText(data.getUser().getNickname());

            if (!TextUtils.isEmpty(data.getUser().getAvatar()))
                GlideUtils.load(data.getUser().getAvatar(), holder.iv_head);

            holder.tv_vip.setVisibility(data.getUser().getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            // A level id of 0 or less means no badge, and the level view is hidden instead of
            // showing an empty image.
            if (ResourceUtils.getLevelImageResId(data.getUser().getLevel()) > 0) {
                holder.iv_level.setImageResource(ResourceUtils.getLevelImageResId(data.getUser().getLevel()));
                holder.iv_level.setVisibility(View.VISIBLE);
            } else {
                holder.iv_level.setVisibility(View.GONE);
            }
        }

        // Rank is one-based: positions 0 to 2 show the first three medal drawables, and any later
        // position hides the medal and prints position plus one, so position 3 shows 4.
        switch (position) {
            case 0://position为0时的处理方式
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_fens_rank1);

                break;
            case 1://position为1时的处理方式
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_fens_rank2);

                break;
            case 2://position为2时的处理方式
                holder.iv_rank.setVisibility(View.VISIBLE);
                holder.iv_rank.setImageResource(R.drawable.ic_fens_rank3);

                break;
            default://其它的方式处理
                holder.iv_rank.setVisibility(View.GONE);
                holder.tv_rank.setText((position + 1) + "");
                break;
        }

        // The closure captures this row's item, so a tap reports that item's id even after the
        // holder is rebound elsewhere.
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

    private BookRankModel.RankItem getData(int position) {
        return mDatas.get(position);
    }


    public List<BookRankModel.RankItem> getDatas() {
        return mDatas;
    }

    /**
     * The size is read before clearing so the removal notice covers every old row; with 10 items
     * it reports positions 0 to 9 as removed.
     */
    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Delegates with position 0.
     */
    public void addData(List<BookRankModel.RankItem> list) {
        addData(0, list);
    }


    /**
     * The list is always appended at the end; position only feeds the range-changed notice. A full
     * notifyDataSetChanged follows in every case, even when list is null or empty.
     */
    public void addData(int position, List<BookRankModel.RankItem> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeChanged(position, mDatas.size());
        }

        notifyDataSetChanged();
    }

    /**
     * 数据条数
     *
     * @return 数据集合为空时返回0
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 定义一个interface,让外部类重写
     */
    public interface OnItemClickListener {
        void onItemClick(int userId);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so RecyclerView keeps rows of different
        // positions apart when recycling holders.
        return position;
    }
}
