/*
 * Turns a navigation request from a Fragment, Activity or Context into a screen launch, with no
 * state kept between calls. Most methods pack the target screen's arguments into a Bundle under
 * fixed string keys and pass it to ActivityUtils, which hosts the named fragment in a shared
 * container activity. A few build Intents themselves: the login proxy, album content and sound
 * class screens. The toBannerDetail overloads pick a destination from a numeric depth on the
 * tapped item, and toTTSAboutPage picks one from a merge state.
 */
package com.altemex.karrobot.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenlator.karrobot.R;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.bean.album.MainCategoryBean;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.constants.Constant;
import com.altemex.karrobot.model.PlayListEnum;
import com.altemex.karrobot.model.SectionModel;
import com.altemex.karrobot.presenter.tts.MergeStatusManger;
import com.altemex.karrobot.ui.album.StoryAlbumCollectionFragment;
import com.altemex.karrobot.ui.chat.ChatCreateGroupFragment;
import com.altemex.karrobot.ui.chat.ChatScanQrCodeFragment;
import com.altemex.karrobot.ui.content.AlbumContentActivity;
import com.altemex.karrobot.ui.content.AlbumDetailFragment;
import com.altemex.karrobot.ui.content.AlbumListFragment;
import com.altemex.karrobot.ui.device.AddDeviceFragment;
import com.altemex.karrobot.ui.faq.FaqEditContentFragment;
import com.altemex.karrobot.ui.faq.FaqMainFragment;
import com.altemex.karrobot.ui.faq.FaqMemberContentFragment;
import com.altemex.karrobot.ui.faq.FaqRecommendContentFragment;
import com.altemex.karrobot.ui.favorite.MyFavoritesFragment;
import com.altemex.karrobot.ui.geling.GeLingFragment;
import com.altemex.karrobot.ui.geling.GelingSoundClassActivity;
import com.altemex.karrobot.ui.me.MeBabyInfoFragment;
import com.altemex.karrobot.ui.me.WebPageFragment;
import com.altemex.karrobot.ui.music.MusicPlayerFragment;
import com.altemex.karrobot.ui.search.SearchMainFragment;
import com.altemex.karrobot.ui.tts.tts.TTSEvaluateActivity;
import com.altemex.karrobot.ui.tts.tts.TTSHeadsetRecordTestFragment;
import com.altemex.karrobot.ui.tts.tts.TTSMergeStepFailedFragment;
import com.altemex.karrobot.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.karrobot.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.karrobot.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.karrobot.ui.tts.tts.TTSOverPersonFragment;
import com.altemex.karrobot.ui.tts.tts.TTSReadingPoemFragment;
import com.altemex.karrobot.ui.tts.tts.TTSRecordReminderFragment;
import com.altemex.karrobot.ui.tts.tts.TTSRecordStoryFragment;
import com.altemex.karrobot.ui.user.LoginActivityProxy;
import com.altemex.karrobot.ui.user.LoginFragment;
import com.altemex.karrobot.ui.user.OverseaRegisterFragment;
import com.altemex.karrobot.ui.user.RegisterFragment;
import com.altemex.karrobot.ui.user.ResetPasswordFragment;
import com.altemex.karrobot.ui.ximalaya.XimalayaFragment;
import com.altemex.vui.lib.basics.base.BaseFragment;

import java.util.ArrayList;

public class ActivityJumpUtils {

    /**
     * Launches the player screen with no extras; the overloads below show the keys the player can
     * also receive.
     */
    public static void toMusicPlayer(Fragment from) {
        ActivityUtils.startActivity(from, MusicPlayerFragment.class);
    }

    public static void toMusicPlayer(Activity from) {
        ActivityUtils.startActivity(from, MusicPlayerFragment.class);
    }

    /**
     * Packs the queue, the chosen track, its index, the playlist type and the source under fixed
     * keys. audioList may be null, as the depth-0 category path passes, and the audio_list key
     * then maps to null.
     */
    public static void toMusicPlayer(Fragment from, ArrayList<Audio> audioList, Audio audio, int audioIndex, int typeList, int source) {
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio_list", audioList);
        bundle.putSerializable("audio", audio);
        bundle.putInt("audio_index", audioIndex);
        bundle.putInt("type_list", typeList);
        bundle.putInt("source", source);
        ActivityUtils.startActivity(from, MusicPlayerFragment.class, bundle);
    }

