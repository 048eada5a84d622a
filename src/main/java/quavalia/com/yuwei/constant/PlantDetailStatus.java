/*
 * Declares two int status codes: LOAD_SUCCESS is 0 and LOAD_FAIL is 1.
 */
package quavalia.com.yuwei.constant;

public class PlantDetailStatus {
    public static final int LOAD_FAIL = 1;
    public static final int LOAD_SUCCESS = 0;
}
