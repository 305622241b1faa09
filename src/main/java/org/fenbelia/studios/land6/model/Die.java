package org.fenbelia.studios.land6.model;

/**
 * A die on the board, showing a value from 1 to 6.
 */
public class Die {

    private int value;

    public Die() {
    }

    public Die(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void incrementValue() {
        value++;
    }

    public void decrementValue() {
        value--;
    }

    /**
     * The face's region in the atlas, e.g. "dside4".
     */
    public String getAssetId() {
        return "dside" + value;
    }
}
