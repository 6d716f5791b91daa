/*
 * Shows group-chat invitations and join applications as a list, with each row giving the group
 * avatar, group name, reason text and an agree button styled by the message status. getView draws
 * an "unread" header above the first row and a "had read" header above row `unRead`, so the caller
 * must order the list unread-first. Tapping agree on a pending row calls acceptInvitation, which
 * runs the SDK call on a worker thread. It then saves the new status through InviteMessgeDao and,
 * back on the UI thread, posts a join notice into the group through sendTextMessage.
 * refuseInvitation follows the same path but records a refusal. Both cast the context to Activity,
 * so the adapter must be built with one.
 */
package com.altemex.karrobot.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlator.karrobot.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.dao.chat.InviteMessgeDao;
import com.altemex.karrobot.model.chat.InviteMessage;
import com.altemex.karrobot.model.chat.InviteMessage.InviteMesageStatus;
import com.altemex.karrobot.util.GlideCircleTransform;
import com.altemex.karrobot.util.SharedPreferencesUtils;
import com.altemex.karrobot.util.UserInfoUtils;
import com.altemex.karrobot.util.Utils;
import com.altemex.karrobot.view.CircleImageView;

import java.util.List;

/**
 * 群聊邀请adapter
 */
public class ChatGroupNewMsgAdapter extends ArrayAdapter<InviteMessage> {

    /**
     * Used to inflate rows, read resources and build the progress dialog, and cast to Activity for
     * runOnUiThread, so it must be an Activity.
     */
    private Context context;
    private InviteMessgeDao messgeDao;
    /**
     * Number of unread messages at the head of the list; the headers in getView use it as the
     * split point between the unread and read sections.
     */
    private int unRead = 0;

