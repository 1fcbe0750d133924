/*
 * Plain row holder for APP_VERSION_INFO: a nullable Long id plus three nullable strings. The DAO
 * uses the getters and setters to bind and read the columns.
 */
package greendao.gen;

/**
 * Entity of table "APP_VERSION_INFO". The release notes stored per app version (versionName + versionCode).
 */
public class AppVersionInfo {

    /**
     * Stays null until the row is inserted; the DAO then sets it from the new row id. A null value
     * here counts as having no key.
     */
    private Long ID;
    private String VERSION;
    private String INFO;
    private String TITLE;

    public AppVersionInfo() {
    }

    public AppVersionInfo(Long ID, String VERSION, String INFO, String TITLE) {
        this.ID = ID;
        this.VERSION = VERSION;
        this.INFO = INFO;
        this.TITLE = TITLE;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
