// Stand-in for Novate (com.tamic.novate): the error handed to a subscriber's onError.
package com.tamic.novate;

public class Throwable extends Exception {

    public Throwable(java.lang.Throwable cause) {
        super(cause);
    }
}
