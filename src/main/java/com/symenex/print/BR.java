/*
 * Integer ids for bindable variables. setVariable matches variable ids against these, and
 * onFieldChange matches field ids against them.
 */
package com.symenex.print;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int itemClickListener = 2;

  public static final int itemPreviewClickListener = 3;

  public static final int label = 4;

  public static final int view = 5;

  public static final int viewModel = 6;

  public static final int viewmodel = 7;
}
