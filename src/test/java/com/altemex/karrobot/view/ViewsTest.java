package com.altemex.karrobot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.karrobot.ui.home.MainActivity;
import com.altemex.karrobot.view.AltemexTabLayout.SlidingTabLayout;
import com.altemex.karrobot.view.MyRecylerview.IRecyclerView;
import com.altemex.view.BadgeView;
import com.fenlator.karrobot.R;
import com.pay.unisound.mzbanner.MZBannerView;
import com.pay.unisound.mzbanner.holder.MZViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The custom views as the app's layouts inflate them. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private Activity activity;
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View show(int layout) {
        View root = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(root);
        return root;
    }

    @Test
    public void genderGroupKeepsOneChoice() {
        View root = show(R.layout.fragment_me_baby_edit);
        ((NestRadioGroup) root.findViewById(R.id.nrgMeBabyEditChooseSex)).setOnCheckedChangeListener((group, id) -> seen.add(id));
        RadioButton boy = root.findViewById(R.id.rb_boy);
        RadioButton girl = root.findViewById(R.id.rb_girl);
        girl.performClick();
        boy.performClick();
        assertTrue(boy.isChecked());
        assertFalse(girl.isChecked());
        assertEquals(Arrays.<Object>asList(R.id.rb_girl, R.id.rb_boy), seen);
    }

    @Test
    public void codeButtonWaitsAMinute() {
        TimeButton button = show(R.layout.activity_regist).findViewById(R.id.btn_get_code);
        button.startCountdown();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        assertEquals("59秒后重新获取", button.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void recordCountdownFinishesOnlyIfNotStopped() {
        CountTimeView time = show(R.layout.fragment_tts_story_record).findViewById(R.id.tv_second);
        time.setOnTimerListener(new CountTimeView.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                seen.add("finish");
            }
        });
        time.setTime(16000);
        assertEquals("16s", time.getText().toString());
        time.startCountDown();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        time.stopCountDown();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(seen.isEmpty());
        time.startCountDown();
        ShadowLooper.idleMainLooper(17, TimeUnit.SECONDS);
        assertEquals(Arrays.<Object>asList("finish"), seen);
        assertEquals("0s", time.getText().toString());
    }

    @Test
    public void volumeBarStepsWithinItsBounds() throws Exception {
        SeekBarStep bar = show(R.layout.fragment_tts_merge_step_two).findViewById(R.id.sb_volume_value);
        bar.setMaxMin(70, 40, 1);
        bar.setOnSeekBarStepChangeListener(new SeekBarStep.OnSeekBarStepChangeListener() {
            @Override
            public void onProgressChanged(float progress) {
                seen.add(progress);
            }

            @Override
            public void onStartTrackingTouch(float currentProgress) {
            }

            @Override
            public void onStopTrackingTouch(float currentProgress) {
            }
        });
        bar.setCurrentProgress(55);
        assertEquals(15, bar.getProgress());
        assertEquals(Arrays.<Object>asList(55f), seen);
        try {
            bar.setCurrentProgress(80);
            fail();
        } catch (SeekBarStepException expected) {
        }
        try {
            bar.setMaxMin(40, 70, 1);
            fail();
        } catch (SeekBarStepException expected) {
        }
    }

    @Test
    public void bannerTurnsPagesAndReportsTaps() {
        MZBannerView<String> banner = show(R.layout.fragment_story).findViewById(R.id.mz_banner);
        banner.setBannerPageClickListener((view, position) -> seen.add(position));
        banner.setPages(Arrays.asList("a", "b", "c"), () -> new MZViewHolder<String>() {
            private TextView page;

            @Override
            public View createView(android.content.Context context) {
                page = new TextView(context);
                return page;
            }

            @Override
            public void onBind(android.content.Context context, int position, String data) {
                page.setText(data);
            }
        });
        banner.start();
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("b".equals(((TextView) pager.getChildAt(i)).getText().toString())) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(Arrays.<Object>asList(1), seen);
    }

    @Test
    public void tabsFollowThePager() {
        View root = show(R.layout.activity_album);
        ViewPager pager = root.findViewById(R.id.fragment_content_viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "简介" : "节目(12)";
            }
        });
        SlidingTabLayout tabs = root.findViewById(R.id.fragment_content_title);
        tabs.setViewPager(pager);
        assertEquals(2, tabs.getChildCount());
        assertEquals("节目(12)", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        int selected = activity.getResources().getColor(R.color.color_blue);
        assertEquals(selected, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertFalse(selected == ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void badgeSitsOnTheMessageIconAndHidesAtZero() {
        LinearLayout bar = new LinearLayout(activity);
        View target = new RelativeLayout(activity);
        bar.addView(new TextView(activity));
        bar.addView(target);
        activity.setContentView(bar);
        BadgeView badge = new BadgeView(activity);
        badge.setTargetView(target);
        badge.setText("3");
        assertTrue(target.getParent() instanceof FrameLayout);
        assertSame(target.getParent(), badge.getParent());
        assertEquals(View.VISIBLE, badge.getVisibility());
        ViewGroup wrapper = (ViewGroup) target.getParent();
        assertSame(wrapper, bar.getChildAt(1));
        badge.setTargetView(target);
        badge.setText("0");
        assertSame(wrapper, target.getParent());
        assertEquals(2, wrapper.getChildCount());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void albumListAsksForOneMorePageAtATime() {
        IRecyclerView list = show(R.layout.fragment_album_detaillist).findViewById(R.id.album_detail_irecylerlist);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.setPullToRefreshEnabled(false);
        list.setLoadingListener(new IRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                seen.add("refresh");
            }

            @Override
            public void onLoadMore() {
                seen.add("more");
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.loadMoreComplete();
        list.setLoadingMoreEnabled(false);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.<Object>asList("more", "more"), seen);
    }
}
