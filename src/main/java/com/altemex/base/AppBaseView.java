package com.altemex.base;

import com.altemex.vui.lib.basics.base.BaseView;

/**
 * View side of an app contract; P names the contract's presenter.
 */
public interface AppBaseView<P> extends BaseView {
}
