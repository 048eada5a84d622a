/*
 * Holds one key-value pair, TKEY and TVAL, as strings with plain getters and setters.
 */
package quavalia.com.yuwei.bean;

public class CurrencyBean {

    /**
     * TKEY : CN
     * TVAL : CNY
     */

    private String TKEY;
    private String TVAL;

    public String getTKEY() {
        return TKEY;
    }

    public void setTKEY(String TKEY) {
        this.TKEY = TKEY;
    }

    public String getTVAL() {
        return TVAL;
    }

    public void setTVAL(String TVAL) {
        this.TVAL = TVAL;
    }
}
