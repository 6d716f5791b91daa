package com.altemex.kar.client.account;

/**
 * 云信账号分配结果 (/csc/v1/im/user/assign/app); no caller reads its fields yet.
 */
public class YunXinResultBean {
}
