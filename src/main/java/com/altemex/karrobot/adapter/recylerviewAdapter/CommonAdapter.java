/*
 * Adapts a list for RecyclerView, with one footer row after the data; subclasses fill each data
 * row in convert through a RecylerViewHolder. To page, callers append with updateList and use
 * getRealLastPosition as the next start. hasMore picks the footer text; after a "no more" footer
 * has shown for 500 ms, the handler hides it and sets fadeTips and hasMore to true. Row clicks go
 * to the listener given at construction.
 */
package com.altemex.karrobot.adapter.recylerviewAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器，末尾多一个提示条目：还有数据时显示"正在加载更多..."，没有更多时显示"没有更多数据了"，
 * 0.5秒后提示隐去（isFadeTips为true，此时最后一条数据是倒数第二个条目）
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for the data rows and the trailing footer.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOT = 1;
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Not final because updateAndResetList and resetDatas swap in new lists. Until then it is the
     * caller's own list, so updateList appends to that list too.
     */
    private List<T> mDatas;
    private final ItemRecyclerTouchListener mItemRecyclerTouchListener;
    /**
     * Read on each footer bind; set by the constructor and updateList, and forced to true by the
     * fade runnable.
     */
    private boolean hasMore;
    /**
     * Becomes true only once the "no more" footer is hidden, and false again on the next bind
     * while hasMore is true.
     */
    private boolean fadeTips = false;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CommonAdapter(Context context, int layoutId, List<T> datas, ItemRecyclerTouchListener itemRecyclerTouchListener, boolean hasMore) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        mItemRecyclerTouchListener = itemRecyclerTouchListener;
        this.hasMore = hasMore;
    }

    public abstract void convert(RecyclerView.ViewHolder holder, T t);

    @Override
    public int getItemCount() {
        // One more than the data, so an empty list still has the footer: 0 items give a count of
        // 1, with the footer at position 0.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; for example, 3 items give a count of 4, and
        // position 3 is TYPE_FOOT.
        return position == getItemCount() - 1 ? TYPE_FOOT : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new RecylerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        // The footer is built in code: a centered TextView with 10 dp padding converted to pixels,
        // so a density of 3 gives 30 px.
        TextView tips = new TextView(mContext);
        tips.setGravity(Gravity.CENTER);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams with MATCH_PARENT make the footer span the list's width.
        tips.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tips) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            // For data rows the holder is the RecylerViewHolder made in onCreateViewHolder, passed
            // on as its base type.
            convert(holder, mDatas.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it stays right after items move; it
                    // is NO_POSITION (-1) while the row is being removed.
                    mItemRecyclerTouchListener.onItemClick(holder.getAdapterPosition());
                }
            });
            return;
        }
        final TextView tips = (TextView) holder.itemView;
        // Shown again on every bind, because a recycled footer may have been set GONE by the fade.
        tips.setVisibility(View.VISIBLE);
        if (hasMore) {
            fadeTips = false;
            // With no data, the footer keeps whatever text it had (empty on a new view), so an
            // empty list shows no loading text.
            if (mDatas.size() > 0) {
                tips.setText("正在加载更多...");
            }
        } else if (mDatas.size() > 0) {
            tips.setText("没有更多数据了");
            // After 500 ms this hides this very TextView and sets hasMore back to true, so the
            // next bind shows the loading text again unless updateList passes false first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tips.setVisibility(View.GONE);
                    fadeTips = true;
                    hasMore = true;
                }
            }, 500);
        }
    }

    /**
     * 最后一条数据之后的位置，即下一页从这里开始
     */
    public int getRealLastPosition() {
        // Equals the footer's position, since the footer sits right after the data.
        return mDatas.size();
    }

    /**
     * 追加一页数据（可为null），hasMore表示之后是否还有
     */
    public void updateList(List<T> newDatas, boolean hasMore) {
        if (newDatas != null) {
            // A null page adds nothing but still updates hasMore; the redraw then covers every
            // row, the footer included.
            mDatas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * 换成新的一组数据
     */
    public void updateAndResetList(List<T> newDatas) {
        // Copies newDatas, so later changes to it do not reach the adapter; null throws
        // NullPointerException, and hasMore stays as it was.
        mDatas = new ArrayList<>(newDatas);
        notifyDataSetChanged();
    }

    /**
     * 清空数据（不动调用方传进来的列表），之后用updateList重新填
     */
    public void resetDatas() {
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    public interface ItemRecyclerTouchListener {
        void onItemClick(int position);
    }
}
