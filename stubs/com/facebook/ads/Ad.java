// Plain stand-in for the Facebook Audience Network ad service: the ad that listeners are given.
package com.facebook.ads;

public interface Ad {}
