// Stand-in for the EZviz camera UI kit in this project: why a play attempt failed.
package com.ezvizuikit.open;

public class EZUIError {

    private final String mErrorString;

    public EZUIError(String errorString) {
        mErrorString = errorString;
    }

    @Override
    public String toString() {
        return "EZUIError{" + mErrorString + "}";
    }
}
