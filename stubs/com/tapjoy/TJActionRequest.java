// Stand-in for Tapjoy (not the real SDK): a purchase/reward request handed to placement listeners.
package com.tapjoy;

public interface TJActionRequest {
}
