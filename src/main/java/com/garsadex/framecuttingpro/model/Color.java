package com.garsadex.framecuttingpro.model;

/**
 * A MeasurementUnit row: its id (1 mm, 2 cm, 3 m, 4 decimal inch, 5 fractional inch) and its
 * SelectUnit flag, carried in selectUnit (1 selected, 0 not).
 */
public class Color {
    private int id;
    private int selectUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSelectUnit() {
        return selectUnit;
    }

    public void setSelectUnit(int selectUnit) {
        this.selectUnit = selectUnit;
    }
}
