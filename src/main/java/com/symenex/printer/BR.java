/*
 * Fixed integer ids for bindable variable names, used by generated bindings and mappers.
 */
package com.symenex.printer;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int itemClickListener = 2;

  public static final int itemPreviewClickListener = 3;

  public static final int viewModel = 11;
}
