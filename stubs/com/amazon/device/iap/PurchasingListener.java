/*
 * Stand-in for Amazon's in-app purchasing listener: the SDK is not served here, and the project
 * calls none of its callbacks.
 */
package com.amazon.device.iap;

public interface PurchasingListener {
}
