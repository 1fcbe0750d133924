package com.tencent.mia.wns;

public final class R {

  public static final class string {
    public static final int app_name = 2131755062;

    private string() {
    }
  }

  private R() {
  }
}
