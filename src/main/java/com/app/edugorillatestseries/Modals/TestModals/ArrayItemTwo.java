/*
 * Wraps a map from string keys to ArrayItemTwoItems entries.
 */
package com.app.edugorillatestseries.Modals.TestModals;

import java.io.Serializable;
import java.util.Map;

public class ArrayItemTwo implements Serializable {

    /**
     * The Map implementation comes from the caller, so key order on iteration depends on what the
     * setter was given.
     */
    private Map<String,ArrayItemTwoItems> arrayItemTwoMap;

    public Map<String,ArrayItemTwoItems> getArrayItemTwoMap() {
        return arrayItemTwoMap;
    }

    public void setArrayItemTwoMap(Map<String,ArrayItemTwoItems> arrayItemTwoMap) {
        this.arrayItemTwoMap = arrayItemTwoMap;
    }
}
