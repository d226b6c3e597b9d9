/*
 * The position reported indexes the same list the adapter was built from.
 */
package com.telvitix.phonedialer.phonedailer.Util;

/**
 * Reports which background of BGAdapter was tapped.
 */
public interface FrameClick {

    void onimageclick(int pos);
}
