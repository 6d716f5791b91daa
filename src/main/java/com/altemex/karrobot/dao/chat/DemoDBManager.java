/*
 * Stores friend and group invitation messages in the SQLite table `new_friends_msgs`, using a
 * `DbOpenHelper` obtained from the application context. A single manager is created eagerly.
 * `closeDB` closes the helper and clears the singleton, so the next `getInstance` builds a fresh
 * one. Every method is synchronized on the instance and skips its work when the database is not
 * open. Status is stored as the enum ordinal and mapped back when rows are read. The
 * `unreadMsgCount` column holds the message's `isRead` value: 0 rows are counted as unread, and
 * `setUnreadNotifyCount` marks every row 1.
 */
package com.altemex.karrobot.dao.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.altemex.karrobot.application.KarApplication;
import com.altemex.karrobot.model.chat.InviteMessage;
import com.altemex.karrobot.model.chat.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite 保存消息
 * 包含好友消息、群消息
 */
public class DemoDBManager {

	/**
	 * Created at class load. The null check in `getInstance` only matters after `closeDB` has
	 * cleared this field.
	 */
	private static DemoDBManager dbMgr = new DemoDBManager();
	private DbOpenHelper dbHelper;

	private DemoDBManager() {
		dbHelper = DbOpenHelper.getInstance(KarApplication.getInstance().getApplicationContext());
	}

	/**
	 * Static synchronized, so this locks on the class, while the other methods lock on the manager
	 * instance.
	 */
	public synchronized static DemoDBManager getInstance() {
		if (dbMgr == null) {
			dbMgr = new DemoDBManager();
		}
		return dbMgr;
	}

	/**
	 * save message
	 *
	 * @param msg
	 * @return return the inserted row Id. If return -1, failed
	 */
	public synchronized Integer saveMessage(InviteMessage msg) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returned unchanged when the database is closed or the rowid query yields no row.
		int id = -1;
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("username", msg.getFrom());
			values.put("groupid", msg.getGroupId());
			values.put("groupname", msg.getGroupName());
			values.put("reason", msg.getReason());
			values.put("time", msg.getTime());
			// Stored as an ordinal, so reordering the constants of `InviteMesageStatus` changes
			// the meaning of rows already saved.
			values.put("status", msg.getStatus().ordinal());
			values.put("groupinviter", msg.getGroupInviter());
			// The column named `unreadMsgCount` receives `getIsRead()`. Readers treat 0 as unread.
			values.put("unreadMsgCount", msg.getIsRead());
			db.insert("new_friends_msgs", null, values);
			// `last_insert_rowid()` reports the most recent insert on this connection. The
			// synchronized method keeps other writes from this manager from landing in between.
			Cursor cursor = db.rawQuery("select last_insert_rowid() from new_friends_msgs", null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
			cursor.close();
		}
		return id;
	}

	/**
	 * update message
	 *
	 * @param msgId
	 * @param values
	 */
	public synchronized void updateMessage(int msgId, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Matches on the `id` column returned by `saveMessage`. Only the columns present in
			// `values` change.
			db.update("new_friends_msgs", values, "id = ?", new String[] { String.valueOf(msgId) });
		}
	}
	
	/**
	 * get messges
	 */
	synchronized public List<InviteMessage> getMessagesList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		if (db.isOpen()) {
			// Newest first, ordered by the stored `time` value.
			Cursor cursor = db.rawQuery("select * from new_friends_msgs order by time desc", null);
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String from = cursor.getString(cursor.getColumnIndex("username"));
				String groupid = cursor.getString(cursor.getColumnIndex("groupid"));
				String groupname = cursor.getString(cursor.getColumnIndex("groupname"));
				String reason = cursor.getString(cursor.getColumnIndex("reason"));
				long time = cursor.getLong(cursor.getColumnIndex("time"));
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				String groupinviter = cursor.getString(cursor.getColumnIndex("groupinviter"));
				int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));

				msg.setId(id);
				msg.setFrom(from);
				msg.setGroupId(groupid);
				msg.setGroupName(groupname);
				msg.setReason(reason);
				msg.setTime(time);
				msg.setGroupInviter(groupinviter);
				msg.setIsRead(unreadMsgCount);
				// Maps the stored ordinal back to its constant. An ordinal that matches none of
				// these leaves the message's status untouched.
				if(status == InviteMesageStatus.BEINVITEED.ordinal()){
					msg.setStatus(InviteMesageStatus.BEINVITEED);
				}else if(status == InviteMesageStatus.BEAGREED.ordinal()){
					msg.setStatus(InviteMesageStatus.BEAGREED);
				} else if(status == InviteMesageStatus.BEREFUSED.ordinal()){
					msg.setStatus(InviteMesageStatus.BEREFUSED);
				}else if(status == InviteMesageStatus.AGREED.ordinal()){
					msg.setStatus(InviteMesageStatus.AGREED);
				}else if(status == InviteMesageStatus.REFUSED.ordinal()){
					msg.setStatus(InviteMesageStatus.REFUSED);
				}
			    else if(status == InviteMesageStatus.BEAPPLYED.ordinal()){
                    msg.setStatus(InviteMesageStatus.BEAPPLYED);
                }
				else if(status == InviteMesageStatus.GROUPINVITATION.ordinal()){
					msg.setStatus(InviteMesageStatus.GROUPINVITATION);
				}
				else if(status == InviteMesageStatus.GROUPINVITATION_ACCEPTED.ordinal()){
					msg.setStatus(InviteMesageStatus.GROUPINVITATION_ACCEPTED);
				}else if(status == InviteMesageStatus.GROUPINVITATION_DECLINED.ordinal()){
					msg.setStatus(InviteMesageStatus.GROUPINVITATION_DECLINED);
				}
				msgs.add(msg);
			}
			cursor.close();
		}
		return msgs;
	}

	/**
	 * delete message
	 * @param groupId
	 * @param groupInviter
	 */
	synchronized public void deleteMessage(String groupId, String groupInviter) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes every row whose `groupid` and `groupinviter` both match, which may be more
			// than one.
			db.delete("new_friends_msgs", "groupid = ? and groupinviter = ?", new String[]{groupId, groupInviter});
		}
	}
	
	
	/**
	 * 获取未读申请与通知消息
	 */
	synchronized int getUnreadNotifyCount() {
	    int count = 0;
	    SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from new_friends_msgs where unreadMsgCount = 0", null);
            // On an empty result `moveToFirst` is false, so `count` stays 0. Otherwise it equals
            // the number of rows still marked 0.
            if (cursor.moveToFirst()) {
                count = cursor.getCount();
            }
            cursor.close();
        }
        return count;
	}
	
	synchronized void setUnreadNotifyCount() {
	    SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("unreadMsgCount", 1);
            // A null where-clause updates every row, marking all stored messages as read in one
            // call.
            db.update("new_friends_msgs", values, null, null);
        }
	}

	synchronized public void closeDB() {
		if (dbHelper != null) {
			dbHelper.closeDB();
		}
		// Clearing the singleton makes the next `getInstance` build a new manager and obtain the
		// helper again.
		dbMgr = null;
	}

}
