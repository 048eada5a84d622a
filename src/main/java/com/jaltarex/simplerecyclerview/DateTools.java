package com.jaltarex.simplerecyclerview;

/**
 * Formats the seconds since the previous call (or since class load) as a relative Chinese label,
 * and resets the shared static timestamp on every call.
 */
public class DateTools {

  private static long lastRefreshTime =System.currentTimeMillis();

  public static String friendlyTime(){
    // Whole elapsed seconds. For example, 125000 ms gives 125, which falls in the minute band as
    // 2.
    int ct = (int) ((System.currentTimeMillis() - lastRefreshTime)/1000);
    lastRefreshTime = System.currentTimeMillis();

    if(ct == 0) {
      return  "刚刚";
    }

    if(ct > 0 && ct < 60) {
      return  ct + "秒前";
    }

    if(ct >= 60 && ct < 3600) {
      return  Math.max(ct / 60,1) + "分钟前";
    }
    if(ct >= 3600 && ct < 86400)
      return  ct / 3600 + "小时前";
    if(ct >= 86400 && ct < 2592000){ //86400 * 30
      int day = ct / 86400 ;
      return  day + "天前";
    }
    // Months are 30-day blocks, and anything from twelve of them up is counted in years.
    if(ct >= 2592000 && ct < 31104000) { //86400 * 30
      return  ct / 2592000 + "月前";
    }
    return  ct / 31104000 + "年前";
  }

}
