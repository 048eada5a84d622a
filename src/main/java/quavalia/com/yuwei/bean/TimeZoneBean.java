/*
 * Holds two Strings, TKEY and TVAL, behind plain getters and setters; either reads back as null
 * until set.
 */
package quavalia.com.yuwei.bean;

public class TimeZoneBean {
    private String TKEY;
    private String TVAL;

    public String getTVAL() {
        return TVAL;
    }

    public void setTVAL(String TVAL) {
        this.TVAL = TVAL;
    }

    public String getTKEY() {
        return TKEY;
    }

    public void setTKEY(String TKEY) {
        this.TKEY = TKEY;
    }
}