    public ChatGroupNewMsgAdapter(Context context, int textViewResourceId,
                                  List<InviteMessage> objects,int unRead) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.unRead = unRead;
        // The dao is created once per adapter and shared by the accept and refuse threads to save
        // status changes.
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Standard view recycling: a new row gets a holder of looked-up views stored as its tag,
        // and a recycled row gets the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_chat_new_msg, null);
            holder.ll_body = (RelativeLayout) convertView.findViewById(R.id.ll_body);
            // Keeps the row's original background so that each bind can restore it and clear any
            // highlight left by a long press on a recycled view.
            holder.bodyBackground = holder.ll_body.getBackground();
            holder.avator = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(com.pay.altemex.R.id.message);
            holder.name = (TextView) convertView.findViewById(com.altemex.kar.R.id.name);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.agree = (Button) convertView.findViewById(R.id.agree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置标题是否显示
        holder.tv_title.setVisibility(View.GONE);
        // Header rule, worked through: with unRead = 3, row 0 shows "unread", row 3 shows "had
        // read" and every other row hides the title. With unRead = 0, only row 0 shows "had read".
        if (unRead == 0){
            if (position == 0){
                holder.tv_title.setText(R.string.had_read);
                holder.tv_title.setVisibility(View.VISIBLE);
            }else {
                holder.tv_title.setText("");
                holder.tv_title.setVisibility(View.GONE);
            }
        }else {
            if (position == 0){
                holder.tv_title.setText(R.string.unread);
                holder.tv_title.setVisibility(View.VISIBLE);
            }else {
                if (position == unRead){
                    holder.tv_title.setText(R.string.had_read);
                    holder.tv_title.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_title.setText("");
                    holder.tv_title.setVisibility(View.GONE);
                }
            }
        }



        // 获取item
        final InviteMessage msg = getItem(position);
        if (msg != null) {
            // The message is stored on the button so that the async accept callback can check
            // whether this button still shows the same message after scrolling has recycled the
            // row.
            holder.agree.setTag(msg);

            // Every status other than the three pending ones in the next branch disables the
            // button; agreed states show "had agree" and refused or declined states show "had
            // expired".
            if(msg.getStatus() == InviteMesageStatus.BEAGREED){
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }else if (msg.getStatus() == InviteMesageStatus.BEINVITEED
                    || msg.getStatus() == InviteMesageStatus.BEAPPLYED
                    || msg.getStatus() == InviteMesageStatus.GROUPINVITATION){  //待处理的邀请或申请
                // Only pending invitations or applications get an enabled button and a click
                // handler, so a tap is possible only while the SDK call still makes sense.
                holder.agree.setEnabled(true);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_un_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
                holder.agree.setText(R.string.operate_agree);
                // The holder is copied into a final local so that the anonymous listener can
                // capture it.
                final ViewHolder finalHolder = holder;
                holder.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        acceptInvitation(finalHolder.agree, msg);
                    }
                });

            }else if(msg.getStatus() == InviteMesageStatus.AGREED){
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }else if(msg.getStatus() == InviteMesageStatus.REFUSED) {
                holder.agree.setText(R.string.had_expired);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION_ACCEPTED) {
                holder.agree.setText(R.string.had_agree);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION_DECLINED) {
                holder.agree.setText(R.string.had_expired);
                holder.agree.setEnabled(false);
                holder.agree.setBackgroundResource(R.drawable.icon_chat_accept);
                holder.agree.setTextColor(context.getResources().getColor(R.color.color_white));
            }

            String reason = msg.getReason();
            // When the app is set to the Traditional Chinese setting, the reason and group name
            // are converted with Utils.s2t before display.
            if (SharedPreferencesUtils.isTWLanguage(context)) {
                reason = Utils.s2t(reason);
            }
            holder.reason.setText(reason);

            String groupName = msg.getGroupName();
            if (SharedPreferencesUtils.isTWLanguage(context)) {
                groupName = Utils.s2t(groupName);
            }

            holder.name.setText(groupName);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.icon_chat_group_default_face).error(R.drawable.icon_chat_group_default_face);
            // The image source is the message's group inviter value. The circle transform and the
            // default group face cover both loading and failure, and the application context ties
            // the request to the app's lifetime rather than this screen's.
            Glide.with(KarApplication.getInstance().getBaseContext()).load(msg.getGroupInviter()).apply(requestOptions).into(holder.avator);
        }

        // The saved background is restored on every bind, so a highlight from an earlier long
        // press does not carry over to a reused row.
        holder.ll_body.setBackgroundDrawable(holder.bodyBackground);
        holder.ll_body.setOnLongClickListener(new View.OnLongClickListener() {
            /**
             * 长按item
             */
            @Override
            public boolean onLongClick(View v) {
                // A long press paints the row in the highlight colour, and returning true consumes
                // the event.
                v.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_home_line)));
                return true;
            }
        });

        return convertView;
    }

    /**
     * 同意别人的请求
     *
     * @param buttonAgree
     * @param msg
     */
    private void acceptInvitation(final Button buttonAgree, final InviteMessage msg) {
        // The progress dialog cannot be dismissed by touching outside it, so it blocks the list
        // until the worker thread dismisses it on success or failure.
        final ProgressDialog pd = new ProgressDialog(context);
        String str1 = context.getResources().getString(R.string.Are_agree_with);
        context.getResources().getString(R.string.Has_agreed_to);
        final String str3 = context.getResources().getString(R.string.Agree_with_failure);
        pd.setMessage(str1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                            // Picks the SDK call by status: a contact invitation is accepted from
                            // the sender, a join application is approved for the sender in the
                            // group, and a group invitation joins the group the sender invited us
                            // to. Any SDK exception skips the status update and goes to the catch
                            // block.
                            if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
                                //同意别人发约邀请
                                EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                            } else if(msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
                                //同意别人的入群申请
                                EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                            } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION){
                                //同意进去别人的群
                                EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getFrom());
                            }

                    // 记下更新前的状态
                    final InviteMesageStatus oldStatus = msg.getStatus();
                    // The status is overwritten only after the SDK call returns, so a failed call
                    // leaves the message pending and still tappable.
                    msg.setStatus(InviteMesageStatus.AGREED);

                    // 更新状态
                    ContentValues values = new ContentValues();
                    // The status is stored as the enum ordinal, so reordering the
                    // InviteMesageStatus constants would change the meaning of rows already saved.
                    values.put("status", msg.getStatus().ordinal());
                    messgeDao.updateMessage(msg.getId(), values);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        // UI-thread work after success: choose a display name, post the join
                        // notice, dismiss the dialog and restyle the button.
                        public void run() {

                            // The group is looked up from the SDK's local data; if it is not
                            // found, no join notice is sent, but the accept still counts as done.
                            EMGroup group = EMClient.getInstance().groupManager().getGroup(msg.getGroupId());
                            UserInfo userInfo = UserInfoUtils.getUserInfo();
                            // Name for the notice: for an approved application (oldStatus
                            // BEAPPLYED) the message's group-name value is used. Otherwise the
                            // current user's nickname is used, falling back to "KAR User" when
                            // there is no user info or no nickname.
                            String nickName = "KAR User";
                            if(oldStatus== InviteMesageStatus.BEAPPLYED){
                                nickName = msg.getGroupName();
                            }else{
                                if (userInfo != null) {
                                    nickName = userInfo.getNickName() == null ? "KAR User" : userInfo.getNickName();
                                }
                            }

                            if (group != null) {
                                sendTextMessage(nickName+"加入了群组",group);
                            }

                            pd.dismiss();
                            // Compares identity with the tag set in getView; if the row has since
                            // been rebound to another message, the button is left alone and the
                            // new state shows on the next bind from the changed status.
                            if (buttonAgree.getTag() == msg) {
                                buttonAgree.setText(R.string.had_agree);
                                buttonAgree.setBackgroundDrawable(null);
                                buttonAgree.setEnabled(false);
                                buttonAgree.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                            }
                        }
                    });
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // On failure the dialog is closed and the failure text is shown with the
                        // exception message appended.
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(context, str3 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();

    }

    //邀请成功之后，在群组中发送一条消息
    protected void sendTextMessage(String content,EMGroup emGroup) {

        // Builds a text message addressed to the group id and tags it with a "type" attribute of
        // "cmd_ap" and an empty "nickName", so receivers can tell this notice apart from normal
        // chat text.
        EMMessage message = EMMessage.createTxtSendMessage(content, emGroup.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_ap");
        if (message == null) {
            return;
        }
        // The chat type is set to GroupChat so that the SDK sends the message to the group with
        // that id rather than to a single user.
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 拒绝好友请求
     *
     * @param buttonRefuse
     * @param msg
     */
    private void refuseInvitation(final Button buttonAgree, final Button buttonRefuse, final InviteMessage msg) {
        // Same flow as acceptInvitation, but with the SDK's decline calls and an empty reason
        // string. On success the refuse button shows the refused text and the agree button is
        // hidden; on failure a short toast appears and the status stays unchanged.
        final ProgressDialog pd = new ProgressDialog(context);
        String str1 = context.getResources().getString(R.string.Are_refuse_with);
        final String str2 = context.getResources().getString(R.string.Has_refused_to);
        final String str3 = context.getResources().getString(R.string.Refuse_with_failure);
        pd.setMessage(str1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                        if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
                            //拒绝别人发约邀请
                            EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                        } else if(msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
                            //拒绝别人的入群申请
                            EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                        } else if (msg.getStatus() == InviteMesageStatus.GROUPINVITATION){
                            //拒绝进去别人的群
                            EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getFrom(), "");
                        }

                    // REFUSED is later shown by getView as "had expired" with a disabled button.
                    msg.setStatus(InviteMesageStatus.REFUSED);
                    // 更新数据库和内存中的状态
                    ContentValues values = new ContentValues();
                    values.put("status", msg.getStatus().ordinal());
                    messgeDao.updateMessage(msg.getId(), values);


                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            buttonRefuse.setText(str2);
                            buttonRefuse.setBackgroundDrawable(null);
                            buttonRefuse.setEnabled(false);
                            buttonAgree.setVisibility(View.INVISIBLE);
                            buttonAgree.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                        }
                    });
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(context, str3 + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Caches the row's views and its original background so that rebinding does not repeat
     * findViewById.
     */
    private static class ViewHolder {
        CircleImageView avator;
        TextView name;
        TextView reason;
        Button agree;
        RelativeLayout ll_body;
        Drawable bodyBackground;
        TextView tv_title;
    }
}
