/*
 * Shows TopListItem.ListDTO entries as rounded cover images in item_bg_list rows, and opens
 * NovelDetailActivity for the tapped entry. The adapter keeps the list reference passed to its
 * constructor. Changes to that list appear only after the caller notifies the adapter. A null list
 * counts as zero rows.
 */
package com.book.whalecloud.ui.bookIndex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.whalecloud.R;
import com.book.whalecloud.ui.book.NovelDetailActivity;
import com.book.whalecloud.ui.bookIndex.model.TopListItem;
import com.book.whalecloud.utils.GlideUtils;

import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TViewHolder> {
    private List<TopListItem.ListDTO> listDTOS;
    /**
     * The same context loads the images and starts the detail activity.
     */
    private Context context;

    public TopListAdapter(Context context, List<TopListItem.ListDTO> list) {
        this.context=context;
        this.listDTOS = list;
    }

    @NonNull
    @Override
    public TViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_list, parent, false);
        return new TViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TViewHolder holder, int position) {
        TopListItem.ListDTO listDTO = listDTOS.get(position);
        GlideUtils.loadRound(context,listDTO.getCoverImage(),holder.image_list);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position. listDTO is captured per bind, so a tap opens the book the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NovelDetailActivity.class);
                // The bookshelf fragment uses the same "data_id" extra key when it opens
                // NovelDetailActivity.
                intent.putExtra("data_id", listDTO.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listDTOS == null ? 0 : listDTOS.size();
    }

    /**
     * Looks up the single image_list view once, when the row is created, so binds do not repeat
     * findViewById.
     */
    class TViewHolder extends RecyclerView.ViewHolder {

        ImageView image_list;

        public TViewHolder(@NonNull View itemView) {
            super(itemView);
            image_list = itemView.findViewById(R.id.image_list);
        }
    }
}
