/*
 * Holds one boolean setting for a test, show_calculator, which is false until set.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;

public class ArrayItemFour implements Serializable {

    private boolean show_calculator;

    public boolean isShow_calculator() {
        return show_calculator;
    }

    public void setShow_calculator(boolean show_calculator) {
        this.show_calculator = show_calculator;
    }
}
