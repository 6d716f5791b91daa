/*
 * Shows the album introduction as a list. onCreate reads the album ID from the arguments, and
 * onCreateView inflates the layout and queries the album content on a background thread. The
 * result is posted back to the UI thread to fill the RecyclerView. The ID must be given through
 * setArguments before the fragment is created, as the activity does in showDetail.
 */
package com.altemex.karrobot.ui.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.karrobot.ui.content.Adapter.AlbumDetailAdapter;
import com.altemex.vui.lib.utils.ThreadUtils;

/**
 * Description:专辑的简介fragment
 */
public class AlbumDescripFragment extends Fragment {
    @Bind(R.id.album_description_list)
    RecyclerView albumDescriptionList;
    private AlbumDetailAdapter adapter;

    private String albumId;

    KarAlbumManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取数据
        if (getArguments() != null) {
            // Without arguments albumId stays null; with arguments, a missing key gives an empty
            // string.
            albumId = getArguments().getString("albumId", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_content, container, false);
        ButterKnife.bind(this, view);
        manager = new KarAlbumManager(getActivity());
        // The query runs off the main thread, so initView hops back with runOnUiThread, since
        // views may only be touched there.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                AlbumDetail albumDetails = manager.queryAlbumContent(albumId);
                initView(albumDetails);
            }
        });
        return view;
    }

    private void initView(final AlbumDetail albumDetail) {
        // The fragment may already be detached when the query finishes; the result is then
        // dropped.
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list means onDestroyView has already unbound the views, so nothing is
                // drawn.
                if (albumDescriptionList == null) {
                    return;
                }
                albumDescriptionList.setLayoutManager(new LinearLayoutManager(getActivity()));
                //获取专辑的简介列表
                adapter = new AlbumDetailAdapter(albumDetail.getIntroductionSegmentList());
                albumDescriptionList.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound list lets a late background result see null and return early.
        ButterKnife.unbind(this);
    }
}
