/*
 * Assigns the integer ids by which bindable variables are looked up.
 */
package com.symenex.setting;

public class BR {
  public static final int _all = 0;

  public static final int uc = 1;

  public static final int viewmodel = 2;
}