    /**
     * Delegates with playOnMobile set to false.
     */
    public static void toMusicPlayer(Activity from, Audio audio) {
        toMusicPlayer(from, audio, false);
    }

    /**
     * playOnMobile is carried as a boolean extra next to the track.
     */
    public static void toMusicPlayer(Activity from, Audio audio, boolean playOnMobile) {
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("audio", audio);
        bundle.putBoolean("playOnMobile", playOnMobile);
        ActivityUtils.startActivity(from, MusicPlayerFragment.class, bundle);
    }

    /**
     * albumId is boxed so callers can leave it out: when it is null the albumId key is never
     * written, so the detail screen finds no such key. The Activity overload below does the same
     * and differs only in the caller type.
     */
    public static void toAlbumDetail(Fragment from, String album, Long albumId, String img_url) {
        Bundle bundle = new Bundle(3);
        bundle.putString("album", album);
        if (albumId != null) {
            bundle.putLong("albumId", albumId.longValue());
        }
        bundle.putString("url", img_url);
        ActivityUtils.startActivity(from, AlbumDetailFragment.class, bundle);
    }

    public static void toAlbumDetail(Activity from, String album, Long albumId, String img_url) {
        Bundle bundle = new Bundle(3);
        bundle.putString("album", album);
        if (albumId != null) {
            bundle.putLong("albumId", albumId.longValue());
        }
        bundle.putString("url", img_url);
        ActivityUtils.startActivity(from, AlbumDetailFragment.class, bundle);
    }

    /**
     * Chooses a destination from the depth of the section's first list element, which must exist
     * and be an Album, or the get or the cast throws. Depth 1 opens the album list with the
     * section's name and type, 2 opens the story collection, 4 and 5 break out to a plain launch,
     * and 0, 3 or any other value opens nothing.
     */
    public static void toBannerDetail(Activity from, Section section) {
        Class<? extends BaseFragment> cls;
        switch (((Album) section.getList().get(0)).getDepth()) {
            case 0:
            case 3:
                return;
            case 1:
                toAlbum(from, section.getName(), section.getType());
                return;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("album", section.getName());
                bundle.putString("type", section.getType());
                ActivityUtils.startActivity((Activity) from, StoryAlbumCollectionFragment.class, bundle);
                return;
            case 4:
                cls = GeLingFragment.class;
                break;
            case 5:
                cls = XimalayaFragment.class;
                break;
            default:
                return;
        }
        // Reached only from depths 4 and 5, the cases that assign cls and break instead of
        // returning.
        ActivityUtils.startActivity(from, (Class)cls);
    }

    /**
     * Same depth dispatch for a single album, with branches on paid content. For example, depth 1
     * with paidContent 2 opens the detail screen, while any other paidContent opens
     * AlbumContentActivity directly. Depth 2 with paidContent 1 also goes to album content, and
     * otherwise to the album list by name.
     */
    public static void toBannerDetail(Activity from, Album currentAlbum) {
        Class<? extends BaseFragment> cls;
        switch (currentAlbum.getDepth()) {
            case 0:
            case 3:
                return;
            case 1:
                if (currentAlbum.getPaidContent() == 2) {
                    // Prefers the square image and falls back to the regular image only when the
                    // square URL is null; an empty string is still used.
                    String edge = currentAlbum.getSquareImgUrl();
                    if (edge == null) {
                        edge = currentAlbum.getImgUrl();
                    }
                    toAlbumDetail(from, currentAlbum.getAlbumName(), Long.valueOf(currentAlbum.getAlbumId()), edge);
                    return;
                }
                toAlbumContent(from, currentAlbum.getAlbumId(), currentAlbum.getImgUrl());
                return;
            case 2:
                if (currentAlbum.getPaidContent() == 1) {
                    toAlbumContent(from, currentAlbum.getAlbumId(), currentAlbum.getImgUrl());
                    return;
                } else {
                    toAlbum(from, currentAlbum.getAlbumName());
                    return;
                }
            case 4:
                cls = GeLingFragment.class;
                break;
            case 5:
                cls = XimalayaFragment.class;
                break;
            case 6:
                // Depth 6 skips the fragment host and starts the sound class activity with a plain
                // Intent.
                from.startActivity(new Intent(from, GelingSoundClassActivity.class));
                return;
            case 90:
                Bundle args = new Bundle();
                // The long album id is narrowed to int here, keeping only its low 32 bits, and is
                // sent under fId with the album name under fName.
                args.putInt("fId", (int) currentAlbum.getAlbumId());
                args.putString("fName", currentAlbum.getAlbumName());
                ActivityUtils.startActivity((Activity) from, MyFavoritesFragment.class, args);
                return;
            default:
                return;
        }
        ActivityUtils.startActivity(from, (Class)cls);
    }

