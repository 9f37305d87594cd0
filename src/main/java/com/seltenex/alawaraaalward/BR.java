/*
 * Data binding property IDs; only _all, zero, is declared.
 */
package com.seltenex.alawaraaalward;

public class BR {
    public static final int _all = 0;
}
