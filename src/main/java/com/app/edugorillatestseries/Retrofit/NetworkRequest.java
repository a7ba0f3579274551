/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.edugorillatestseries.Retrofit;

public class NetworkRequest {
}
