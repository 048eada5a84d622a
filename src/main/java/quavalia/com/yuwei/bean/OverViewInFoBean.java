/*
 * Holds a status, a message, a total count and a list of nested ResultBean records, each exposed
 * only through plain getter and setter pairs. Every value is stored as a String, including the
 * count and all eleven ResultBean fields, so callers must parse any numbers themselves. Nothing is
 * validated or defaulted, and any field that was never set reads back as null. The count is kept
 * separately and nothing here ties it to the size of the result list.
 */
package quavalia.com.yuwei.bean;

import java.util.List;

public class OverViewInFoBean {

    private String status;
    private String message;
    /**
     * Kept as text, not a number; setTotalCount accepts any String, including null or an empty
     * value.
     */
    private String totalCount;
    /**
     * Null until setResult is called; getResult hands back the same list reference, so changes
     * made through it are seen by this bean too.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so records can be created without an outer instance; each field is an independent
     * String with no link to the others.
     */
    public static class ResultBean {

        /**
         * Field names are upper case, and the accessors keep that exact casing, e.g. getPOWER and
         * setPOWER.
         */
        private String POWER;
        private String ETODAY;
        private String EMONTH;
        private String EYEAR;
        private String ETOTAL;
        private String CAPACITY;
        private String CO2;
        private String INCOME;
        private String CAPACITYN;
        private String POWERN;
        private String UENERGY;

        public String getPOWER() {
            return POWER;
        }

        public void setPOWER(String POWER) {
            this.POWER = POWER;
        }

        public String getETODAY() {
            return ETODAY;
        }

        public void setETODAY(String ETODAY) {
            this.ETODAY = ETODAY;
        }

        public String getEMONTH() {
            return EMONTH;
        }

        public void setEMONTH(String EMONTH) {
            this.EMONTH = EMONTH;
        }

        public String getEYEAR() {
            return EYEAR;
        }

        public void setEYEAR(String EYEAR) {
            this.EYEAR = EYEAR;
        }

        public String getETOTAL() {
            return ETOTAL;
        }

        public void setETOTAL(String ETOTAL) {
            this.ETOTAL = ETOTAL;
        }

        public String getCAPACITY() {
            return CAPACITY;
        }

        public void setCAPACITY(String CAPACITY) {
            this.CAPACITY = CAPACITY;
        }

        public String getCO2() {
            return CO2;
        }

        public void setCO2(String CO2) {
            this.CO2 = CO2;
        }

        public String getINCOME() {
            return INCOME;
        }

        public void setINCOME(String INCOME) {
            this.INCOME = INCOME;
        }

        public String getCAPACITYN() {
            return CAPACITYN;
        }

        public void setCAPACITYN(String CAPACITYN) {
            this.CAPACITYN = CAPACITYN;
        }

        public String getPOWERN() {
            return POWERN;
        }

        public void setPOWERN(String POWERN) {
            this.POWERN = POWERN;
        }

        public String getUENERGY() {
            return UENERGY;
        }

        public void setUENERGY(String UENERGY) {
            this.UENERGY = UENERGY;
        }
    }
}
