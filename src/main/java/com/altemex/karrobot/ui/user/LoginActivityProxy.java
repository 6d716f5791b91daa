/*
 * Activity that adds nothing to AppBaseFragmentActivity; all its behavior is inherited.
 */
package com.altemex.karrobot.ui.user;

import com.altemex.karrobot.base.AppBaseFragmentActivity;

public class LoginActivityProxy extends AppBaseFragmentActivity {
}