    private static String getName(SectionModel.Tag tag) {
        if (TextUtils.isEmpty(tag.getDisplayName())) {
            return tag.getName();
        }
        return tag.getDisplayName();
    }

    /**
     * Starts AlbumContentActivity directly instead of going through the fragment host. Taking a
     * Context lets the Fragment path pass from.getContext() and the Activity paths pass
     * themselves.
     */
    public static void toAlbumContent(Context from, long id, String img_url) {
        Intent intent = new Intent(from, AlbumContentActivity.class);
        intent.putExtra("albumId", id);
        intent.putExtra("url", img_url);
        from.startActivity(intent);
    }

    /**
     * Banner dispatch for category items. Unlike the Album version, depth 0 plays audio and depth
     * 3 opens a web page, while 4 and 5 break out to a plain launch.
     */
    public static void toBannerDetail(Fragment from, MainCategoryBean mainCategoryBean) {
        Class<? extends BaseFragment> cls;
        switch (mainCategoryBean.getDepth()) {
            case 0:
                Audio audio = new Audio();
                audio.setImgUrl(mainCategoryBean.getSquareUri());
                audio.setAlbumId(mainCategoryBean.getAlbumId());
                // Opens the player only when the device reports that it is playing. The Audio
                // carries just the square image and album id, and goes with a null list at index
                // 0, so nothing else about the track is sent.
                if (DeviceMgrUtils.getDevicePlayingStatus()) {
                    toMusicPlayer(from, null, audio, 0, PlayListEnum.ALBUM.getType(), Constant.OTHER);
                    return;
                } else {
                    // Otherwise the user sees only a short toast, and no screen opens.
                    Toaster.showShortToast(from.getActivity(), R.string.device_not_play);
                    return;
                }
            case 1:
                if (mainCategoryBean.getPaidContent() == 2) {
                    // Same square-first image fallback as the Album version, using the bean's
                    // URIs.
                    String edge = mainCategoryBean.getSquareUri();
                    if (edge == null) {
                        edge = mainCategoryBean.getUri();
                    }
                    toAlbumDetail(from, mainCategoryBean.getName(), Long.valueOf(mainCategoryBean.getAlbumId()), edge);
                    return;
                }
                toAlbumContent(from.getContext(), mainCategoryBean.getAlbumId(), mainCategoryBean.getUri());
                return;
            case 2:
                toAlbum(from, mainCategoryBean.getName());
                return;
            case 3:
                Bundle bundle = new Bundle();
                // Depth 3 sends the item's web URI to the generic web page fragment.
                bundle.putString("web_page_url", mainCategoryBean.getWebUri());
                ActivityUtils.startActivity(from, WebPageFragment.class, bundle);
                return;
            case 4:
                cls = GeLingFragment.class;
                break;
            case 5:
                cls = XimalayaFragment.class;
                break;
            default:
                return;
        }

        ActivityUtils.startActivity(from, (Class) (cls));
    }

    /**
     * Passes a null type, which is then written as a null under the type key; the Activity
     * overload does the same.
     */
    public static void toAlbum(Fragment from, String album) {
        toAlbum(from, album, null);
    }

    public static void toCreateGroup(Fragment from) {
        ActivityUtils.startActivity(from, ChatCreateGroupFragment.class);
    }

    public static void toQrcodeScan(Fragment from) {
        ActivityUtils.startActivity(from, ChatScanQrCodeFragment.class);
    }

    public static void toAlbum(Activity from, String album) {
        toAlbum(from, album, null);
    }

    public static void toAlbum(Fragment from, String album, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(from, AlbumListFragment.class, bundle);
    }

