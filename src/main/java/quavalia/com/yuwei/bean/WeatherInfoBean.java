/*
 * Read-only weather rows: Gson writes the private fields directly, and callers read sunshine,
 * temperatures, sun duration and wind speed as strings.
 */
package quavalia.com.yuwei.bean;

import java.util.List;

/**
 * 气象数据，由Gson按字段名填充
 */
public class WeatherInfoBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String SUNSHINE;
        private String TEMPERATURE;
        private String TEMPERAUTRE1;
        private String SUNDURATION;
        private String WINDSPEED;

        public String getSUNSHINE() {
            return SUNSHINE;
        }

        public String getTEMPERATURE() {
            return TEMPERATURE;
        }

        public String getTEMPERAUTRE1() {
            return TEMPERAUTRE1;
        }

        public String getSUNDURATION() {
            return SUNDURATION;
        }

        public String getWINDSPEED() {
            return WINDSPEED;
        }
    }
}
