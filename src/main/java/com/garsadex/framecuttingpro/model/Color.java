package com.garsadex.framecuttingpro.model;

/**
 * A MeasurementUnit row: its id (1 mm, 2 cm, 3 m, 4 decimal inch, 5 fractional inch) and its
 * SelectUnit flag, carried in color (1 selected, 0 not).
 */
public class Color {
    private int id;
    private int color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
