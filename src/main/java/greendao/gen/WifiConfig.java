/*
 * Plain holder for one WIFI_CONFIG row, filled from a cursor or written to the table by
 * WifiConfigDao. ID stays null until an insert, after which the DAO stores the assigned row id
 * here.
 */
package greendao.gen;

/**
 * Entity of table "WIFI_CONFIG". A Wi-Fi password the user chose to remember, per SSID.
 */
public class WifiConfig {

    private Long ID;
    private String SSID;
    private String PWD;

    public WifiConfig() {
    }

    public WifiConfig(Long ID, String SSID, String PWD) {
        this.ID = ID;
        this.SSID = SSID;
        this.PWD = PWD;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPWD() {
        return PWD;
    }

    public void setPWD(String PWD) {
        this.PWD = PWD;
    }
}
