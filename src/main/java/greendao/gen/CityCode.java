/*
 * Plain holder for one CITY_CODE row, filled from a cursor or written to the table by CityCodeDao.
 * ID stays null until an insert, after which the DAO stores the assigned row id here.
 */
package greendao.gen;

/**
 * Entity of table "CITY_CODE". One row of the bundled city code table (CityCode.db).
 */
public class CityCode {

    private Long ID;
    private String CODE;
    private String NAME;

    public CityCode() {
    }

    public CityCode(Long ID, String CODE, String NAME) {
        this.ID = ID;
        this.CODE = CODE;
        this.NAME = NAME;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
