package com.altemex.karrobot.adapter.recylerviewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altemex.karrobot.ui.home.MainActivity;
import com.fenlator.karrobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Paging rows with the tips row after them, as the Ximalaya and Geling lists use them. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
    private final List<Integer> clicked = new ArrayList<>();

    @Test
    public void tipsRowTellsOfMoreThenFadesAtTheEnd() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> page1 = new ArrayList<>(Arrays.asList("一年级", "二年级"));
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, R.layout.item_geling_textview, page1,
                position -> clicked.add(position), true) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, String grade) {
                ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, grade);
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        assertEquals(3, adapter.getItemCount());
        assertEquals("正在加载更多...", tips(list, adapter));

        adapter.updateList(Arrays.asList("三年级"), false);
        ShadowLooper.idleMainLooper();
        assertEquals(3, adapter.getRealLastPosition());
        assertEquals("没有更多数据了", tips(list, adapter));
        assertFalse(adapter.isFadeTips());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(adapter.isFadeTips());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(3).getVisibility());

        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(Arrays.asList(2), clicked);
        adapter.resetDatas();
        adapter.updateAndResetList(Arrays.asList("初一"));
        ShadowLooper.idleMainLooper();
        assertEquals("初一", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvItemGlTitle)).getText().toString());
        assertEquals(2, adapter.getItemCount());
    }

    private String tips(RecyclerView list, CommonAdapter<String> adapter) {
        return ((TextView) list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1)).getText().toString();
    }
}
