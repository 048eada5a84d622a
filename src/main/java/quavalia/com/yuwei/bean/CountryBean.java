/*
 * Holds one country's id and display name together with the id and name of each of its provinces,
 * as plain properties with no logic of their own.
 */
package quavalia.com.yuwei.bean;

import java.util.List;

/**
 * 国家及其省份，由fastjson按setter填充
 */
public class CountryBean {

    private String ID;
    private String ADDRESS;
    /**
     * Stays null until setPROVINCES is called, so a country without a provinces entry yields a
     * null list rather than an empty one.
     */
    private List<ProvincesBean> PROVINCES;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public List<ProvincesBean> getPROVINCES() {
        return PROVINCES;
    }

    public void setPROVINCES(List<ProvincesBean> PROVINCES) {
        this.PROVINCES = PROVINCES;
    }

    /**
     * The same id and name pair, one level down.
     */
    public static class ProvincesBean {
        private String ID;
        private String ADDRESS;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }
    }
}
