/*
 * Shows one page of child tag strings as tappable chips and returns the chosen tag to the calling
 * activity. getFlagDatas advances a page counter that cycles 1 to 3, queries KarChildManager on a
 * worker thread and posts the list to the main handler. handleMessage keeps only a non-empty list
 * for the current page and passes it to initFlagData, which resets the selection and rebuilds the
 * chips in updateBox. Chip clicks update babyFlag and flagConfirmBuffer, and confirm returns
 * babyFlag as the "flag" extra.
 */
package com.altemex.karrobot.ui.me;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlator.karrobot.R;
import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MeBabyInfoFlagFragment extends AppBaseFragment {

    private String babyFlag;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int MAG_WHAT_GET_FLAG_LIST = 10010;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.rlMeBabyFlagFlush)
    RelativeLayout rlMeBabyFlagFlush;
    @Bind(R.id.fblMeBabyChooseFlag)
    FlexboxLayout fblMeBabyChooseFlag;

    /**
     * Tag texts currently shown, in chip order.
     */
    private List<String> flags;
    /**
     * Check mark of each chip, in the same order as flags; rebuilt on every updateBox.
     */
    private List<View> imageViews;

    /**
     * Texts added on each check and removed on uncheck; emptied whenever a new page is loaded.
     */
    private List<String> flagConfirmBuffer;
    private List<Drawable> drawables;
    /**
     * Last page requested; it starts at 0, so the first request asks for page 1.
     */
    private int pageIndex = 0;
    private final static int pageSize = 10;
    private final static int MAX_PAGE = 3;

    private KarChildManager mKarChildManager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit_choose_flag;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public static MeBabyInfoFlagFragment newInstance(String param1, String param2) {
        MeBabyInfoFlagFragment fragment = new MeBabyInfoFlagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MeBabyInfoFlagFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both must exist before getFlagDatas, because the worker thread uses mKarChildManager and
        // updateBox clears imageViews.
        mKarChildManager = new KarChildManager(mAppContext);
        imageViews = new ArrayList<>();
        getFlagDatas();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateBox() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clearing the chips and imageViews together keeps the check-mark list in step with the
        // chips on screen.
        fblMeBabyChooseFlag.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < flags.size(); i++) {
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            View itemFlag = inflater.inflate(R.layout.layout_me_baby_flag_item, null, false);
            final RelativeLayout llMeBabyFlagItem = (RelativeLayout) itemFlag.findViewById(R.id.llMeBabyFlagItem);
            final TextView textView = (TextView) itemFlag.findViewById(R.id.tvMeBabyFlagItem);
            final ImageView imgMeBabyFlagItem = (ImageView) itemFlag.findViewById(R.id.imgMeBabyFlagItem);
            textView.setText(flags.get(i));
            // Backgrounds rotate by index over the four drawables: chips 0 and 4 share the first,
            // and chips 1 and 5 share the second.
            textView.setBackgroundDrawable(drawables.get(i % 4));
            imageViews.add(imgMeBabyFlagItem);
            llMeBabyFlagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown reflects whether this chip's mark is visible, so it serves as the
                    // chip's checked state.
                    if (imgMeBabyFlagItem.isShown()) {
                        //如果是被选中状态的话就去掉选择标志
                        for (View image : imageViews) {
                            image.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.GONE);
                        flagConfirmBuffer.remove(textView.getText().toString());
                        babyFlag = null;
                    } else {
                        //如果不是选中状态就加上选择标志
                        for (View image : imageViews) {
                            image.setVisibility(View.GONE);
                        }
                        // All marks are hidden first, so at most one chip shows as checked and
                        // babyFlag follows the latest checked chip; flagConfirmBuffer still gains
                        // one entry per check.
                        imgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        flagConfirmBuffer.add(textView.getText().toString());
                        babyFlag = textView.getText().toString();
                    }
                }
            });
            fblMeBabyChooseFlag.addView(itemFlag);
            // Margins and height scale with screen height against 667. On a display 1334 pixels
            // tall, 1334*15/667 gives 30-pixel left and top margins and 1334*32/667 a 64-pixel
            // height; integer division rounds down.
            ViewGroup.LayoutParams layoutParams = llMeBabyFlagItem.getLayoutParams();
            // Sizing is applied only when the params are FlexboxLayout params; otherwise the chip
            // keeps its inflated size.
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                ((FlexboxLayout.LayoutParams) layoutParams).setMargins(point.y * 15 / 667, point.y * 15 / 667, 0, 0);
                ((FlexboxLayout.LayoutParams) layoutParams).width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((FlexboxLayout.LayoutParams) layoutParams).height = point.y * 32 / 667;
            }
        }
    }

    private void initFlagData(List<String> fl) {
        if (flags == null)
            flags = new ArrayList<>();
        if (drawables == null)
            drawables = new ArrayList<>();
        // Contents are replaced in place, so the same list objects are reused across reloads.
        flags.clear();
        flags.addAll(fl);
        drawables.clear();
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner2));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner3));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner4));
        // A new page brings different chips, so any earlier selection is dropped before updateBox
        // draws them all unchecked.
        if (flagConfirmBuffer == null) {
            flagConfirmBuffer = new ArrayList<>();
        } else if (flagConfirmBuffer.size() > 0) {
            flagConfirmBuffer.clear();
        }
        babyFlag = null;
        updateBox();
    }


    private void getFlagDatas() {
        //每次请求标签数据3次之后就会自动重新从第一页请求；
        if (pageIndex < MAX_PAGE) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        // Captures this request's page, so the worker reports which page it asked for even if
        // pageIndex moves on before the reply arrives.
        final int page = pageIndex;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                //获取标签
                List<String> strings = mKarChildManager.queryChildTag(pageSize, page);
                Message message = Message.obtain();
                // arg1 carries the page and obj carries the list; both are read in handleMessage
                // on the main thread, where the chips can be changed.
                message.what = MAG_WHAT_GET_FLAG_LIST;
                message.arg1 = page;
                message.obj = strings;
                getMainHandler().sendMessage(message);

            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MAG_WHAT_GET_FLAG_LIST:
                List<String> strings = (List<String>) msg.obj;
                // A reply whose page no longer equals pageIndex is stale and is dropped. For
                // example, tapping refresh twice requests pages 2 and 3, and the page 2 reply is
                // ignored. A null or empty list leaves the current chips and selection untouched.
                if (msg.arg1 == pageIndex && strings != null && strings.size() > 0) {
                    initFlagData(strings);
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.rlMeBabyFlagFlush})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the host activity without setting a result.
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                StringBuffer sb = new StringBuffer();
                if (flagConfirmBuffer != null && flagConfirmBuffer.size() > 0) {
                    for (int i = 0; i < flagConfirmBuffer.size(); i++) {
                        sb.append(flagConfirmBuffer.get(i) + ";");
                    }
                }
                Intent intent = new Intent();
                // The result carries only babyFlag, which is null if no flag is currently
                // checked.
                intent.putExtra("flag", babyFlag);
                // Hands result code 1004 and the intent to the caller before the activity closes.
                getActivity().setResult(1004, intent);
                getActivity().finish();
                break;
            case R.id.rlMeBabyFlagFlush:
                // Each refresh moves to the next page, wrapping from 3 back to 1.
                getFlagDatas();
                break;
        }
    }
}