    public static void toAlbum(Activity from, String album, String type) {
        Bundle bundle = new Bundle(2);
        bundle.putString("album", album);
        bundle.putString("type", type);
        ActivityUtils.startActivity(from, AlbumListFragment.class, bundle);
    }

    /**
     * The request code travels only as the REQUEST_CODE extra. The launch itself uses the default
     * of -1, so no result is delivered for this launch.
     */
    public static void toSetupNetwork(Fragment from, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(from, AddDeviceFragment.class, bundle);
    }

    /**
     * The caller's bundle is forwarded as extras and requestCode is the real launch code, so the
     * result returns to from.
     */
    public static void toResetPassword(Fragment from, Bundle bundle, int requestCode) {
        ActivityUtils.startActivity(from, ResetPasswordFragment.class, bundle, requestCode);
    }

    public static void toResetPassword(Activity from, Bundle bundle, int requestCode) {
        ActivityUtils.startActivity(from, ResetPasswordFragment.class, bundle, requestCode);
    }

    public static void toOverseaRegister(Fragment from) {
        ActivityUtils.startActivity(from, OverseaRegisterFragment.class);
    }

    public static void toOverseaRegister(Activity from) {
        ActivityUtils.startActivity(from, OverseaRegisterFragment.class);
    }

    public static void toRegister(Fragment from) {
        ActivityUtils.startActivity(from, RegisterFragment.class);
    }

    /**
     * A null bundle is allowed; the launcher skips putExtras in that case.
     */
    public static void toRegister(Activity from, int requestCode) {
        ActivityUtils.startActivity(from, RegisterFragment.class, null, requestCode);
    }

    /**
     * -1 makes startActivityForResult act as a plain start that returns no result.
     */
    public static void toLogin(Fragment from) {
        toLogin(from, -1);
    }

