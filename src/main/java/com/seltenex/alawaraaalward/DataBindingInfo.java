/*
 * Empty class; it declares no fields or methods.
 */
package com.seltenex.alawaraaalward;

public class DataBindingInfo {
}
