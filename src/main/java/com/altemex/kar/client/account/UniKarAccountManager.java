/*
 * Public account-manager entry that adds nothing to UniKarAccountManagerImpl beyond passing the
 * Context up.
 */
package com.altemex.kar.client.account;

import android.content.Context;

import com.altemex.kar.account.UniKarAccountManagerImpl;

/**
 * 账号管理
 */
public class UniKarAccountManager extends UniKarAccountManagerImpl {
    public UniKarAccountManager(Context context) {
        super(context);
    }
}
