/*
 * Base class for result callbacks; its three overloads do nothing, so a caller overrides only the
 * form it needs.
 */
package com.seltenex.alawaraaalward.Interface;

public abstract class OnSuccessful<T> {

    public void onSuccessful(boolean successful){
    }

    public void onSuccessful(int position,T data){
    }

    public void onSuccessful(boolean successful,T data){
    }
}
