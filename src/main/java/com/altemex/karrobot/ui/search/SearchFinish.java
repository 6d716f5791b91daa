/*
 * Empty event posted on EventBus after each batch of audio results is shown.
 */
package com.altemex.karrobot.ui.search;

public class SearchFinish {
  public SearchFinish() {
  }
}
