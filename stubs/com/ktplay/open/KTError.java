// Stand-in for KTPlay's error.
package com.ktplay.open;

public class KTError {

    public String description;

    KTError(String description) {
        this.description = description;
    }
}
