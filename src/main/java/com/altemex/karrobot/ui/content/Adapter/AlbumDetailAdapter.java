/*
 * Shows a list of title/content beans in a RecyclerView, one row per bean. Each row's holder looks
 * up its two text views once, when the row is created. Binding then only copies the bean's text
 * into them.
 */
package com.altemex.karrobot.ui.content.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.AlbumContentDesBean;

import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.DetailHolder> {
    List<AlbumContentDesBean> list;

    public AlbumDetailAdapter(List<AlbumContentDesBean> list) {
        this.list = list;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated against the parent without attaching, so layout params set on the item's root in
        // XML are applied to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_detail_list_item, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // Rows are reused for other positions, so both texts are set on every bind to overwrite
        // what the previous bean left there.
        holder.content.setText(list.get(position).getContent());
        holder.title.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The views are found once per inflated row, so scrolling does not search the view tree again
     * on each bind.
     */
    class DetailHolder extends RecyclerView.ViewHolder {
        TextView title, content;

        public DetailHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.album_list_item_title);
            content = (TextView) itemView.findViewById(R.id.album_list_item_content);
        }
    }
}