    public static void toLogin(Fragment from, int requestCode) {
        // Login uses its own proxy activity but keeps the same fragmentName extra convention as
        // the shared host.
        Intent intent = new Intent(from.getContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        from.startActivityForResult(intent, requestCode);
    }

    public static void toLogin(Activity from) {
        toLogin(from, -1);
    }

    public static void toLogin(Activity from, int requestCode) {
        // Builds the Intent from the application context but starts it from the activity, so a
        // result can still come back.
        Intent intent = new Intent(from.getApplicationContext(), LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Works from any Context. setFlags first replaces every flag already on the Intent with the
     * given value, and then NEW_TASK is added, which a non-Activity context needs to start an
     * activity.
     */
    public static void toLoginClearTask(Context from) {
        Intent intent = new Intent(from, LoginActivityProxy.class);
        intent.putExtra("fragmentName", LoginFragment.class.getName());
        intent.setFlags(32768);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    public static void toCreateVoice(Fragment from) {
        ActivityUtils.startActivity(from, TTSNormalCreateVoiceFragment.class);
    }

    /**
     * requestCode is stored in the extras rather than used for the launch, which uses -1; the
     * status bean goes in as a Serializable.
     */
    public static void toCantCreateVoice(Fragment from, CttsStatusBean bean, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_to_over_person_result_code", requestCode);
        bundle.putSerializable("bundle_to_over_person", bean);
        ActivityUtils.startActivity(from, TTSOverPersonFragment.class, bundle);
    }

    public static void toReminder(Fragment from) {
        ActivityUtils.startActivity(from, TTSRecordReminderFragment.class);
    }

    public static void toTTSStoryRecord(Fragment from) {
        ActivityUtils.startActivity(from, TTSRecordStoryFragment.class);
    }

    public static void toTTSReadingPoem(Fragment from) {
        ActivityUtils.startActivity(from, TTSReadingPoemFragment.class);
    }

    public static void toTTSRecordPrepare(Fragment from) {
        ActivityUtils.startActivity(from, TTSHeadsetRecordTestFragment.class);
    }

    /**
     * mergeStatus is passed through as a plain string; toTTSAboutPage sends mergeing.
     */
    public static void toMergeIng(Fragment from, String mergeStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("tts_merge_status", mergeStatus);
        ActivityUtils.startActivity(from, TTSMergeStepOneFragment.class, bundle);
    }

    public static void toMergeIng(Activity from, String mergeStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("tts_merge_status", mergeStatus);
        ActivityUtils.startActivity(from, TTSMergeStepOneFragment.class, bundle);
    }

    public static void toEvaluateActivity(Fragment from) {
        ActivityUtils.startActivity(from, TTSEvaluateActivity.class);
    }

    /**
     * After launching the failure screen, this finishes the host activity, so that screen is not
     * returned to. The fragment must be attached, since getActivity() is dereferenced. The
     * Activity overload leaves its caller open.
     */
    public static void toMergeFailed(Fragment from, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", error);
        ActivityUtils.startActivity(from, TTSMergeStepFailedFragment.class, bundle);
        from.getActivity().finish();
    }

    public static void toMergeFailed(Activity from, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("error_tag", error);
        ActivityUtils.startActivity(from, TTSMergeStepFailedFragment.class, bundle);
    }

    /**
     * corpusFilling is stored under the isFromEdit key; toTTSAboutPage passes false.
     */
    public static void toMergeSuccess(Fragment from, boolean corpusFilling) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", corpusFilling);
        ActivityUtils.startActivity(from, TTSMergeStepTwoFragment.class, bundle);
    }

    public static void toMergeSuccess(Activity from, boolean corpusFilling) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromEdit", corpusFilling);
        ActivityUtils.startActivity(from, TTSMergeStepTwoFragment.class, bundle);
    }

    /**
     * Same as toSetupNetwork: the request code is only an extra, and the launch uses -1.
     */
    public static void toAddDevice(Activity from, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(from, AddDeviceFragment.class, bundle);
    }

    /**
     * Goes through the library's own ActivityUtils rather than the launcher in this package.
     */
    public static void toSearchMainFragment(Fragment from, String searchWord) {
        Bundle args = new Bundle();
        args.putString("search_hint_word", searchWord);
        com.altemex.vui.lib.basics.utils.ActivityUtils.startActivity(from, SearchMainFragment.class, args);
    }

    /**
     * Routes by merge state in a fixed order: success first, then failure, then in progress, and
     * any other state counts as a system error. For example, a state that isMergeFaild accepts
     * opens the failure screen with merge_failed, and one that only isMergeing accepts opens step
     * one with mergeing. The FragmentActivity is passed on as an Activity, so none of these
     * branches finishes it.
     */
    public static void toTTSAboutPage(int mergeState, FragmentActivity from) {
        if (MergeStatusManger.isMergeSuccess(mergeState)) {
            toMergeSuccess((Activity) from, false);
            return;
        }
        String errorTag;
        if (MergeStatusManger.isMergeFaild(mergeState)) {
            errorTag = "merge_failed";
        } else if (MergeStatusManger.isMergeing(mergeState)) {
            toMergeIng((Activity) from, "mergeing");
            return;
        } else {
            errorTag = "system_error";
        }
        toMergeFailed((Activity) from, errorTag);
    }

    public static void toFaq(Fragment from) {
        ActivityUtils.startActivity(from, FaqMainFragment.class);
    }

    public static void toMemberFaq(Fragment from) {
        ActivityUtils.startActivity(from, FaqMemberContentFragment.class);
    }

    public static void toFaqRecommendContent(Fragment from, Bundle bundle) {
        ActivityUtils.startActivity(from, FaqRecommendContentFragment.class, bundle);
    }

    public static void toFaqEditContent(Fragment from, Bundle bundle) {
        ActivityUtils.startActivity(from, FaqEditContentFragment.class, bundle);
    }

    public static void toFaqEditContent(Fragment from, Bundle bundle, int requestCode) {
        // Unlike the two-argument overload, this one delivers a result to from under requestCode.
        ActivityUtils.startActivity(from, FaqEditContentFragment.class, bundle, requestCode);
    }

    /**
     * Reads the child id from the application's controlled device at call time rather than taking
     * it from the caller.
     */
    public static void toBabyList(Fragment from) {
        toBabyList(from, KarApplication.getInstance().getControlledDevice().getChildId());
    }

    /**
     * A null childId is stored as a null string under child_id.
     */
    public static void toBabyList(Fragment from, String childId) {
        Bundle bundle = new Bundle();
        bundle.putString("child_id", childId);
        ActivityUtils.startActivity(from, MeBabyInfoFragment.class, bundle);
    }
}
