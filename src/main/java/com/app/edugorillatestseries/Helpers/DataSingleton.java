/*
 * Defines an enum whose only constant is INSTANCE and which has no members.
 */
package com.app.edugorillatestseries.Helpers;

public enum DataSingleton {
    INSTANCE
}
